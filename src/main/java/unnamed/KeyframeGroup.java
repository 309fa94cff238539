package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a path animation and a points animation for each ShapeData, in the same order as
 * keyframes.
 */
public class KeyframeGroup {
  public final List<ShapeData> keyframes;
  public final List<AnimatableValue<PathShape, Path>> paths;
  public final List<AnimatableValue<Integer, Integer>> points;

  /**
   * keyframes is stored as given, not copied; a null list throws here.
   */
  public KeyframeGroup(List<ShapeData> keyframes) {
    this.keyframes = keyframes;
    paths = new ArrayList<>(keyframes.size());
    points = new ArrayList<>(keyframes.size());
    for (int i = 0; i < keyframes.size(); i++) {
      paths.add(keyframes.get(i).path.createAnimation());
      points.add(keyframes.get(i).points.createAnimation());
    }
  }
}
