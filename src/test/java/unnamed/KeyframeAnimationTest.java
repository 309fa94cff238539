/*
 * Parses a two-keyframe float animation from JSON and checks interpolation, the value-callback
 * override, and that a trim path built inside a shape group is notified when its layer's progress
 * changes. Parsing reuses the JSON reader helper from the parser tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KeyframeAnimationTest {
    /**
     * Animated ("a":1), with a keyframe at t=0 running from 0 to 10 and a final one at t=20, so
     * progress 0.5 is halfway, where the tests expect 5.
     */
    private static final String ZERO_TO_TEN = "{\"a\":1,\"k\":[{\"t\":0,\"s\":[0],\"e\":[10]},{\"t\":20,\"s\":[10]}]}";

    private static AnimatableFloatValue parse(String json) throws IOException {
        return AnimatableValueParser.parseFloat(AnimationJsonParserTest.reader(json), new LottieComposition(), false);
    }

    @Test
    public void floatAnimationInterpolatesBetweenTwoKeyframesAtHalfProgress() throws IOException {
        FloatKeyframeAnimation animation = (FloatKeyframeAnimation) parse(ZERO_TO_TEN).createAnimation();
        animation.setProgress(0.5f);
        assertEquals(5f, animation.getFloatValue(), 0.001f);
    }

    @Test
    public void valueHolderReplacesInterpolatedValue() throws IOException {
        FloatKeyframeAnimation animation = (FloatKeyframeAnimation) parse(ZERO_TO_TEN).createAnimation();
        ValueHolder<Float> holder = new ValueHolder<>(42f);
        animation.valueCallback = holder;
        animation.setProgress(0.5f);
        // The holder's 42 replaces the interpolated 5, yet the holder still gets the keyframe
        // range 0 to 10.
        assertEquals(42f, animation.getFloatValue(), 0f);
        assertEquals(0f, holder.range.start, 0f);
        assertEquals(10f, holder.range.end, 0f);
    }

    @Test
    public void trimPathSpreadsValueChangesToItsListeners() throws IOException {
        AnimatableFloatValue value = parse(ZERO_TO_TEN);
        // The same parsed value is passed for all three animated values, so one progress change
        // reaches the trim content through three animations.
        ShapeTrimPath trimPath = new ShapeTrimPath("trim", ShapeTrimPath.TrimPathType.SIMULTANEOUSLY,
                value, value, value, false);
        BaseLayer layer = new BaseLayer();
        ContentGroup group = (ContentGroup) new ShapeGroup("group",
                Collections.<ContentModel>singletonList(trimPath), false).createContent(new LottieDrawable(), layer);
        TrimPathContent trim = (TrimPathContent) group.contents.get(0);
        int[] changes = {0};
        trim.listeners.add(() -> changes[0]++);

        layer.setProgress(0.5f);

        // One layer update fires the trim listeners three times, once per animation, and start
        // reads the halfway value 5.
        assertEquals(3, changes[0]);
        assertEquals(5f, ((FloatKeyframeAnimation) trim.start).getFloatValue(), 0.001f);
    }
}
