package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.StandInAdActivity;

/**
 * Stand-in for the GDT ad SDK: the screen its reward videos play in, under the SDK's screen name.
 */
public class PortraitADActivity extends StandInAdActivity {
}
