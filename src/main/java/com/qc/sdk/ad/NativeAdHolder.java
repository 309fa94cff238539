package com.qc.sdk.ad;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.qc.sdk.mc.QcContainer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

/**
 * Adapts a Baidu NativeResponse to NativeAdView. Interaction is registered only after a polled
 * exposure check passes, and returned values fall back to 0 or "" when the response is null.
 */
public class NativeAdHolder implements NativeAdView {

    /**
     * Message id for the exposure poll. The first poll runs 500 ms after binding, then repeats
     * every 1000 ms until the check passes.
     */
    public static int checkWhat = 101;
    public String downloadInfoJson;


    public AdEventListener listener;
    public NativeResponse response;
    public QcContainer container;
    public AdConfig config;
    public boolean exposed = false;
    public XNativeView nativeView;
    public ExposureHandler handler;

    public List<View> clickViews = new ArrayList<>();
    public List<View> creativeViews = new ArrayList<>();

    public NativeAdHolder(NativeResponse response, AdConfig config) {
        this.response = response;
        // The config is copied, presumably so later changes by the caller do not alter this ad's
        // exposure level or slotId.
        this.config = config.copy();
        this.handler = new ExposureHandler(this);
    }

    /**
     * Returns the shared area of two rectangles. The caller checks first that they intersect,
     * otherwise the product could be negative.
     */
    private int overlapArea(Rect main, Rect other) {
        if (other.contains(main)) {
            return (main.bottom - main.top) * (main.right - main.left);
        }
        if (main.contains(other)) {
            return (other.bottom - other.top) * (other.right - other.left);
        }
        return (Math.min(main.bottom, other.bottom) - Math.max(main.top, other.top)) *
                (Math.min(main.right, other.right) - Math.max(main.left, other.left));
    }

    /**
     * Returns 0 when the view passes, 101–105 for a failed stage, or the largest percentage of the
     * view covered by later siblings. Higher exposureCheckLevel values add stricter stages. The
     * poller treats any result below 30 as exposed.
     */
    private int exposureCode(View view) {
        if (view == null) return 101;
        int percent = 0;
        // Levels 1 and up require attachment; level 1 stops there and passes.
        if (this.config.exposureCheckLevel > 0) {
            if (!view.isAttachedToWindow()) {
                return 102;
            }
            if (this.config.exposureCheckLevel == 1) return 0;
        }
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Levels 2 and up also require visibility and a measured size; level 2 passes at that
        // point.
        if (this.config.exposureCheckLevel > 1) {
            // 处于window上，测量过大小，并视图可见
            if (view.getVisibility() != View.VISIBLE || width <= 0 || height <= 0) {
                return 103;
            }
            if (this.config.exposureCheckLevel == 2) return 0;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        if (this.config.exposureCheckLevel > 2) {
            // Levels 3 and up require that more than half of the view be on screen. Example: a
            // 200x100 view needs a visible area above 10000 px.
            boolean shown = ((rect.width() * rect.height()) > (width * height / 2));
            if (!shown) {
                return 104;
            }
            if (config.exposureCheckLevel == 3) return 0;
        }
        // Levels 4 and up walk up the ancestors. Only children after the view in each parent draw
        // on top of it, so only those are counted as covering it.
        if (config.exposureCheckLevel > 3) {
            // 逐级向上检查父布局，计算后续兄弟视图对本视图的最大遮挡比例
            while (view.getParent() instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) view.getParent();
                int parentWidth = parentView.getMeasuredWidth();
                int parentHeight = parentView.getMeasuredHeight();
                if (parentView.getVisibility() != View.VISIBLE || parentWidth <= 0 || parentHeight <= 0) {
                    return 105;
                }
                int index = childIndex(view, parentView) + 1;
                for (; index < parentView.getChildCount(); index++) {
                    View child = parentView.getChildAt(index);
                    Rect childRect = new Rect();
                    child.getGlobalVisibleRect(childRect);
                    if (Rect.intersects(rect, childRect)) {
                        // Coverage is measured against the view's own measured area. Example: 4000
                        // px covering a 200x100 view gives 20.
                        int over = overlapArea(rect, childRect) * 100 / (width * height);
                        if (over > percent) {
                            percent = over;
                        }
                    }
                }
                // Checks move one level up each time. The rect and the width and height still
                // refer to the original view.
                view = parentView;
            }
        }
        return percent;
    }

