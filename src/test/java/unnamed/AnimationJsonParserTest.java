/*
 * Feeds small JSON snippets through the animation parsers via JsonReader2 and checks the values
 * each produces: a colour, a scaled point pair, scaled floats, a polystar, a rectangle and a
 * stroke. The shape parsers read the body of an object, so each shape test opens the object with
 * beginObject before calling the parser and closes it afterwards. One LottieComposition is shared
 * by every shape parse in a test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class AnimationJsonParserTest {
    private final LottieComposition composition = new LottieComposition();

    /**
     * Wraps a string so each test can parse an inline snippet.
     */
    static JsonReader2 reader(String json) {
        return new JsonReader2(new StringReader(json));
    }

    @Test
    public void parsesColourPointPairAndScaledFloat() throws IOException {
        // Components 1, 0, 0, 1 are expected to give opaque Color.RED.
        assertEquals(Color.RED, ColorParser.INSTANCE.parse(reader("[1, 0, 0, 1]"), 1f));
        // Each element is divided by 100 and multiplied by the scale of 2: 50 gives 1 and 200
        // gives 4, and the third element, 7, is ignored.
        FloatPair pair = (FloatPair) FloatPairParser.INSTANCE.parse(reader("[50, 200, 7]"), 2f);
        assertEquals(1f, pair.x, 0f);
        assertEquals(4f, pair.y, 0f);
        // A plain number is multiplied by the scale: 2 times 3 gives 6.
        assertEquals(6f, ScaleValueCallback.instance.parse(reader("2"), 3f), 0f);
        // For an array, DefaultValueParser takes the first element and scales it: 2 times 3 gives
        // 6, and 9 is ignored.
        assertEquals(6f, (Float) DefaultValueParser.INSTANCE.parse(reader("[2, 9]"), 3f), 0f);
    }

    @Test
    public void parsesPolystarAndRectangle() throws IOException {
        // Every animated property holds a single static value, so each assertion reads keyframe 0.
        JsonReader2 star = reader("{\"ty\":\"sr\",\"nm\":\"star\",\"sy\":1,\"pt\":{\"a\":0,\"k\":5},"
                + "\"p\":{\"k\":[10,20]},\"r\":{\"k\":45},\"or\":{\"k\":30},\"ir\":{\"k\":15},\"hd\":true}");
        star.beginObject();
        PolystarShape polystar = PolystarShapeParser.parse(star, composition);
        star.endObject();
        assertEquals("star", polystar.name);
        // sy 1 selects STAR.
        assertEquals(PolystarShape.ShapeType.STAR, polystar.type);
        assertEquals(5f, polystar.points.keyframes.get(0).startValue, 0f);
        assertEquals(new PointF(10, 20), ((PointFKeyframeAnimation) polystar.position).keyframes.get(0).startValue);
        assertEquals(45f, polystar.rotation.keyframes.get(0).startValue, 0f);
        assertEquals(30f, polystar.outerRadius.keyframes.get(0).startValue, 0f);
        assertEquals(15f, polystar.innerRadius.keyframes.get(0).startValue, 0f);
        // No inner-roundedness key is given, so that property stays null.
        assertNull(polystar.innerRoundedness);
        assertTrue(polystar.hidden);

        // Here nm comes before ty, so the parser must not depend on key order.
        JsonReader2 rect = reader("{\"nm\":\"box\",\"ty\":\"rc\",\"p\":{\"k\":[5,6]},\"s\":{\"k\":[40,20]},\"r\":{\"k\":4}}");
        rect.beginObject();
        RectangleShape rectangle = RectangleShapeParser.parse(rect, composition);
        rect.endObject();
        assertEquals("box", rectangle.name);
        assertEquals(new PointF(5, 6), ((PointFKeyframeAnimation) rectangle.position).keyframes.get(0).startValue);
        assertEquals(new PointF(40, 20), rectangle.size.keyframes.get(0).startValue);
        assertEquals(4f, rectangle.roundedness.keyframes.get(0).startValue, 0f);
        // hd is absent, so hidden defaults to false.
        assertFalse(rectangle.hidden);
    }

    @Test
    public void strokeWithEmptiedKeyNamesReadsNoKeyAndKeepsFullOpacity() throws IOException {
        // Although nm, w and d are present, the test expects name, width and dash pattern all
        // unset, and opacity, which has no key, to default to 100.
        JsonReader2 stroke = reader("{\"nm\":\"line\",\"w\":{\"k\":2},\"lc\":2,\"d\":[{\"n\":\"d\",\"v\":{\"k\":3}}]}");
        stroke.beginObject();
        StrokeShape model = StrokeParser.parse(stroke, composition);
        stroke.endObject();
        assertNull(model.name);
        assertNull(model.width);
        assertTrue(model.dashPattern.isEmpty());
        assertEquals(100, (int) model.opacity.keyframes.get(0).startValue);
    }
}
