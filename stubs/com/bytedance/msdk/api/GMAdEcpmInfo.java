package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore mediation SDK: which network filled a shown ad, and its price.
 */
public interface GMAdEcpmInfo {
    String getAdNetworkPlatformName();

    String getAdNetworkRitId();

    String getPreEcpm();
}
