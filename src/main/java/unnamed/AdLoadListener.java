package unnamed;

/**
 * The host's listener for one ad that renders its own view.
 */
public interface AdLoadListener {

    void onShow(AdWrapper ad);

    void onExposed(AdWrapper ad);

    void onClicked(AdWrapper ad);

    void onRendered(AdWrapper ad);

    void onError(AdWrapper ad, int code, String msg);
}
