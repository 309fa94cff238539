package unnamed;

/** Render-time figures of one layer, kept by ProgressTracker. */
public class ValueStats {
}
