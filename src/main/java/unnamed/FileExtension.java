/*
 * Maps each supported file type to its dotted suffix, which toString returns as the value.
 */
package unnamed;

public enum FileExtension {
  JSON(".json"),
  ZIP(".zip");

  public final String extension;

  FileExtension(String extension) {
    this.extension = extension;
  }

  @Override
  public String toString() {
    return extension;
  }
}
