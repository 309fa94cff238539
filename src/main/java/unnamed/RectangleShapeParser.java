/*
 * Turns the key-value pairs of one rectangle shape object into a RectangleShape. Point and float
 * keyframes are read through AnimatableValueParser with the given composition.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

/**
 * Reads a rectangle shape object field by field. Fields that are missing stay null or false, and unknown
 * fields are skipped.
 */
public class RectangleShapeParser {
  /**
   * Each key's index in this list is the case number selectName returns, so reordering the list
   * breaks the switch.
   */
  public static JsonReader2.Options propertyNames = JsonReader2.Options.of("nm", "p", "s", "r", "hd");

  public static RectangleShape parse(JsonReader2 reader, LottieComposition composition)
      throws IOException {
    String name = null;
    AnimatableValue<PointF, PointF> position = null;
    PointFKeyframeAnimation size = null;
    AnimatableFloatValue roundedness = null;
    boolean hidden = false;

    // The caller must already be inside the object, because no beginObject or endObject call is
    // made here.
    while (reader.hasNext()) {
      switch (reader.selectName(propertyNames)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          position = AnimatableValueParser.parsePointFKeyframe(reader, composition);
          break;
        case 2:
          size = AnimatableValueParser.parsePointFKeyframe(reader, composition);
          break;
        case 3:
          roundedness = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 4:
          hidden = reader.nextBoolean();
          break;
        default:
          // The whole unknown value is consumed, so the next selectName lands on a key.
          reader.skipValue();
      }
    }
    return new RectangleShape(name, position, size, roundedness, hidden);
  }
}
