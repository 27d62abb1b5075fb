/*
 * Expands and collapses a view by animating its layout height, and turns an indicator view 90
 * degrees to match. The open and close methods both use createDropAnimator, which writes each
 * animated value into the view's layout params. The two rotations run for 100 ms about the view's
 * center.
 */
package com.belderix.mx_lib_utils.util.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class OpenShrinkAnimUtil {

    /**
     * Shrinks the view from its current height to 0 and only then hides it, so it stays visible
     * while collapsing; its layout height is left at 0.
     */
    public static void animateClose(final View view) {
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Makes the view visible first so the growth from 0 to h can be seen; the caller supplies h,
     * and the height stays fixed at h afterwards.
     */
    public static void animateOpen(final View view, int h) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0, h);
        animator.start();
    }

    /**
     * Turns the view from 90 back to 0 degrees, undoing animationIvOpen; setFillAfter keeps the
     * final angle once the animation ends.
     */
    public static void animationIvClose(View view) {
        Animation animation = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(100);
        view.startAnimation(animation);
    }

    public static void animationIvOpen(View view) {
        Animation animation = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(100);
        view.startAnimation(animation);
    }

    private static ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
}
