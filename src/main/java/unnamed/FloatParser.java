package unnamed;

import java.io.IOException;

public class FloatParser {
    /** Reads a number, bare or as the first item of an array. */
    public static float readFloat(JsonReader2 reader) throws IOException {
        if (reader.peek() != JsonReader2.Token.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}
