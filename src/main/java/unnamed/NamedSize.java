/*
 * Immutable value that pairs a name with a float width and height.
 */
package unnamed;

public class NamedSize {
  public final String name;
  public final float width;
  public final float height;

  public NamedSize(String name, float width, float height) {
    this.name = name;
    this.width = width;
    this.height = height;
  }
}
