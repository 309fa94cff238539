/*
 * Mutable holder for a byte array and a separate length field.
 */
package unnamed;

public class BinaryPayload {
    public int length;
    public byte[] data;

    public BinaryPayload() {

    }
}
