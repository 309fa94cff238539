package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talrobex.function.watchdog.keepalive.OnePixelActivity;

import java.lang.ref.WeakReference;

/**
 * Keeps the process alive while the screen is off by showing the one-pixel activity, and closes it
 * when the screen comes on. Screens the whitelist names (the pixel itself, ad SDK screens) are left
 * alone.
 */
public class KeepAliveManager extends BroadcastReceiver {
    public static final KeepAliveManager INSTANCE = new KeepAliveManager();

    public final WhitelistPackages whitelist = new WhitelistPackages(this);
    public WeakReference<Activity> pixelActivity;

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(this, filter);
    }

    public boolean isWhitelisted(Activity activity) {
        String name = activity.getClass().getName();
        for (String prefix : whitelist) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Activity top = CollectionUtils.getTopActivity();
            if (top == null || !isWhitelisted(top)) {
                context.startActivity(new Intent(context, OnePixelActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            Activity pixel = pixelActivity == null ? null : pixelActivity.get();
            if (pixel != null) {
                pixel.finish();
            }
        }
    }
}
