/*
 * Wraps another ad and relays its events to a listener set with setListener. The constructor
 * registers this wrapper as the wrapped ad's listener, so each delegate event passes through
 * onEvent first. getView takes the delegate's view as a QcContainer and creates the renderer on
 * its first call. Until then renderer is null, so events 74, 75 and 76 are dropped. Most events
 * are re-sent as new AdEvent objects; 91 and 73 also keep the original error.
 */
package com.qc.sdk.ad;

import android.view.View;

import com.qc.sdk.mc.QcContainer;

import unnamed.StringUtils;

/**
 * 广告承载器，包装广告视图并转发其事件。
 */
public class AdContainerWrapper implements AdWrapper,AdEventListener {
    public AdEventListener adl;
    public QcContainer container;
    /**
     * Read on each getView call: audio is enabled only when this equals 1.
     */
    public int displayType;
    public int state = 0;
    public AdConfig adData;
    public AdWrapper delegate;
    public AdCacheManager renderer;

    public AdContainerWrapper(AdConfig adConfig, AdWrapper delegate) {
        this.adData = adConfig.copy();
        this.delegate = delegate;
        // A null delegate throws here, even though start() checks for null.
        delegate.setListener(this);
    }

    @Override
    public void start() {
        // The delegate is started before any existing renderer is destroyed.
        if (delegate != null)
            delegate.start();
        if (renderer != null) {
            renderer.destroy();
        }
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.adl = listener;
    }

    @Override
    public void bindParams(DownloadCallback2 callback) {
        delegate.bindParams(callback);
    }

    /**
     * 转发被包装广告的事件，并在需要时驱动渲染器。<br>
     * Forwards events of the wrapped ad and drives the renderer where needed.
     */
    @Override
    public void onEvent(AdEvent e) {
        if (e == null) {
            return;
        }
        // Event types with no case below are dropped silently.
        switch (e.type) {
            case 90:
                if (this.adl == null) {
                    return;
                }
                adl.onEvent(new AdEvent().setType(90));
                break;
            case 91: {
                if (this.adl == null) {
                    return;
                }
                adl.onEvent(StringUtils.newEvent(91).setError(e.error));
                break;
            }
            case 73: {
                if (this.adl == null) {
                    return;
                }
                adl.onEvent(StringUtils.newEvent(73).setError(e.error));
                break;
            }
            // Event 74 is not passed on; it only starts the renderer.
            case 74: {
                if (renderer == null) {
                    return;
                }
                renderer.start();
                break;
            }
            case 75: {
                if (renderer == null) {
                    return;
                }
                // Event 75 reaches the listener only when renderer.isNoClick returns false for the
                // click info and a listener is set.
                String click = renderer.buildClickInfo(null);
                if (!renderer.isNoClick(click) && adl != null) {
                    adl.onEvent(new AdEvent().setType(75));
                }
            }
            break;
            case 76: {
                if (renderer == null) {
                    return;
                }
                // Event 76 reaches the listener only when renderer.isNoSkip returns false for the
                // show info.
                String show = renderer.buildShowInfo(null);
                if (!renderer.isNoSkip(show) && adl != null) {
                    adl.onEvent(new AdEvent().setType(76));
                }
            }
            break;
            case 77: {
                // The renderer is paused even when no listener is set.
                if (renderer != null) {
                    renderer.pauseRender();
                }
                if (this.adl == null) {
                    return;
                }
                adl.onEvent(new AdEvent().setType(77));
            }
            break;
            case 82:
                if (this.adl == null) {
                    return;
                }
                adl.onEvent(new AdEvent().setType(82));
                break;
            case 83:
                if (this.adl == null) {
                    return;
                }
                adl.onEvent(new AdEvent().setType(83));
                break;
            case 84: {
                if (renderer != null) {
                    // The renderer state is updated first, then the event is withheld for this
                    // config. Example: showType 1 and viewType 3 update the renderer but send
                    // nothing to adl.
                    renderer.updateAdState();
                }
                if (adData.showType == 1 && adData.viewType == 3) {
                    return;
                }
                if (this.adl == null) {
                    return;
                }
                adl.onEvent(new AdEvent().setType(84));
                break;
            }
            case 85:
                if (this.adl == null) {
                    return;
                }
                adl.onEvent(new AdEvent().setType(85));
                break;
            case 86:
                if (this.adl == null) {
                    return;
                }
                adl.onEvent(new AdEvent().setType(86));
                break;
        }
    }

    @Override
    public View getView() {
        // The delegate's view must be a QcContainer, or this cast throws ClassCastException.
        container = (QcContainer) delegate.getView();
        if (renderer == null) {
            renderer = new AdContainerController(container.getContext(), 1, adData);
        }
        // Applied again on every call, so a change to displayType takes effect on the next
        // getView.
        renderer.setAudioEnabled(displayType == 1);
        renderer.setContainer(container);
        return container;
    }

    @Override
    public void setSubListener(AdEventListener listener) {
        delegate.setSubListener(listener);
    }
}
