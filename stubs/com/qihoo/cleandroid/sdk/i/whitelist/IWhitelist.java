// Stand-in for the Qihoo clean SDK's whitelist (com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist).
package com.qihoo.cleandroid.sdk.i.whitelist;

public interface IWhitelist {

    void init(int type);

    void insert(WhitelistInfo info);
}
