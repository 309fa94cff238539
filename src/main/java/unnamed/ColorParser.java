package unnamed;

import android.graphics.Color;

import java.io.IOException;

public class ColorParser implements ValueParser {
  public static final ColorParser INSTANCE = new ColorParser();

  @Override public Object parse(JsonReader2 reader, float scale) throws IOException {
    boolean isArray = reader.peek() == JsonReader2.Token.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }

    double r = reader.nextDouble();
    double g = reader.nextDouble();
    double b = reader.nextDouble();
    double a = 1;
    if (reader.peek() == JsonReader2.Token.NUMBER) {
      a = reader.nextDouble();
    }

    if (isArray) {
      reader.endArray();
    }

    // Some animations have the color values set between 0-1 rather than 0-255.
    // If this is the case, bump the 0-1 value up to 0-255.
    if (r <= 1 && g <= 1 && b <= 1) {
      r *= 255;
      g *= 255;
      b *= 255;
      if (a <= 1) {
        a *= 255;
      }
    }

    return Color.argb((int) a, (int) r, (int) g, (int) b);
  }
}
