package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The close button over a playing reward video: asks the user in the close dialog first.
 */
public class RewardCloseClickListener implements View.OnClickListener {
    public final AdContainer owner;
    public final Activity activity;

    public RewardCloseClickListener(AdContainer owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdContainer.showCloseDialog(owner, activity);
    }
}
