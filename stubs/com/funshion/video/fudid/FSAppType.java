// Stand-in for the Funshion video SDK's app type (com.funshion.video.fudid.FSAppType).
package com.funshion.video.fudid;

public enum FSAppType {
    APP
}
