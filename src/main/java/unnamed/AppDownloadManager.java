package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's download manager: passes each download's state change on to its listeners (on the
 * download thread).
 */
public class AppDownloadManager extends DownloadManager {

    private static AppDownloadManager instance;

    public final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized AppDownloadManager getInstance() {
        if (instance == null) {
            instance = new AppDownloadManager();
        }
        return instance;
    }

    @Override
    public void notifyUpdate(DownloadInfo info) {
        for (UpdateListener listener : listeners) {
            listener.onUpdate(info);
        }
    }

    public interface UpdateListener {
        void onUpdate(DownloadInfo info);
    }
}
