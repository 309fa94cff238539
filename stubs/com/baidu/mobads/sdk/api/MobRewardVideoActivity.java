package com.baidu.mobads.sdk.api;

import com.qq.e.comm.StandInAdActivity;

/**
 * Stand-in for the Baidu ad SDK: the screen its reward videos play in, under the SDK's screen name.
 */
public class MobRewardVideoActivity extends StandInAdActivity {
}
