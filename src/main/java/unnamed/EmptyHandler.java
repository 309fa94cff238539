/*
 * Holds a static method that does nothing when called.
 */
package unnamed;

public final class EmptyHandler {

  public static void doNothing() {
  }
}
