package unnamed;

/**
 * One step of an init chain: turns its input into the next step's input.
 */
public interface Transformer<I, O> {

    O apply(I input);
}
