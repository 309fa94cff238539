package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads with the adapter of the declared type; writes a value whose class is more specific than
 * the declared type with the adapter for its runtime class.
 */
public final class TypeAdapterRuntimeWrapper<E> extends TypeAdapter<E> {

    public final Gson context;
    public final TypeAdapter<E> delegate;
    public final Type type;

    public TypeAdapterRuntimeWrapper(Gson context, TypeAdapter<E> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public E read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, E value) throws IOException {
        TypeAdapter<E> adapter = delegate;
        if (value != null && (type instanceof Class<?> || type instanceof TypeVariable<?>) && value.getClass() != type) {
            adapter = (TypeAdapter<E>) context.getAdapter(value.getClass());
        }
        adapter.write(out, value);
    }
}
