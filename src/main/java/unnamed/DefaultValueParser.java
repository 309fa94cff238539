/*
 * Shared stateless parser that passes every read to ScaleValueCallback.instance with the same
 * reader and scale.
 */
package unnamed;

import java.io.IOException;

public class DefaultValueParser implements ValueParser<Object> {
    public static final DefaultValueParser INSTANCE = new DefaultValueParser();

    @Override public Object parse(JsonReader2 reader, float scale) throws IOException {
        return ScaleValueCallback.instance.parse(reader, scale);
    }
}
