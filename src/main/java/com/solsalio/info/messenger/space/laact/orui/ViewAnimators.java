package com.solsalio.info.messenger.space.laact.orui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimators {
    /**
     * Fades the view in over the given duration.
     */
    public static Animator create(View view, long duration) {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(duration);
    }
}
