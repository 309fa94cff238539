// Stand-in for the Funshion video SDK's partner type (com.funshion.video.init.FSPartnerType).
package com.funshion.video.init;

public class FSPartnerType {
    private final String name;

    public FSPartnerType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
