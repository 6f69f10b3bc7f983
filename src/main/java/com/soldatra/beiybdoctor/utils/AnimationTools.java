/*
 * Static factories for view animations. One animates a view's layout width with a ValueAnimator.
 * The others build a linear TranslateAnimation, load an XML animation with the
 * anticipate-overshoot interpolator, or fetch a frame animation from an ImageView's background.
 * Only animWidthToView starts its animation; the others return it for the caller to start.
 */
package com.soldatra.beiybdoctor.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 动画工具类
 */

public class AnimationTools {
    public static void animWidthToView(final View view, int fromWidth, int toWidth, long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromWidth, toWidth);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame writes the current width into the same params object and applies it
                // again. For example, 0 to 200 over 400 ms with the default accelerate-decelerate
                // curve gives a width of 100 at 200 ms.
                layoutParams.width = (Integer) animator.getAnimatedValue();
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public static TranslateAnimation translateAnimation(int fromXType, int toXType, int fromYType, int toYType, long time) {
        // The ints widen to the four float pixel deltas of this constructor, in order from X, to
        // X, from Y, to Y.
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXType, toXType, fromYType, toYType);
        translateAnimation.setDuration(time);
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }

    public static Animation cycleAnimation(Context context, int resId) {
        Animation animation = AnimationUtils.loadAnimation(context, resId);
        // This replaces any interpolator set in the XML resource.
        animation.setInterpolator(context, android.R.anim.anticipate_overshoot_interpolator);
        return animation;
    }

    public static AnimationDrawable frameAnimation(ImageView imageView, int resId) {
        imageView.setBackgroundResource(resId);
        // resId must be an animation-list drawable, or this cast throws.
        return (AnimationDrawable) imageView.getBackground();
    }
}
