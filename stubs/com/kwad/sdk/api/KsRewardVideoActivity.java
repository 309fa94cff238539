package com.kwad.sdk.api;

import com.qq.e.comm.StandInAdActivity;

/**
 * Stand-in for the Kuaishou ad SDK: the screen its reward videos play in, under the SDK's screen name.
 */
public class KsRewardVideoActivity extends StandInAdActivity {
}
