/*
 * Turns the fields of one JSON object into a PolystarShape: each recognised key is matched by its
 * index in KEY_NAMES and stored in a local, and any other key is skipped. The reader must already
 * be inside the object, since the loop neither opens nor closes it.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

/**
 * Reads a polystar shape object from a Lottie-style JSON stream.
 */
public class PolystarShapeParser {
  /**
   * selectName returns a key's index in this list, so "nm" is case 0 and "hd" is case 9;
   * reordering the list would send keys to the wrong cases below.
   */
  public static final JsonReader2.Options KEY_NAMES = JsonReader2.Options.of("nm", "sy", "pt", "p", "r", "or", "os", "ir",
      "is", "hd");

  public static PolystarShape parse(
      JsonReader2 reader, LottieComposition composition) throws IOException {
    // Any key that is missing leaves its value null, or false for hidden. PolystarShape must accept
    // those defaults.
    String name = null;
    PolystarShape.ShapeType type = null;

    AnimatableFloatValue points = null;
    AnimatableValue<PointF, PointF> position = null;
    AnimatableFloatValue rotation = null;
    AnimatableFloatValue outerRadius = null;
    AnimatableFloatValue outerRoundedness = null;
    AnimatableFloatValue innerRadius = null;
    AnimatableFloatValue innerRoundedness = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(KEY_NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          int typeInt = reader.nextInt();
          // an unknown type value resets the type
          type = null;
            // A linear scan over ShapeType.values() matching on value; a repeated "sy" key
            // overrides the earlier one.
            for (PolystarShape.ShapeType t : PolystarShape.ShapeType.values()) {
                if (t.value == typeInt) {
                    type = t;
                    break;
                }
            }
          break;
        case 2:
          points = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 3:
          position = AnimatableValueParser.parsePointFKeyframe(reader, composition);
          break;
        case 4:
          rotation = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 5:
          // Only the two radii use the two-argument parseFloat overload; the other float values
          // pass false.
          outerRadius = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 6:
          outerRoundedness = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 7:
          innerRadius = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 8:
          innerRoundedness = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 9:
          hidden = reader.nextBoolean();
          break;
        default:
          // Both the name and its value must be skipped to keep the reader aligned on the next
          // key.
          reader.skipName();
          reader.skipValue();
      }
    }
    // Arguments follow the constructor's order, with inner values before outer ones, not the order
    // of KEY_NAMES.
    return new PolystarShape(
        name,
        type,
        points,
        position,
        rotation,
        innerRadius,
        outerRadius,
        innerRoundedness,
        outerRoundedness,
        hidden);
  }

}
