// Stand-in for the Qihoo clean SDK's entry helper (com.qihoo.cleandroid.sdk.utils.ClearSDKUtils).
// The whitelist is kept in memory per type, where the clean SDK would keep its own.
package com.qihoo.cleandroid.sdk.utils;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClearSDKUtils {

    public static final Map<Integer, List<WhitelistInfo>> WHITELISTS = new HashMap<>();

    public static IWhitelist getWhitelistImpl(Context context) {
        return new IWhitelist() {
            private int type;

            @Override
            public void init(int type) {
                this.type = type;
                synchronized (WHITELISTS) {
                    if (!WHITELISTS.containsKey(type)) {
                        WHITELISTS.put(type, new ArrayList<>());
                    }
                }
            }

            @Override
            public void insert(WhitelistInfo info) {
                synchronized (WHITELISTS) {
                    WHITELISTS.get(type).add(info);
                }
            }
        };
    }
}
