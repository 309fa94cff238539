package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayerParser {
  public static JsonReader2.Options NAMES = JsonReader2.Options.of(
      "", "", "", "", "", "", "", "", ""
  );

  public static LayerModel parse(JsonReader2 reader, LottieComposition composition) throws IOException {
    List<AnimatableFloatValue> shapes = new ArrayList<>();
    String layerName = null;
    LayerModel.LayerType layerType = null;
    AnimatableFloatValue timeRemapping = null;
    float timeStretch = 0;
    AnimatableIntegerValue transform = null;
    AnimatableFloatValue text = null;
    AnimatableColorValue solidWhite = null;
    LayerModel.MatteType matteType = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          layerName = reader.nextString();
          break;
        case 1:
          solidWhite = AnimatableValueParser.parseColor(reader, composition);
          break;
        case 2:
          timeRemapping = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 3:
          transform = AnimatableValueParser.parseInteger(reader, composition);
          break;
        case 4:
          layerType = LayerModel.LayerType.values()[reader.nextInt() - 1];
          break;
        case 5:
          matteType = LayerModel.MatteType.values()[reader.nextInt() - 1];
          break;
        case 6:
          timeStretch = (float) reader.nextDouble();
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        case 8:
          reader.beginArray();
          while (reader.hasNext()) {
            reader.beginObject();
            AnimatableFloatValue klass = null;
            String css = null;
            while (reader.hasNext()) {
              switch (reader.selectName(CHILD_NAMES)) {
                case 0: {
                  css = reader.nextString();
                  break;
                }
                case 1: {
                  klass = AnimatableValueParser.parseFloat(reader, composition);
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
            switch (css == null ? -1 : css.hashCode()) {
              case 100:
                if (css.equals("")) {
                  kind = 1;
                }
                break;
              case 103:
                if (css.equals("")) {
                  kind = 2;
                }
                break;
              case 111:
                if (css.equals("")) {
                  kind = 0;
                }
                break;
            }
            switch (kind) {
              case 0:
                text = klass;
                break;
              case 1:
              case 2:
                composition.hasDashPattern = true;
                shapes.add(klass);
                break;
              default:
            }
          }
          reader.endArray();
          if (shapes.size() == 1) {
            shapes.add(shapes.get(0));
          }
          break;
        default:
          reader.skipValue();
      }
    }

    if (transform == null) {
      transform = new AnimatableIntegerValue(Collections.singletonList(
          new Keyframe<Integer>(100)));
    }

    return new LayerModel(
        layerName, text, shapes, solidWhite, transform,
        timeRemapping, layerType, matteType, timeStretch, hidden
    );
  }

  public static final JsonReader2.Options CHILD_NAMES = JsonReader2.Options.of("", "");
}
