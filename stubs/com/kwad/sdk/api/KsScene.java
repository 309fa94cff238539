package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK: what a load asks for: the slot id, the width in px and the
 * number of ads (one unless set).
 */
public class KsScene {
    final long posId;
    int width;
    int adNum = 1;
    boolean needShowMiniWindow;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public Builder width(int width) {
            scene.width = width;
            return this;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder needShowMiniWindow(boolean needShowMiniWindow) {
            scene.needShowMiniWindow = needShowMiniWindow;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
