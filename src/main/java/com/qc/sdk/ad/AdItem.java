package com.qc.sdk.ad;

/**
 * One ad of the SDK's own API as the ad server describes it (AdParser fills it): what the banner
 * and the other own-API views show, and where a click leads.
 */
public class AdItem {
    public String id;
    public String title;
    public String desc;
    public String iconUrl;
    public String imageUrl;
    public String videoUrl;
    public String clickUrl;
    // 1 downloads an app, else opens clickUrl
    public int interactionType;
}