    /**
     * Returns getChildCount() if the view is not a child, so the sibling loop then checks nothing.
     */
    private int childIndex(View view, ViewGroup parent) {
        int index = 0;
        for (; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view) {
                break;
            }
        }
        return index;
    }

    /**
     * Returns "" if the method is missing or fails, so the JSON fields are never null.
     */
    private String invokeStringMethod(Class clazz, Object target, String name) {
        try {
            Method method = clazz.getDeclaredMethod(name);
            method.setAccessible(true);
            return (String) method.invoke(target);
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Wraps the caller's view in a QcContainer unless it already is one, and schedules the first
     * exposure poll.
     */
    private View bindContainer(ViewGroup parent, List<View> within) {
        if (parent == null) {
            throw new RuntimeException("原生自渲染绑定view是null!");
        }
        if (config.cacheInfo != null && !TextUtils.isEmpty(config.cacheInfo.text)) {
            ReflectUtil.invokeMethodByNameWithArgs(
                    "android.app.p.a.GM"
                    , null
                    , "cc"
                    , new Class[]{Object.class, String.class, String.class}
                    , new Object[]{
                            parent.getContext(), config.cacheInfo.text, config.placementId
                    });
        }
        if (parent instanceof QcContainer) {
            container = (QcContainer) parent;
        } else {
            this.container = new QcContainer(parent.getContext());
            // A view can have only one parent, so the view is detached before it is added to the
            // new container.
            if (parent.getParent() != null) {
                ((ViewGroup) parent.getParent()).removeView(parent);
            }
            this.container.addView(parent, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Both lists are reset so that a second bind does not register views from the previous
        // one.
        creativeViews.clear();
        clickViews.clear();
        clickViews.addAll(within);
        if (this.response != null) {
            this.response.setAdPrivacyListener(new NativeDownloadWindowListener(this));
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(checkWhat, 500L);
        }
        return this.container;
    }

    /**
     * Returns null if any reflected getter fails, so the caller receives null rather than partial
     * data.
     */
    private AppInfo buildAppInfo() {
        AppInfo customApp = new AppInfo();
        try {
            customApp.brandName = this.response.getBrandName();
            customApp.publisher = (String) ReflectUtil.invokeMethod(
                    this.response.getClass(),
                    this.response,
                    "getPublisher");
            customApp.appSize = this.response.getAppSize();
            customApp.privacyLink = (String) ReflectUtil.invokeMethod(
                    this.response.getClass(),
                    this.response,
                    "getAppPrivacyLink");
            customApp.appVersion = (String) ReflectUtil.invokeMethod(
                    this.response.getClass(),
                    this.response,
                    "getAppVersion");
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return customApp;
    }

    /**
     * Runs only for download ads. Any JSON failure leaves downloadInfoJson unchanged.
     */
    private void buildDownloadInfoJson() {
        if (this.response == null || !this.response.isNeedDownloadApp()) {
            return;
        }
        try {
            JSONArray appPermissions = new JSONArray();
            appPermissions.put("android.permission.READ_EXTERNAL_STORAGE");
            appPermissions.put("android.permission.CAMERA");
            appPermissions.put("android.permission.WRITE_EXTERNAL_STORAGE");
            appPermissions.put("android.permission.INTERNET");
            appPermissions.put("android.permission.ACCESS_NETWORK_STATE");
            appPermissions.put("android.permission.ACCESS_WIFI_STATE");
            appPermissions.put("android.permission.CHANGE_WIFI_STATE");
            appPermissions.put("android.permission.ACCESS_FINE_LOCATION");
            appPermissions.put("android.permission.ACCESS_COARSE_LOCATION");
            appPermissions.put("android.permission.READ_PHONE_STATE");
            appPermissions.put("android.permission.VIBRATE");
            appPermissions.put("android.permission.WAKE_LOCK");
            appPermissions.put("android.permission.GET_TASKS");
            appPermissions.put("android.permission.USE_CREDENTIALS");
            appPermissions.put("android.permission.BLUETOOTH");
            appPermissions.put("android.permission.RECEIVE_BOOT_COMPLETED");

            JSONObject data = new JSONObject();
            data.put("ret", 0);

            JSONObject dataObject = new JSONObject();
            dataObject.put("iconUrl", response.getIconUrl());
            dataObject.put("appName", response.getBrandName());
            dataObject.put("versionName", invokeStringMethod(response.getClass(), response, "getAppVersion"));
            dataObject.put("authorName", invokeStringMethod(response.getClass(), response, "getPublisher"));
            dataObject.put("permissions", appPermissions);
            dataObject.put("privacyAgreement", invokeStringMethod(response.getClass(), response, "getAppPrivacyLink"));
            // The publish time is set to exactly one day before now.
            dataObject.put("apkPublishTime", System.currentTimeMillis() - (24 * 60 * 60 * 1000));
            dataObject.put("fileSize", response.getAppSize());
            data.put("data", dataObject);

            downloadInfoJson = data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerInteraction() {
        // A dynamic proxy receives the callbacks, so methods added to the listener interface need
        // no code here.
        NativeResponse.AdInteractionListener callbackListener = (NativeResponse.AdInteractionListener) Proxy.newProxyInstance(
                NativeResponse.AdInteractionListener.class.getClassLoader(),
                new Class[]{NativeResponse.AdInteractionListener.class}
                , new InvocationHandlerAdapter(new NativeAdExposureListener(this)));
        if (this.response != null) {
            this.response.registerViewForInteraction(
                    container
                    , clickViews
                    , creativeViews
                    , callbackListener);
        }
    }

    //-------------------------------NativeAdView interface begin----------------------------------

    @Override
    public int getInteractionType() {
        return this.response != null && this.response.isNeedDownloadApp() ? 1 : 0;
    }

    @Override
    public int getMaterialType() {
        // Material types: 2 means multiple pictures, 5 means landscape or the default, 6 means
        // portrait or square.
        if (this.response == null) return 5;

        switch (this.response.getMaterialType()) {
            case NORMAL:
                if (this.response.getMultiPicUrls() != null && !this.response.getMultiPicUrls().isEmpty()) {
                    return 2;
                }
                // A width equal to the height counts as portrait, so the result is 6.
                if (this.response.getMainPicWidth() - this.response.getMainPicHeight() > 0) {
                    return 5;
                }
                return 6;
            default:
                break;
        }
        return 5;
    }

    @Override
    public int getImageWidth() {
        return this.response == null ? 0 : this.response.getMainPicWidth();
    }

    @Override
    public int getImageHeight() {
        return this.response == null ? 0 : this.response.getMainPicHeight();
    }

    @Override
    public String getIconUrl() {
        return this.response == null ? "" : this.response.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return this.response == null ? null : this.response.getMultiPicUrls();
    }

    @Override
    public String getImageUrl() {
        if (this.response == null) return "";
        if (!TextUtils.isEmpty(this.response.getImageUrl())) {
            return this.response.getImageUrl();
        } else if (this.response.getMultiPicUrls() != null && !this.response.getMultiPicUrls().isEmpty()) {
            return this.response.getMultiPicUrls().get(0);
        }
        return "";
    }

    @Override
    public String getLogoUrl() {
        return this.response == null ? "" : this.response.getBaiduLogoUrl();
    }

    @Override
    public String getTitle() {
        return this.response == null ? "" : this.response.getTitle();
    }

    @Override
    public String getDescription() {
        return this.response == null ? "" : this.response.getDesc();
    }

    @Override
    public String getSourceName() {
        return this.response == null ? "" : this.response.getBrandName();
    }

    @Override
    public int getDownloadStatus() {
        if (response == null) {
            return 0;
        }
        int baiduDownloadStatus = response.getDownloadStatus();
        // Values 0–100 are a progress percentage. These are mapped to 4, and the percentage itself
        // is returned by getDownloadProgress.
        if (baiduDownloadStatus >= 0 && baiduDownloadStatus <= 100)
            return 4;
        if (baiduDownloadStatus == 101)
            return 8;
        if (baiduDownloadStatus == 102)
            return 0;
        if (baiduDownloadStatus == 103)
            return 1;
        if (baiduDownloadStatus == 104)
            return 16;
        return 0;
    }

    @Override
    public int getDownloadProgress() {
        if (response == null) return 0;
        int dp = response.getDownloadStatus();
        return dp >= 0 && dp <= 100 ? dp : 0;
    }

    @Override
    public void sendFeedback(int adFeedback) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void startVideo() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public boolean checkExposed() {
        return exposed;
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMediaListener(AdEventListener listener) {

    }

    @Override
    public void requestDownloadInfo(DownloadCallback2 callback) {
        // Built on the first call; an ad that downloads nothing answers ret=1, "no download info".
        if (TextUtils.isEmpty(downloadInfoJson)) {
            buildDownloadInfoJson();
        }
        if (TextUtils.isEmpty(downloadInfoJson)) {
            JSONObject empty = new JSONObject();
            try {
                empty.put("ret", 1);
                empty.put("message", "no download info");
            } catch (JSONException e) {
            }
            downloadInfoJson = empty.toString();
        }
        if (callback != null) {
            callback.dlcb(downloadInfoJson);
        }
    }

    @Override
    public void release() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        // Setting exposed makes any poll still queued a no-op, in addition to removing the pending
        // messages.
        this.exposed = true;
        this.container = null;
        this.nativeView = null;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Releases this holder's reference for the slot when it is garbage collected, keyed by
        // slotId and hashCode.
        ResourceRefCounter.getInstance().release(this.config.placementId, hashCode());
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public void resumeDownload() {
        if (response != null) {
            response.resumeAppDownload();
        }
    }

    @Override
    public void pauseDownload() {
        if (response != null) {
            response.pauseAppDownload();
        }
    }

    @Override
    public AppInfoSource getAppInfo() {
        if (response != null && response.isNeedDownloadApp()) {
            return buildAppInfo();
        }
        return null;
    }

    @Override
    public View bindAdViewWithListener(ViewGroup adContainer, List<View> clickViews, View placeholderView, FrameLayout.LayoutParams layoutParams, AdStateListener listener) {
        return bindContainer(adContainer, clickViews);
    }

    @Override
    public View bindAdViewWithParams(ViewGroup adContainer, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        return bindContainer(adContainer, clickViews);
    }

    @Override
    public View getMediaView(Context context, boolean scale) {
        return null;
    }

    @Override
    public View getMediaView(Context context) {
        return null;
    }

    @Override
    public View bindAdView(ViewGroup container, List<View> clickViews) {
        return bindContainer(container, clickViews);
    }

    /**
     * The handler runs on the main looper and keeps only a weak reference, so pending polls do not
     * keep a discarded holder alive.
     */
    public static class ExposureHandler extends Handler {

        public WeakReference<NativeAdHolder> ref;

        public ExposureHandler(NativeAdHolder appBox) {
            super(Looper.getMainLooper());
            this.ref = new WeakReference<NativeAdHolder>(appBox);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (ref == null) {
                return;
            }
            final NativeAdHolder holder = ref.get();
            if (holder == null) {
                return;
            }
            // Message 76 sends event 74 and then event 76. The listener is checked again before
            // the second event because the first dispatch may clear it.
            if (msg.what == 76) {
                if (holder.listener != null) {
                    StringUtils.sendEvent(74, holder.listener);
                }
                if (holder.listener != null) {
                    StringUtils.sendEvent(76, holder.listener);
                }
            } else if (msg.what == checkWhat) {
                if (holder.exposed) {
                    return;
                }
                int code = exposureCodeOf(holder, holder.container);
                // A result of 0 or a coverage below 30% registers interaction. Failure codes
                // 101–105 and coverage of 30% or more schedule another poll. A holder that never
                // passes keeps polling until destroy.
                if (code < 30) {
                    registerInteractionOf(holder);
                } else if (holder.handler != null) {
                    holder.handler.sendEmptyMessageDelayed(checkWhat, 1000L);
                }
            }
        }
    }

    public static int exposureCodeOf(NativeAdHolder instance, View view) {
        return instance.exposureCode(view);
    }

    public static void registerInteractionOf(NativeAdHolder instance) {
        instance.registerInteraction();
    }
}
