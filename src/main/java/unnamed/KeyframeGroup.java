package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a path animation and an opacity animation for each Mask, in the same order as
 * keyframes.
 */
public class KeyframeGroup {
  public final List<Mask> keyframes;
  public final List<AnimatableValue<PathShape, Path>> paths;
  public final List<AnimatableValue<Integer, Integer>> opacities;

  /**
   * keyframes is stored as given, not copied; a null list throws here.
   */
  public KeyframeGroup(List<Mask> keyframes) {
    this.keyframes = keyframes;
    paths = new ArrayList<>(keyframes.size());
    opacities = new ArrayList<>(keyframes.size());
    for (int i = 0; i < keyframes.size(); i++) {
      paths.add(keyframes.get(i).path.createAnimation());
      opacities.add(keyframes.get(i).opacity.createAnimation());
    }
  }
}
