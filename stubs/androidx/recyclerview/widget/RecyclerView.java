// Stand-in for androidx.recyclerview's RecyclerView (androidx.recyclerview.widget): only the nested
// types the item animators build on.
package androidx.recyclerview.widget;

import android.view.View;

public class RecyclerView {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemAnimator {

        public long getChangeDuration() {
            return 250;
        }

        public abstract void runPendingAnimations();

        public abstract boolean isRunning();

        public final void dispatchAnimationsFinished() {
        }
    }
}
