package bykvm_19do.bykvm_19do.bykvm_if122.bykvm_try19;

/**
 * Stand-in for an internal class of the GroMore mediation SDK: c() gives the channel the SDK
 * build was made for; this stand-in is no channel's build, so it gives an empty one.
 */
public class m0 {

    public static String c() {
        return "";
    }
}
