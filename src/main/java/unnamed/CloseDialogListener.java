package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The close dialog's confirm: the reward video's screen is left and the video counts as closed.
 */
public class CloseDialogListener implements DialogInterface.OnClickListener {
    public final RewardAdResult owner;
    public final Activity activity;

    public CloseDialogListener(RewardAdResult owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        owner.onAdClose();
    }
}
