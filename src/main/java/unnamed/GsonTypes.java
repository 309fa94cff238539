package unnamed;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * Type helpers for gson adapters.
 */
public final class GsonTypes {

    public static Class<?> getRawType(Type type) {
        return $Gson$Types.getRawType(type);
    }
}
