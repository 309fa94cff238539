/*
 * Round-trips arrays through a Gson built with ArrayTypeAdapter.FACTORY: nested int arrays,
 * strings with a null element, a JSON null read back as a null array, and an Object array whose
 * elements are written by their runtime type.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrayTypeAdapterTest {

    /**
     * Registering the factory sends array types through ArrayTypeAdapter.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(ArrayTypeAdapter.FACTORY).create();

    @Test
    public void arraysRoundTripThroughGson() {
        String json = gson.toJson(new int[][] {{1, 2}, {3}});
        assertEquals("[[1,2],[3]]", json);
        int[][] read = gson.fromJson(json, int[][].class);
        assertArrayEquals(new int[] {1, 2}, read[0]);
        assertArrayEquals(new int[] {3}, read[1]);
        assertArrayEquals(new String[] {"a", null}, gson.fromJson("[\"a\",null]", String[].class));
        assertNull(gson.fromJson("null", long[].class));
    }

    @Test
    public void elementsAreWrittenForTheirRuntimeType() {
        // Although declared as Object, the elements come out as a string, a number and a nested
        // boolean array.
        assertEquals("[\"a\",1,[true]]", gson.toJson(new Object[] {"a", 1, new boolean[] {true}}));
    }
}
