package unnamed;

/** What parsing learns about the whole animation. */
public class LottieComposition {
    /** Set when a stroke has a dash pattern. */
    public boolean hasDashPattern;
}
