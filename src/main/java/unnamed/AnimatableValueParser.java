package unnamed;

import android.content.res.Resources;
import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an animated property: an object whose "k" holds either one value or a list of keyframes,
 * each with its start frame "t", start value "s" and end value "e".
 */
public class AnimatableValueParser {
    private static final JsonReader2.Options PROPERTY_NAMES = JsonReader2.Options.of("k");
    private static final JsonReader2.Options KEYFRAME_NAMES = JsonReader2.Options.of("t", "s", "e");

    /** Reads [x, y] or two loose numbers as a point. */
    private static final ValueParser<PointF> POINT_PARSER = (reader, scale) -> {
        boolean isArray = reader.peek() == JsonReader2.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }
        return new PointF(x * scale, y * scale);
    };

    /** A length in dp, scaled to pixels. */
    public static AnimatableFloatValue parseFloat(JsonReader2 reader, LottieComposition composition)
            throws IOException {
        return parseFloat(reader, composition, true);
    }

    public static AnimatableFloatValue parseFloat(JsonReader2 reader, LottieComposition composition,
            boolean isDp) throws IOException {
        return new AnimatableFloatValue(parse(reader, isDp ? dpScale() : 1f, ScaleValueCallback.instance));
    }

    public static AnimatableIntegerValue parseInteger(JsonReader2 reader, LottieComposition composition)
            throws IOException {
        return new AnimatableIntegerValue(parse(reader, 1f,
                (valueReader, scale) -> Math.round(FloatParser.readFloat(valueReader) * scale)));
    }

    @SuppressWarnings("unchecked")
    public static AnimatableColorValue parseColor(JsonReader2 reader, LottieComposition composition)
            throws IOException {
        return new AnimatableColorValue(parse(reader, 1f, ColorParser.INSTANCE));
    }

    /** A point in dp, scaled to pixels. */
    public static PointFKeyframeAnimation parsePointFKeyframe(JsonReader2 reader,
            LottieComposition composition) throws IOException {
        return new PointFKeyframeAnimation(parse(reader, dpScale(), POINT_PARSER));
    }

    private static float dpScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    private static <T> List<Keyframe<T>> parse(JsonReader2 reader, float scale, ValueParser<T> valueParser)
            throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.selectName(PROPERTY_NAMES) != 0) {
                reader.skipName();
                reader.skipValue();
            } else if (reader.peek() != JsonReader2.Token.BEGIN_ARRAY) {
                keyframes.add(new Keyframe<>(valueParser.parse(reader, scale)));
            } else {
                reader.beginArray();
                if (reader.peek() == JsonReader2.Token.NUMBER) {
                    // a value written as loose numbers, such as [x, y]
                    keyframes.add(new Keyframe<>(valueParser.parse(reader, scale)));
                } else {
                    while (reader.hasNext()) {
                        keyframes.add(parseKeyframe(reader, scale, valueParser));
                    }
                }
                reader.endArray();
            }
        }
        reader.endObject();
        // Each keyframe runs until the next one starts, towards the next start value when it has no
        // end value of its own. A last keyframe without an end value only marks that frame.
        for (int i = 0; i < keyframes.size() - 1; i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            keyframe.endFrame = keyframes.get(i + 1).startFrame;
            if (keyframe.endValue == null) {
                keyframe.endValue = keyframes.get(i + 1).startValue;
            }
        }
        if (keyframes.size() > 1 && keyframes.get(keyframes.size() - 1).endValue == null) {
            keyframes.remove(keyframes.size() - 1);
        }
        return keyframes;
    }

    private static <T> Keyframe<T> parseKeyframe(JsonReader2 reader, float scale, ValueParser<T> valueParser)
            throws IOException {
        Keyframe<T> keyframe = new Keyframe<>(null);
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(KEYFRAME_NAMES)) {
                case 0:
                    keyframe.startFrame = keyframe.endFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    keyframe.startValue = valueParser.parse(reader, scale);
                    break;
                case 2:
                    keyframe.endValue = valueParser.parse(reader, scale);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return keyframe;
    }
}
