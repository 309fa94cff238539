/*
 * Reads one float from the JSON reader and multiplies it by the given scale. It keeps no state, so
 * the single shared instance can be reused.
 */
package unnamed;

import java.io.IOException;

/** 将数据缩放某个倍数 */
public class ScaleValueCallback implements ValueParser<Float> {

    public static final ScaleValueCallback instance = new ScaleValueCallback();

    @Override
    public Float parse(JsonReader2 reader, float scale) throws IOException {
        return FloatParser.readFloat(reader) * scale;
    }

}
