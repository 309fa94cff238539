package com.qq.e.comm;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the GDT and Kuaishou ad SDKs: the screen their reward videos play in. The ad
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
