package unnamed;

import android.graphics.PointF;

import java.util.List;

/** A point animation: each coordinate runs from the keyframe's start to its end point. */
public class PointKeyframeValue extends KeyframeAnimation<PointF> {

    public PointKeyframeValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        return new PointF(MiscUtils.lerp(keyframe.startValue.x, keyframe.endValue.x, keyframeProgress),
                MiscUtils.lerp(keyframe.startValue.y, keyframe.endValue.y, keyframeProgress));
    }
}
