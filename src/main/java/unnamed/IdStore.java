package unnamed;

/**
 * Device ids kept in the app's preferences, each under its own key. merge decides between the id the
 * app holds and the one the server sent, and stores the server's when it is new.
 */
public class IdStore {
    public static final String FILE = "id_store";

    public interface Handler<T> {

        T merge(T local, T remote, IdStore store);

        void saveUdid(T remote);

        boolean isValidUdid(T remote);

        T loadUdid();

        boolean isSameUdid(T local, T remote);
    }

    public <T> T merge(T local, T remote, Handler<T> handler) {
        if (handler.isValidUdid(remote)) {
            if (!handler.isSameUdid(local, remote)) {
                handler.saveUdid(remote);
            }
            return remote;
        }
        if (handler.isValidUdid(local)) {
            return local;
        }
        return handler.loadUdid();
    }

    public void put(String key, String value) {
        PrefsUtils.putString(key, value, FILE);
    }

    public String get(String key) {
        return PrefsUtils.getString(key, null, FILE);
    }
}
