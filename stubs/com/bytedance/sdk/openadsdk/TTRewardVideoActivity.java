package com.bytedance.sdk.openadsdk;

import com.qq.e.comm.StandInAdActivity;

/**
 * Stand-in for the Pangle ad SDK: the screen its reward videos play in, under the SDK's screen name.
 */
public class TTRewardVideoActivity extends StandInAdActivity {
}
