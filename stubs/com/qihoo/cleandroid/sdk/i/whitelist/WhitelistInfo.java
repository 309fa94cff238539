// Stand-in for the Qihoo clean SDK's whitelist entry (com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo).
package com.qihoo.cleandroid.sdk.i.whitelist;

public class WhitelistInfo {
    public int type;
    public String value;
    public String packageName;
}
