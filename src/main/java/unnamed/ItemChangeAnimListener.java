/*
 * Listens to the view animation for one item change run by BaseItemAnimator. When the animation
 * starts, it reports the change as starting. When it ends, it puts the target view back in its
 * resting state, reports the change as finished and removes it from the animator's running
 * changes. It then hands the animator to dispatchFinishedWhenDone.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.talrobex.battery.business.anim.BaseItemAnimator;

/** 数据变化动画监听 */
public class ItemChangeAnimListener extends BaseItemAnimator.VpaListenerAdapter {

    public final BaseItemAnimator animator;

    public final BaseItemAnimator.ChangeInfo changeInfo;

    public final ViewPropertyAnimatorCompat viewAnimation;

    public final View targetView;

    public ItemChangeAnimListener(BaseItemAnimator animator, BaseItemAnimator.ChangeInfo changeInfo,
                                  ViewPropertyAnimatorCompat viewAnimation, View targetView) {
        this.animator = animator;
        this.changeInfo = changeInfo;
        this.viewAnimation = viewAnimation;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(View view) {
        // Detaching first means this end handler cannot fire again if the same view animator is
        // used for a later animation.
        viewAnimation.setListener(null);
        // Alpha 1 and zero translation undo whatever the change animation applied, so the view is
        // not left half-faded or shifted.
        ViewCompat.setAlpha(targetView, 1f);
        ViewCompat.setTranslationX(targetView, 0f);
        ViewCompat.setTranslationY(targetView, 0f);
        animator.dispatchChangeFinished(changeInfo.newHolder, false);
        // Removal happens before dispatchFinishedWhenDone, so that call no longer finds this
        // change among the running ones.
        animator.changeAnimations.remove(changeInfo.newHolder);
        BaseItemAnimator.dispatchFinishedWhenDone(animator);
    }

    @Override
    public void onAnimationStart(View view) {
        animator.dispatchChangeStarting(changeInfo.newHolder, false);
    }
}
