/*
 * Checks that two failure results wrapping different exception objects with the same message are
 * equal and hash alike, so a HashSet keeps only one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ResultTest {

    @Test
    public void failuresWithTheSameTextAreOneSetEntry() {
        Result<String> first = new Result<>(new IllegalStateException("timeout"));
        Result<String> second = new Result<>(new IllegalStateException("timeout"));
        assertEquals(first, second);
        Set<Result<String>> set = new HashSet<>();
        set.add(first);
        set.add(second);
        assertEquals(1, set.size());
    }
}
