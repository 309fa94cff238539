package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the GroMore mediation SDK: the reward a reward video reports.
 */
public interface RewardItem {
    boolean rewardVerify();
}
