package unnamed;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads animation JSON token by token. A name that {@link #selectName} does not know stays unread,
 * so the caller can still skip it; skipping at a name skips only the name.
 */
public class JsonReader2 {
    private final JsonReader in;
    /** A name read by selectName that matched none of its options. */
    private String pendingName;

    public JsonReader2(Reader reader) {
        in = new JsonReader(reader);
    }

    public enum Token {
        BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
    }

    /** The names one object may hold; selectName gives a name's index in this list. */
    public static final class Options {
        final String[] names;

        private Options(String[] names) {
            this.names = names;
        }

        public static Options of(String... names) {
            return new Options(names);
        }
    }

    public Token peek() throws IOException {
        return pendingName != null ? Token.NAME : Token.valueOf(in.peek().name());
    }

    public void beginArray() throws IOException {
        in.beginArray();
    }

    public void endArray() throws IOException {
        in.endArray();
    }

    public void beginObject() throws IOException {
        in.beginObject();
    }

    public void endObject() throws IOException {
        in.endObject();
    }

    public boolean hasNext() throws IOException {
        return pendingName != null || in.hasNext();
    }

    public double nextDouble() throws IOException {
        return in.nextDouble();
    }

    public int nextInt() throws IOException {
        return in.nextInt();
    }

    public String nextString() throws IOException {
        return in.nextString();
    }

    public boolean nextBoolean() throws IOException {
        return in.nextBoolean();
    }

    /** Returns the index of the next name in options and consumes it, or -1 leaving it unread. */
    public int selectName(Options options) throws IOException {
        if (peek() != Token.NAME) {
            return -1;
        }
        if (pendingName == null) {
            pendingName = in.nextName();
        }
        for (int i = 0; i < options.names.length; i++) {
            if (options.names[i].equals(pendingName)) {
                pendingName = null;
                return i;
            }
        }
        return -1;
    }

    public void skipName() throws IOException {
        skipValue();
    }

    public void skipValue() throws IOException {
        if (pendingName != null) {
            pendingName = null;
        } else {
            in.skipValue();
        }
    }
}
