package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Holds one fixed value that is returned for every frame, whatever the progress.
 */
public class ValueHolder<T> {
  public final MutableRange<T> range = new MutableRange<>();

  @Nullable
  public T value = null;

  public ValueHolder(@Nullable T value) {
    this.value = value;
  }

  /**
   * Stores the start and end values in the range and returns the held value.
   */
  @Nullable
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final T getValueInternal(
      float startFrame, float endFrame,
      T startValue, T endValue,
      float linearKeyframeProgress, float interpolatedKeyframeProgress,
      float overallProgress) {
    // The range is overwritten on each call, so it only reflects the most recent pair of keyframe
    // values.
    range.start = startValue;
    range.end = endValue;
    return value;
  }
}
