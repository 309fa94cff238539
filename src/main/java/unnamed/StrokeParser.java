/*
 * Reads a stroke object from animation JSON, one field at a time, into a StrokeShape. Each
 * top-level name goes through the NAMES table, and the index it gets picks the field. Dash entries
 * are objects in an array, read with CHILD_NAMES, and each goes to the dash offset or to the dash
 * pattern list. Opacity gets a default, and a one-value pattern is doubled before the shape is
 * built.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StrokeParser {
  /**
   * The position of each name here is the case number in parse's switch, so reordering entries
   * changes which field a name fills.
   */
  public static JsonReader2.Options NAMES = JsonReader2.Options.of(
      "", "", "", "", "", "", "", "", ""
  );

  public static StrokeShape parse(JsonReader2 reader, LottieComposition composition) throws IOException {
    List<AnimatableFloatValue> dashPattern = new ArrayList<>();
    String name = null;
    StrokeShape.LineCapType capType = null;
    AnimatableFloatValue width = null;
    float miterLimit = 0;
    AnimatableIntegerValue opacity = null;
    AnimatableFloatValue dashOffset = null;
    AnimatableColorValue color = null;
    StrokeShape.LineJoinType joinType = null;
    boolean hidden = false;

    // A name that is not in NAMES is skipped with its value. Fields not found keep their defaults:
    // null, 0 for the miter limit and false for hidden.
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = AnimatableValueParser.parseColor(reader, composition);
          break;
        case 2:
          width = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 3:
          opacity = AnimatableValueParser.parseInteger(reader, composition);
          break;
        case 4:
          // The JSON numbers caps from 1, so 2 gives values()[1], which is ROUND. A 0, or a number
          // above 3, throws ArrayIndexOutOfBoundsException.
          capType = StrokeShape.LineCapType.values()[reader.nextInt() - 1];
          break;
        case 5:
          // Same numbering from 1 as the cap: 3 gives BEVEL.
          joinType = StrokeShape.LineJoinType.values()[reader.nextInt() - 1];
          break;
        case 6:
          miterLimit = (float) reader.nextDouble();
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        case 8:
          reader.beginArray();
          while (reader.hasNext()) {
            reader.beginObject();
            AnimatableFloatValue value = null;
            String entryName = null;
            while (reader.hasNext()) {
              switch (reader.selectName(CHILD_NAMES)) {
                case 0: {
                  entryName = reader.nextString();
                  break;
                }
                case 1: {
                  value = AnimatableValueParser.parseFloat(reader, composition);
                  break;
                }
                default:
                  reader.skipName();
                  reader.skipValue();
              }
            }
            reader.endObject();
            // map the entry key to its kind by hash first, then by equality
            int kind = -1;
            // An entry with no name gives -1, so kind stays -1 and its value is dropped.
            switch (entryName == null ? -1 : entryName.hashCode()) {
              case 100:
                if (entryName.equals("")) {
                  kind = 1;
                }
                break;
              case 103:
                if (entryName.equals("")) {
                  kind = 2;
                }
                break;
              case 111:
                if (entryName.equals("")) {
                  kind = 0;
                }
                break;
            }
            // Kind 0 is the dash offset, so a later offset entry replaces an earlier one. Kinds 1
            // and 2 both add a length to the pattern, in array order.
            switch (kind) {
              case 0:
                dashOffset = value;
                break;
              case 1:
              case 2:
                // Set on the shared composition, so one dashed stroke marks the whole animation as
                // having dashes.
                composition.hasDashPattern = true;
                dashPattern.add(value);
                break;
              default:
            }
          }
          reader.endArray();
          // A single length d becomes [d, d], so dash and gap are the same length.
          if (dashPattern.size() == 1) {
            dashPattern.add(dashPattern.get(0));
          }
          break;
        default:
          reader.skipValue();
      }
    }

    // With no opacity field, the stroke gets one fixed keyframe of 100, so it is fully opaque.
    if (opacity == null) {
      opacity = new AnimatableIntegerValue(Collections.singletonList(
          new Keyframe<Integer>(100)));
    }

    return new StrokeShape(
        name, dashOffset, dashPattern, color, opacity,
        width, capType, joinType, miterLimit, hidden
    );
  }

  /**
   * Index 0 is the entry's name and index 1 its value; this matches the cases in parse's inner
   * switch.
   */
  public static final JsonReader2.Options CHILD_NAMES = JsonReader2.Options.of("", "");
}
