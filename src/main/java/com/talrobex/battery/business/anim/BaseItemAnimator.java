/*
 * Animates item changes. animateChange moves the new view back onto the old one's spot, hides it
 * and queues it; runPendingAnimations then slides each queued view to its place while fading it
 * in. Two lists hold the state, one for changes not yet started and one for animations in flight,
 * and isRunning is true while either holds anything. dispatchFinishedWhenDone tells RecyclerView
 * that all animations are finished once both lists are empty.
 */
package com.talrobex.battery.business.anim;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemChangeAnimListener;

/**
 * Item animator of the app's lists: a changed item's new view fades in and slides back from where
 * the old one stood.
 */
public class BaseItemAnimator extends SimpleItemAnimator {

    public final List<ChangeInfo> pendingChanges = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    public static class ChangeInfo {
        public final RecyclerView.ViewHolder newHolder;

        public ChangeInfo(RecyclerView.ViewHolder newHolder) {
            this.newHolder = newHolder;
        }
    }

    public static class VpaListenerAdapter implements ViewPropertyAnimatorListener {

        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        if (newHolder == null) {
            // Returning false means nothing was queued for this change, so there is nothing to run
            // later.
            return false;
        }
        View view = newHolder.itemView;
        // The offsets put the new view where the old one stood; for example, moving from (100, 40)
        // to (100, 200) gives a translation of (0, -160).
        ViewCompat.setTranslationX(view, fromLeft - toLeft);
        ViewCompat.setTranslationY(view, fromTop - toTop);
        // The view stays invisible until runPendingAnimations fades it up to 1.
        ViewCompat.setAlpha(view, 0f);
        pendingChanges.add(new ChangeInfo(newHolder));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        for (ChangeInfo changeInfo : pendingChanges) {
            View view = changeInfo.newHolder.itemView;
            ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
            changeAnimations.add(changeInfo.newHolder);
            animation.translationX(0f).translationY(0f).alpha(1f).setDuration(getChangeDuration())
                    .setListener(new ItemChangeAnimListener(this, changeInfo, animation, view)).start();
        }
        // The queue is cleared after the loop so each change starts only once; started changes
        // stay tracked in changeAnimations.
        pendingChanges.clear();
    }

    @Override
    public boolean isRunning() {
        return !pendingChanges.isEmpty() || !changeAnimations.isEmpty();
    }

    public static void dispatchFinishedWhenDone(BaseItemAnimator animator) {
        if (!animator.isRunning()) {
            animator.dispatchAnimationsFinished();
        }
    }
}
