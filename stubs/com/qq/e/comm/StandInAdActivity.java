package com.qq.e.comm;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the four ad networks' SDKs: the screen their ads play in; each network's reward
 * videos play in a subclass under that network's screen name (GDT PortraitADActivity, Kuaishou
 * KsRewardVideoActivity, Baidu MobRewardVideoActivity, Pangle TTRewardVideoActivity). The ad
 * that starts it leaves itself in {@link #pending}; the screen hands itself to it once created.
 */
public class StandInAdActivity extends Activity {

    /** what the next screen plays: the ad is given the screen */
    public interface Playable {
        void play(Activity screen);
    }

    public static Playable pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Playable ad = pending;
        pending = null;
        if (ad != null) {
            ad.play(this);
        }
    }
}
