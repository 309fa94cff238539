package unnamed;

/**
 * The host's listener for one full-screen video.
 */
public interface AdPlaybackListener {

    void onComplete(FullScreenAdState ad);
}
