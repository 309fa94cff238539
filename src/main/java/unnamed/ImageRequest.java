/*
 * Holds one image load's settings, copied from Builder, and runs it through ImageLoadService. load
 * gives up if the owning Activity is gone, then picks a RequestManager for the fragment or context
 * and builds a request from the first available source. It then either hands the request to a
 * listener-based target (preload), or sets placeholder, error, format, size and scale-type options
 * and loads it into an ImageView. DefaultImageEngine hooks are called around the format and load
 * steps.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qc.sdk.ad.Preconditions;

import java.io.File;

public class ImageRequest {

    public Context context;
    /**
     * When fragment is set, its Activity and child FragmentManager govern the load, and context is
     * used only when fragment is null.
     */
    public Fragment fragment;
    public String url;
    public float sizeMultiplier;
    public String uri;
    public File file;
    public int resourceId;
    public String filePath;
    public String contentUri;
    public View target;
    public int overrideWidth;
    public int overrideHeight;
    public int priority;
    public int sizeMode;
    public int sizeValue;
    public int diskStrategy;
    public boolean skipMemory;
    public boolean crossFade;
    public int placeholderId;
    public boolean preload;
    public Listener callback;
    public int thumbnailId;
    public int fallbackId;
    public int errorId;
    /**
     * bitmap format, 565或8888
     */
    public int bitmapFormat;

    public ImageRequest(Builder builder) {
        context = builder.context;
        fragment = builder.fragment;
        url = builder.url;
        sizeMultiplier = builder.sizeMultiplier;
        uri = builder.uri;
        file = builder.file;
        resourceId = builder.resourceId;
        filePath = builder.filePath;
        contentUri = builder.contentUri;
        target = builder.target;
        overrideWidth = builder.overrideWidth;
        overrideHeight = builder.overrideHeight;
        sizeMode = builder.sizeMode;
        // sizeValue is copied only when sizeMode is 1; otherwise it stays 0.
        if (sizeMode == 1) {
            sizeValue = builder.sizeValue;
        }
        priority = builder.priority;
        diskStrategy = builder.diskStrategy;
        skipMemory = builder.skipMemory;
        crossFade = builder.crossFade;
        placeholderId = builder.placeholderId;
        preload = builder.preload;
        callback = builder.callback;
        thumbnailId = builder.thumbnailId;
        fallbackId = builder.fallbackId;
        errorId = builder.errorId;
        bitmapFormat = builder.bitmapFormat;
    }

    public final void load() {

        DefaultImageEngine engine = (DefaultImageEngine) ImageEngines.engine;

        // A missing or destroyed Activity ends the load silently, before any request manager is
        // obtained.
        if (fragment == null) {
            Context context = getContext();
            if (context == null || context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
        } else {
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
        }

        RequestManager requestManager = null;
        if (fragment == null) {
            requestManager = ImageLoadService.with(getContext());
        } else {
            Context context = fragment.getContext();

            Preconditions.requireNonNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");

            RequestManagerRetriever requestManagerRetriever = ImageLoadService.get(context).retriever;


            if (requestManagerRetriever == null) {
                throw null;
            }

            Preconditions.requireNonNull(fragment.getContext(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
            // Off the main thread the manager is taken for the application context instead of the
            // fragment's child FragmentManager and visibility.
            if (ThreadUtil.isOnBackgroundThread()) {
                requestManager = requestManagerRetriever.get(fragment.getContext().getApplicationContext());
            } else {
                FragmentManager fm = fragment.getChildFragmentManager();
                requestManager = requestManagerRetriever.get(fragment.getContext(), fm, fragment, fragment.isVisible());
            }

        }

        RequestBuilder<Drawable> requestBuilder = null;
        // The first set source wins, in the order url, uri, resourceId above 0, file, contentUri,
        // filePath. With both url and file set, url is loaded. With none set, requestBuilder stays
        // null.
        if (!TextUtils.isEmpty(url)) {
            requestBuilder = requestManager.load(url);
        } else if (!TextUtils.isEmpty(uri)) {
            requestBuilder = requestManager.load(uri);
        } else if (resourceId > 0) {
            requestBuilder = requestManager.load(resourceId);
        } else if (file != null) {
            requestBuilder = requestManager.load(file);
        } else if (!TextUtils.isEmpty(contentUri)) {
            requestBuilder = requestManager.load(contentUri);
        } else if (!TextUtils.isEmpty(filePath)) {
            requestBuilder = requestManager.load(filePath);
        }

        // Preload ignores placeholder, error, format, multiplier and override settings. A null
        // target loads for the callback only, an ImageView gets a listener-aware view target, and
        // any other view ends the load.
        if (preload) {
            requestManager.asDrawable();
            ImageTarget<Drawable> loadTarget;
            if (target == null) {
                loadTarget = new ListenerTarget(engine, callback);
            } else if (target instanceof ImageView) {
                engine.beforeFormat(this, requestBuilder);
                loadTarget = new ImageViewListenerTarget(engine, (ImageView) target, (ImageView) target, callback);
            } else {
                return;
            }

            engine.afterFormat(this, requestBuilder);
            engine.beforeLoad(this, requestBuilder);

            // With no source the engine hooks above still run, but nothing is loaded.
            if (requestBuilder != null) {
                requestBuilder.into(loadTarget, null, requestBuilder, ImageExecutors.MAIN_THREAD);
            }

        } else {

            if (requestBuilder == null) {
                // With no source, an ImageView shows errorId, falling back to placeholderId. Other
                // targets are left untouched.
                if (target instanceof ImageView) {
                    if (errorId > 0) {
                        ((ImageView) this.target).setImageResource(errorId);
                    } else if (placeholderId > 0) {
                        ((ImageView) this.target).setImageResource(placeholderId);
                    }
                }
            } else {
                if (placeholderId > 0) {
                    requestBuilder.placeholder(placeholderId);
                }
                if (errorId > 0) {
                    requestBuilder.error(errorId);
                }
                engine.beforeFormat(this, requestBuilder);

                // Only 565 and 8888 change the decode format; any other positive value leaves it
                // as is.
                if (bitmapFormat > 0) {
                    switch (bitmapFormat) {
                        case 565:
                            requestBuilder.format(DecodeFormat.PREFER_RGB_565);
                            break;
                        case 8888:
                            requestBuilder.format(DecodeFormat.PREFER_ARGB_8888);
                            break;
                    }
                }

                engine.afterFormat(this, requestBuilder);
                // A multiplier of 0 means unset, and override needs both width and height nonzero:
                // 200 by 0 applies no override.
                if (sizeMultiplier != 0) {
                    requestBuilder.sizeMultiplier(sizeMultiplier);
                }

                if (overrideWidth != 0 && overrideHeight != 0) {
                    requestBuilder.override(overrideWidth, overrideHeight);
                }

                engine.beforeLoad(this, requestBuilder);

                // In this branch only ImageView targets are loaded; a request for any other view
                // is built and then dropped.
                if (target instanceof ImageView) {
                    ImageView view = (ImageView) target;
                    ThreadUtil.assertMainThread();
                    Preconditions.requireNonNull(view, "Argument must not be null");
                    // options picked from the view's scale type, the builder itself is kept
                    BaseRequestOptions requestOptions = requestBuilder;
                    // Scale-type options apply only when no transformation is set yet and
                    // transformations are allowed. The view's ScaleType ordinal is mapped through
                    // ScaleTypeCases.POSITION, and any unmatched case keeps the builder's own
                    // options.
                    if (!BaseRequestOptions.isSet(requestBuilder.flags, BaseRequestOptions.TRANSFORMATION)
                            && requestBuilder.transformationAllowed
                            && view.getScaleType() != null) {
                        switch (RequestBuilder.ScaleTypeCases.POSITION[view.getScaleType().ordinal()]) {
                            case 1:
                                requestOptions = requestBuilder.clone().centerCrop();
                                break;
                            case 2:
                                requestOptions = requestBuilder.clone().centerInside();
                                break;
                            case 3:
                            case 4:
                            case 5:
                                requestOptions = requestBuilder.clone().fitCenter();
                                break;
                            case 6:
                                requestOptions = requestBuilder.clone().centerInside();
                                break;
                            default:
                        }
                    }

                    ImageLoadContext loaderContext = requestBuilder.loaderContext;

                    Class resourceClass = requestBuilder.resourceClass;

                    ImageViewTarget viewTarget;
                    // The view target follows the request's resource class: Bitmap gets a
                    // BitmapImageViewTarget, Drawable and its subclasses get a
                    // DrawableImageViewTarget, and any other class throws
                    // IllegalArgumentException.
                    if (loaderContext.applicationContext == null) {
                        throw null;
                    } else if (Bitmap.class.equals(resourceClass)) {
                        viewTarget = new BitmapImageViewTarget(view);
                    } else {
                        if (!Drawable.class.isAssignableFrom(resourceClass)) {
                            throw new IllegalArgumentException("Unhandled class: " + resourceClass + ", try .as*(Class).transcode(ResourceTranscoder)");
                        }
                        viewTarget = new DrawableImageViewTarget(view);
                    }

                    requestBuilder.into(viewTarget, null, requestOptions, ImageExecutors.MAIN_THREAD);
                }

            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Fields are set directly by callers. crossFade starts false, and the others keep Java
     * defaults until set.
     */
    public static class Builder {

        public Fragment fragment;
        public String url;
        public float sizeMultiplier;
        public String uri;
        public File file;
        public int resourceId;
        public String filePath;
        public String contentUri;
        public View target;
        public int overrideWidth;
        public int overrideHeight;
        public int priority;
        public int sizeMode;
        public int sizeValue;
        public int diskStrategy;
        public boolean skipMemory;
        public boolean crossFade = false;
        public int placeholderId;
        public boolean preload;
        public Listener callback;
        public Context context;
        public int thumbnailId;
        public int fallbackId;
        public int errorId;
        /**
         * bitmap format, 565或8888
         */
        public int bitmapFormat;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds and starts the load at once, so every other field must be set before this call.
         */
        public void into(View target) {
            this.target = target;
            ImageRequest request = new ImageRequest(this);
            request.load();
        }
    }

    /**
     * Receives results from the preload targets built in load.
     */
    public interface Listener {
        void onComplete();
        void onPlaceholder(Drawable placeholder);
    }
}
