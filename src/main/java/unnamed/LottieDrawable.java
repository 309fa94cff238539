package unnamed;

/** The drawable that renders an animation; contents are built for it. */
public class LottieDrawable {
}
