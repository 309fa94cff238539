/*
 * Holds a fixed set of activity simple names and two package names, added in the constructor so
 * that each new instance starts with the same entries in the same order. The list is an ordinary
 * mutable ArrayList, so code holding an instance can still add or remove entries after it is
 * built.
 */
package unnamed;

import java.util.ArrayList;

public class ProtectedActivityList extends ArrayList<String> {
    /**
     * The braces inside the constructor are a plain block that only groups the add calls; the
     * entries are appended in source order.
     */
    public ProtectedActivityList() {
        {
            add("MemoryBoostActivity");
            add("SuperClearActivity");
            add("CoolingDownActivity");
            add("CoolingSnowActivity");
            add("WXCleanActivity");
            add("QQCleanActivity");
            add("MessageListActivity");
            add("DeepClearActivity");
            add("PhoneVerifyActivity");
            add("BenchEntryActivity");
            add("UEMeasureActivity");
            add("VRPreconditionActivity");
            add("BenchmarkMainActivity");
            add("ScreenTest");
            add("ScreenColorActivity");
            add("ScreenGrayActivity");
            add("ScreenMultiTouchActivity");
            add("ScreenTouchActivity");
            add("LuckyMoneyPartyActivityNew");
            add("RedEnvelopeTaskActivity");
            add("CheckEnterActivity");
            add("CheckActivity");
            add("CheckResultActivity");
            add("ChargePopActivity");
            add("LockScreenActivity");

            //${活动和广告}
            add("BaseRewardVideoActivity");
            // Reward video and campaign screens follow, grouped under the existing heading above.
            add("CheckInRewardVideoActivity");
            add("CoinVideoActivity");
            add("RedEnvelopeRewardVideoActivity");
            add("RewardVideoTaskActivity");
            add("WalkRewardVideoActivity");

            //${检测项相关界面}
            add("BaseCheckActivity");
            // Screens for the individual device checks, such as camera, microphone, screen colour,
            // gyroscope and touch.
            add("CameraActivity");
            add("CheckMicroActivity");
            add("CheckScreenColorActivity");
            add("GyroscopeActivity");
            add("TouchBulbActivity");

            //${弹窗}
            add("GrantPermissionsActivity");
            add("RequestPermissionActivity");
            add("RequestPermissionHelperActivity");


            //${三方广告}
            add("com.bytedance.sdk");
            add("com.qq");
        }
    }
}
