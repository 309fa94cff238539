/*
 * Keyframe animation of PointF values whose createAnimation passes its own keyframe list to a new
 * PointKeyframeValue.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointFKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {

  public PointFKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public AnimatableValue<PointF, PointF> createAnimation() {
    return new PointKeyframeValue(keyframes);
  }
}
