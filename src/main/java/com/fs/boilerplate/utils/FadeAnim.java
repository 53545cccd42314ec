/*
 * Fades views in and out as a Visibility transition. onAppear animates alpha from 0 to 1 and
 * onDisappear from 1 to 0, both through createAnimation.
 */
package com.fs.boilerplate.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

public class FadeAnim extends Visibility {
    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return createAnimation(view, 0f, 1f);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return createAnimation(view, 1f, 0f);
    }

    /**
     * ofFloat is given only the end value, so the animator reads its start from the view's current
     * alpha; setting startAlpha first makes that the starting point. The end listener pins the
     * final alpha, and because an Android cancel also fires onAnimationEnd, a fade that is cut
     * short still leaves the view at endAlpha.
     */
    private Animator createAnimation(final View view, float startAlpha, final float endAlpha) {
        view.setAlpha(startAlpha);

        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", endAlpha);
        anim.setDuration(2000);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(endAlpha);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        return anim;
    }
}
