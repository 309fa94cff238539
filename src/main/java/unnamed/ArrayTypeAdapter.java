/*
 * Reads and writes Java arrays, of object or primitive component type, as JSON arrays through
 * Gson. The factory recognises array types, fetches Gson's adapter for the component type and
 * builds an ArrayTypeAdapter around it. Reading collects elements into a list first, because the
 * length is unknown until the JSON array ends, and then copies them into an array created by
 * reflection. Writing walks the array by reflection, and each element goes through a runtime
 * wrapper around the component adapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapt an array of objects or primitives.
 */
public final class ArrayTypeAdapter<E> extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Both generic array types such as List<String>[] and plain array classes such as
            // int[] are accepted. Any other type yields null, so Gson moves on to its next
            // factory.
            Type componentType;

            Type t = type.getType();
            if (t instanceof GenericArrayType) {
                GenericArrayType arrayType = (GenericArrayType) t;
                componentType = arrayType.getGenericComponentType();
            } else if (t instanceof Class && ((Class<?>) t).isArray()) {
                Class<?> classType = (Class<?>) t;
                componentType = classType.getComponentType();
            } else {
                return null;
            }

            TypeAdapter<?> componentTypeAdapter = gson.getAdapter(TypeToken.get(componentType));
            // The component class passed here is what read later gives to Array.newInstance, so it
            // decides the runtime type of every array this adapter builds.
            return new ArrayTypeAdapter(gson, componentTypeAdapter, GsonTypes.getRawType(componentType));
        }
    };

    public final Class<E> componentType;
    public final TypeAdapter<E> elementAdapter;

    public ArrayTypeAdapter(Gson context, TypeAdapter<E> componentTypeAdapter, Class<E> componentType) {
        this.elementAdapter =
                new TypeAdapterRuntimeWrapper<E>(context, componentTypeAdapter, componentType);
        this.componentType = componentType;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // A JSON null becomes a null array rather than an empty one, and write mirrors this by
        // emitting null for a null array.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        List<E> list = new ArrayList<E>();
        in.beginArray();
        while (in.hasNext()) {
            E instance = elementAdapter.read(in);
            list.add(instance);
        }
        in.endArray();

        // Array.set unboxes for primitive components, so reading [1,2] for int[] gives a
        // two-element int array. An empty JSON array gives a zero-length array.
        int size = list.size();
        Object array = Array.newInstance(componentType, size);
        for (int i = 0; i < size; i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }


    @Override
    public void write(JsonWriter out, Object array) throws IOException {
        if (array == null) {
            out.nullValue();
            return;
        }

        out.beginArray();
        // Array.getLength and Array.get box primitive elements, so this one loop serves int[] and
        // Object[] alike.
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            @SuppressWarnings("unchecked")
            E value = (E) Array.get(array, i);
            elementAdapter.write(out, value);
        }
        out.endArray();
    }

}
