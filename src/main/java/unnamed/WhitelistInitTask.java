/*
 * Registers entries with the cleaning SDK's whitelists. It gets three whitelist handles from the
 * app context and initialises each one with a type code. It then inserts one or two entries whose
 * type field repeats that code. For types 5 and 7 the entry text goes in value, and for type 6 it
 * goes in packageName. The Void input is ignored, and the result is always null.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

/**
 * 白名单初始化
 */
public class WhitelistInitTask implements Transformer<Void, Void> {

    @Override
    public Void apply(Void unused) {
        // 文件清理白名单
        IWhitelist instance =
                ClearSDKUtils.getWhitelistImpl(AppContext.context);
        // The code passed to init matches the type set on every entry inserted through this
        // handle; the later handles for types 7 and 6 follow the same rule.
        instance.init(5);
        WhitelistInfo apkWhitelistInfo = new WhitelistInfo();
        apkWhitelistInfo.type = 5;
        apkWhitelistInfo.value = "Android/data/com.example.mainapp/files/apk_downloaded";
        instance.insert(apkWhitelistInfo);
        WhitelistInfo apkWhitelistInfo4 = new WhitelistInfo();
        apkWhitelistInfo4.type = 5;
        apkWhitelistInfo4.value = "Android/data/com.example.toolapp/files/apk_downloaded";
        instance.insert(apkWhitelistInfo4);
        // Each type gets its own freshly obtained handle, initialised with that type, instead of
        // reusing the first one.
        IWhitelist instance2 = ClearSDKUtils.getWhitelistImpl(AppContext.context);
        instance2.init(7);
        WhitelistInfo apkWhitelistInfo5 =
                new WhitelistInfo();
        apkWhitelistInfo5.type = 7;
        apkWhitelistInfo5.value = "com.example.toolapp";
        instance2.insert(apkWhitelistInfo5);
        IWhitelist instance3 =
                ClearSDKUtils.getWhitelistImpl(AppContext.context);
        instance3.init(6);
        WhitelistInfo apkWhitelistInfo6 = new WhitelistInfo();
        apkWhitelistInfo6.type = 6;
        apkWhitelistInfo6.packageName = "com.example.toolapp";
        instance3.insert(apkWhitelistInfo6);
        return null;
    }

}
