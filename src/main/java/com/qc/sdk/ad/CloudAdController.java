/*
 * Turns one AdConfig into a concrete renderer and relays that renderer's events to actionListener.
 * load() rebuilds the per-load state tracker and cache manager, checks readiness, then creates the
 * renderer by reflection if none exists and loads it with this object as its listener. onEvent
 * lets exposures and clicks through only when the cache manager allows them, and reports errors to
 * the state tracker before forwarding. destroy() releases the cache manager and the renderer.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.qc.sdk.c.CloudBridge;

public class CloudAdController extends BannerAdController implements AdEventListener {

    public AdAgent renderer;


    /**
     * Replaced on every load(); checkReady asks it whether a request may go out, and onEvent feeds
     * it start, success and error.
     */
    public AdController3 stateTracker;

    /**
     * Also replaced on every load(), with the previous one destroyed; it decides whether an
     * exposure or click is forwarded.
     */
    public AdCacheManager cacheManager;

    public CloudAdController(Activity activity, ViewGroup viewGroup, AdConfig conf) {
        super(activity, viewGroup, conf);
    }

    // Creates the renderer for the configured type and sub type through reflection, then starts it.
    private void initRenderer() {
        // A renderer is created only when none exists and is then kept across load() calls.
        // loadMode 1 picks one class; loadMode 2 picks by platform 1, 2, 3 or 23; any other value
        // leaves renderer null, so nothing loads and no event follows.
        if (renderer == null) {
            int adType = adConfig.loadMode;
            if (adType == 1) {
                renderer = (AdAgent) ReflectUtil.invokeMethodByNameWithArgs(
                        CloudBridge.CLOUD_PACKAGE + ".a.o.a",
                        null,
                        "b2",
                        new Class[]{Activity.class, ViewGroup.class, AdConfig.class},
                        activity,
                        container,
                        adConfig);
            } else if (adType == 2) {
                int bannerType = adConfig.platform;
                if (bannerType == 1) {
                    renderer = (AdAgent) ReflectUtil.invokeMethodByNameWithArgs(
                            CloudBridge.CLOUD_PACKAGE + ".y.o.a",
                            null,
                            "b2",
                            new Class[]{Activity.class, ViewGroup.class, AdConfig.class},
                            activity,
                            container,
                            adConfig);
                } else if (bannerType == 2) {
                    renderer = (AdAgent) ReflectUtil.invokeMethodByNameWithArgs(
                            CloudBridge.CLOUD_PACKAGE + ".b.o.a",
                            null,
                            "b2",
                            new Class[]{Activity.class, ViewGroup.class, AdConfig.class},
                            activity,
                            container,
                            adConfig);
                } else if (bannerType == 3) {
                    renderer = (AdAgent) ReflectUtil.invokeMethodByNameWithArgs(
                            CloudBridge.CLOUD_PACKAGE + ".p.o.a",
                            null,
                            "b2",
                            new Class[]{Activity.class, ViewGroup.class, AdConfig.class},
                            activity,
                            container,
                            adConfig);
                } else if (bannerType == 23) {
                    renderer = (AdAgent) ReflectUtil.invokeMethodByNameWithArgs(
                            CloudBridge.CLOUD_PACKAGE + ".z.o.a",
                            null,
                            "b2",
                            new Class[]{Activity.class, ViewGroup.class, AdConfig.class},
                            activity,
                            container,
                            adConfig);
                }
            }
        }
        // The wiring runs on every call, so a reused renderer gets the current listener, confirm
        // listener and interval before each load.
        if (renderer != null) {
            renderer.setActionListener(this);
            renderer.setDownloadConfirmListener(downloadConfirmListener);
            renderer.setInterval(interval);
            renderer.load();
        }
    }

    /**
     * Needs stateTracker, which load() sets just before calling this. When it is not ready, the
     * limit report is posted to the UI thread and load() stops before a renderer is created.
     */
    private boolean checkReady() {
        if (activity == null) {
            return false;
        }
        if (!stateTracker.isReady()) {
            activity.runOnUiThread(new RequestLimitReporter(this));
            return false;
        }
        return true;
    }

    @Override
    public void load() {
        // Order matters: the base load, then the config reset, then a fresh tracker and cache
        // manager, so each load starts with clean per-request state.
        super.load();
        adConfig.reset();
        if (stateTracker != null) {
            stateTracker = null;
        }
        stateTracker = new AdActionCallback(activity, adConfig);
        if (null != cacheManager) {
            cacheManager.destroy();
            cacheManager = null;
        }
        cacheManager = new AdContainerController(activity, 3, adConfig);
        cacheManager.setContainer(container);
        if (!checkReady()) {
            return;
        }
        initRenderer();
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setDownloadListener(DownloadCallback2 downloadListener) {
        if (renderer != null) {
            renderer.setDownloadListener(downloadListener);
        }
    }

    @Override
    public void onEvent(AdEvent event) {
        if (event == null) {
            return;
        }
        switch (event.type) {
            // Type 69 starts the tracker.
            case 69: {
                if (stateTracker != null) {
                    stateTracker.start();
                }
                break;
            }
            // Type 70 marks the tracker with state 1 and gives actionListener to the renderer as
            // its sub listener before forwarding.
            case 70: {
                if (stateTracker != null) {
                    stateTracker.setState(1);
                }
                if (renderer != null) {
                    renderer.setSubActionListener(actionListener);
                }
                if (actionListener != null) {
                    actionListener.onEvent(new AdEvent().setType(70));
                }
                break;
            }
            // Exposure: show info is built from the payload and the event forwarded only when
            // isNoSkip is false for that step; with no cacheManager the event is dropped.
            case 74: {
                if (null == cacheManager) {
                    return;
                }
                cacheManager.prepareExposure(0);
                String step = cacheManager.buildShowInfo(event.payload);
                if (actionListener != null && !cacheManager.isNoSkip(step)) {
                    actionListener.onEvent(new AdEvent().setType(74));
                }
                break;
            }
            // Clicks follow the same pattern, with isNoClick deciding.
            case 75: {
                if (null == cacheManager) {
                    return;
                }
                String step = cacheManager.buildClickInfo(event.payload);
                if (actionListener != null && !cacheManager.isNoClick(step)) {
                    actionListener.onEvent(new AdEvent().setType(75));
                }
                break;
            }
            case 73: {
                if (stateTracker != null) {
                    stateTracker.onError(event.error, event.extra);
                }
                // Errors go to actionListener too, so the owning request manager can move on to the
                // next ad.
                if (actionListener != null) {
                    actionListener.onEvent(new AdEvent().setType(73).setError(event.error));
                }
                break;
            }
            case 77: {
                if (actionListener != null) {
                    actionListener.onEvent(new AdEvent().setType(77));
                }
                break;
            }
        }
    }

    /**
     * The renderer is cleared, so the next load() creates a new one by reflection; the cache
     * manager is destroyed here and replaced by the next load().
     */
    @Override
    public void destroy() {
        if (null != cacheManager) {
            cacheManager.destroy();
        }
        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }
    }

    /**
     * Also passed to an existing renderer, so it sees the new value without waiting for the next
     * load().
     */
    @Override
    public void setInterval(int interval) {
        super.setInterval(interval);
        if (renderer != null) {
            renderer.setInterval(interval);
        }
    }

}
