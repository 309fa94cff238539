/*
 * Shows a message with OK and Cancel buttons before a reward video is closed early. OK forwards to
 * the listener field, and Cancel only dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks before a reward video is closed early; the listener hears the confirm.
 */
public class RewardCloseDialog extends AlertDialog {

    /**
     * Read when OK is clicked, not when the dialog is built, so it can be set or replaced after
     * construction; while it is null, OK just dismisses.
     */
    public DialogInterface.OnClickListener listener;

    public RewardCloseDialog(Activity activity, String message) {
        super(activity);
        setMessage(message);
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        });
        // A null listener leaves the button to AlertDialog's own handling, which only dismisses
        // the dialog.
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
