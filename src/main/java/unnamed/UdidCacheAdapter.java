/*
 * Adapts an IdStore to its Handler interface for the udid value. Loading and saving use the
 * store's "udid" key, and validity and equality checks go to UdidChecks. merge hands both
 * candidates to the given store with a new adapter around it, and returns local unchanged when no
 * store is given.
 */
package unnamed;

public class UdidCacheAdapter implements IdStore.Handler<String> {
    public final IdStore store;

    @Override
    public String merge(String local, String remote, IdStore store) {
        return store != null ? (String) store.merge(local, remote, new UdidCacheAdapter(store)) : local;
    }

    @Override
    public void saveUdid(String remote) {
        store.put("udid", remote);
    }

    @Override
    public boolean isValidUdid(String remote) {
        return UdidChecks.isUsable(remote);
    }

    @Override
    public String loadUdid() {
        return store.get("udid");
    }

    @Override
    public boolean isSameUdid(String local, String remote) {
        return UdidChecks.isSame(local, remote);
    }

    public UdidCacheAdapter(IdStore store) {
        this.store = store;
    }
}
