package unnamed;

/**
 * Helper of the deep-clean speed-up on devices that let it stop apps through the accessibility service.
 */
public class OptimizeHelper {
    public static final OptimizeHelper INSTANCE = new OptimizeHelper();
}
