package unnamed;

import java.io.IOException;

/** Reads one value from animation JSON, scaling its numbers by the given factor. */
public interface ValueParser<V> {
    V parse(JsonReader2 reader, float scale) throws IOException;
}
