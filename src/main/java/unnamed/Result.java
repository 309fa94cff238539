/*
 * Immutable outcome holding either a value or an error. Equality compares values, or errors by
 * their toString text.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class Result<V> {

	@Nullable public final V value;
	@Nullable public final Throwable error;

	/** Returns an instance that represents a successful outcome.*/ 
	public Result(V value) {
		this.value = value;
		this.error = null;
	}

	/** Returns an instance that represents a failed outcome.*/ 
	public Result(Throwable error) {
		this.error = error;
		this.value = null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Result)) {
			return false;
		}

		Result<?> result = (Result<?>) o;
		// Results with equal non-null values are equal. Failures are equal when their errors print
		// the same. A result with neither a value nor an error equals only itself.
		if(value != null && value.equals(result.value)) {
			return true;
		} else if(error != null && result.error != null) {
			return error.toString().equals(result.error.toString());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] {value, error == null ? null : error.toString()});
	}

}
