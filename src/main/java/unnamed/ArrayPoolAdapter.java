package unnamed;

/**
 * Policy of a pool of arrays of one kind: its tag, an array's size, new arrays and the bucket
 * multiplier.
 */
public interface ArrayPoolAdapter<T> {

    String getTag();

    int sizeOf(Object array);

    Object newArray(int length);

    int getBucketMultiplier();
}
