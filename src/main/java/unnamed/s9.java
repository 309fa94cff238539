package unnamed;

import android.content.Context;

/**
 * Entry to image loading: one instance per application.
 */
public class s9 {

    public static s9 instance;

    public final u9 context;
    public final hh f;

    public s9(Context context) {
        this.context = new u9(context);
        f = new hh(this.context);
    }

    public static synchronized s9 a(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context.c != application) {
            instance = new s9(application);
        }
        return instance;
    }

    public static z9 b(Context context) {
        return a(context).f.a(context);
    }
}
