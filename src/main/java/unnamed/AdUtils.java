/*
 * Static helpers shared by the ad loaders. They tell whether an Activity belongs to an ad SDK by
 * its class name, build event-name templates and report keys, and add or remove a hint view in a
 * container. Report keys are built with String.format and sent through the event dispatcher held
 * by AdConfig2.ConfigHolder.INSTANCE, using the platform names from getPlatformName. The only
 * state is the prefix list filled once in the static block.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.talrobex.ad.view.CleanAdHintView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdUtils {

    /**
     * Package prefixes of ad SDK classes, read by isAdActivity. The list is public and mutable, so
     * entries added later also count as matches.
     */
    public static final List<String> adSdkPrefixes = new ArrayList<>();

    static {
        adSdkPrefixes.add("com.bytedance");
        adSdkPrefixes.add("com.qq");
        adSdkPrefixes.add("com.ksad");
        adSdkPrefixes.add("com.kwad");
        adSdkPrefixes.add("com.kwai");
        adSdkPrefixes.add("com.tencent");
    }

    public static boolean isAdActivity(Activity activity) {
        if (activity==null) return false;
        String className = activity.getClass().getName();
        // A match is a substring test anywhere in the fully qualified class name, so a prefix does
        // not have to start the name. A null Activity is never an ad Activity.
        for (String prefix : adSdkPrefixes) {
            if (className.contains(prefix)) return true;
        }
        return false;
    }
    



    /**
     * Returns a format template with two %s slots for the caller to fill. sdkType 100 is tested
     * before bidding, so a bidding candidate of type 100 still gets the _gm suffix. A null
     * candidate gets the plain template.
     */
    public static String getShowEventName(AdCandidate candidate) {
        String name = "%s_show_%s";
        if (candidate == null) {
            return name;
        }
        if (candidate.sdkType == 100) {
            return "%s_show_%s_gm";
        }
        return candidate.bidding ? "%s_show_%s_bidding" : name;
    }

    /**
     * 根据id移除对应的View
     *
     * @param container 父容器
     * @param id        需移除View的id
     */
    public static void removeViewById(ViewGroup container, int id) {
        // A zero id is treated as no id, and nothing is searched.
        if (container == null || id == 0) {
            return;
        }
        // findViewById searches the container itself and all its descendants, not only its direct
        // children.
        View view = container.findViewById(id);
        if (view != null) {
            container.removeView(view);
        }
    }

    public static void reportWaterfall(AdRequest request, int platformId, float cost) {
        // Bidding keys leave out position and level. For example, source feed, platform 0, bidding
        // and cost 0.456 give feed_unknown_bidding_0.46. The same values without bidding, with
        // position top and level 2, give feed_unknown_top_2_0.46. Because Locale.getDefault() is
        // used, the decimal separator follows the device locale.
        String key = request.bidding ? String.format(Locale.getDefault(), "%s_%s_bidding_%.2f", request.source, getPlatformName(platformId), cost) : String.format(Locale.getDefault(), "%s_%s_%s_%d_%.2f", request.source, getPlatformName(platformId), request.position, request.level, cost);
        AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.dispatch("waterfull", key);
    }

    /**
     * Creates the hint view and gives it the id, so removeViewById can later detach it, then adds
     * it to parent. With the close option it wraps its content and sits 10dp from the left and
     * 130dp from the top. Without it, the view spans the parent's width and sits 16dp from the
     * top.
     */
    public static CleanAdHintView addHintView(@NonNull Context context, @NonNull ViewGroup parent, int id, boolean enableClose, int fullX, int fullY) {
        CleanAdHintView view = new CleanAdHintView(context, enableClose, fullX, fullY);
        view.setId(id);
        ViewGroup.LayoutParams params;
        if (enableClose) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setX(CollectionUtils.dpToPx(context, 10.0f));
            view.setY(CollectionUtils.dpToPx(context, 130.0f));
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setY(CollectionUtils.dpToPx(context, 16.0f));
        }
        parent.addView(view, params);
        return view;
    }

    /**
     * Sends one of four ad_data_temp keys. isFront picks direct_return over cache_return, and
     * bidding drops the slot from the key. A null request sends nothing.
     */
    public static void reportCacheReturn(AdRequest request, String slot, int level) {
        if (request == null) return;

        if (request.isFront) {
            if (request.bidding) {
                AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.dispatch("ad_data_temp", String.format(Locale.getDefault(), "%s_%s_%d_direct_return_bidding", request.source, getPlatformName(request.platformId), level));
            } else {
                AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.dispatch("ad_data_temp", String.format(Locale.getDefault(), "%s_%s_%s_%d_direct_return", request.source, getPlatformName(request.platformId), slot, level));
            }
        } else {
            if (request.bidding) {
                AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.dispatch("ad_data_temp", String.format(Locale.getDefault(), "%s_%s_%d_cache_return_bidding", request.source, getPlatformName(request.platformId), level));
            } else {
                AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.dispatch("ad_data_temp", String.format(Locale.getDefault(), "%s_%s_%s_%d_cache_return", request.source, getPlatformName(request.platformId), slot, level));
            }
        }
    }



    /**
     * Mirrors getShowEventName with click in place of show, including the rule that sdkType 100
     * wins over bidding.
     */
    public static String getClickEventName(AdCandidate candidate) {
        String name = "%s_click_%s";
        if (candidate == null) {
            return name;
        }
        if (candidate.sdkType == 100) {
            return "%s_click_%s_gm";
        }
        return candidate.bidding ? "%s_click_%s_bidding" : name;
    }

    public static String getPlatformNameForSource(int platformId, String source) {
        // 平台 100 时按来源解析实际平台
        if (platformId == 100) {
            return getPlatformName(AdSourceUtils.getPlatformId(source));
        }
        // Any id other than 100 is named directly.
        return getPlatformName(platformId);
    }

    /**
     * Ids 1, 2, 3, 4 and 6 have fixed names. Every other id, including 0 and 5, gives unknown.
     */
    public static String getPlatformName(int sdkFrom) {
        switch (sdkFrom) {
            case 2:
                return "gdt";
            case 1:
                return "toutiao";
            case 3:
                return "baidu";
            case 4:
                return "kshou";
            case 6:
                return "moxiu";
            default:
                return "unknown";
        }
    }
}
