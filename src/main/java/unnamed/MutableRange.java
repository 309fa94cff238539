package unnamed;

/** A start and an end value that are set again for each use. */
public class MutableRange<T> {
    public T start;
    public T end;
}
