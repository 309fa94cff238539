/*
 * Reads two numbers, either bare or wrapped in a JSON array, and returns them as a FloatPair after
 * turning each from a percentage into a fraction of the given scale.
 */
package unnamed;

import java.io.IOException;

public class FloatPairParser implements ValueParser {
    public static final FloatPairParser INSTANCE = new FloatPairParser();

    @Override
    public Object parse(JsonReader2 reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonReader2.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        // Any further values are skipped so that endArray then finds the closing bracket; for
        // example [50, 25, 9] with scale 2 gives (0.5 * 2, 0.25 * 2) = (1.0, 0.5).
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }
        // values are stored as percentages
        return new FloatPair(x / 100.0f * scale, y / 100.0f * scale);
    }
}
