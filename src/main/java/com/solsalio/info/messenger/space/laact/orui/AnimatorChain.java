/*
 * Builds an AnimatorSet that plays the given animators all at once on one view, after an optional
 * start delay. The builder only collects settings, and build() does all the work: it creates the
 * set, starts it and returns it already running, so a caller can keep it to cancel or listen to
 * it. If delay() is never called, the start delay stays 0.
 */
package com.solsalio.info.messenger.space.laact.orui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Plays animators together on a view after a delay.
 */
public class AnimatorChain {

    public static class Builder {
        private final View view;
        private long delay;
        private Animator[] animators;

        public Builder(View view) {
            this.view = view;
        }

        public Builder delay(AnimationDelay delay) {
            this.delay = delay.millis;
            return this;
        }

        public Builder together(Animator... animators) {
            this.animators = animators;
            return this;
        }

        /**
         * Makes the chain, starts it and returns it.
         */
        public Animator build() {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            // AnimatorSet.setTarget hands the view to every child animator, so the animators
            // passed to together() run on this view whatever target they were made with.
            set.setTarget(view);
            set.setStartDelay(delay);
            set.start();
            return set;
        }
    }
}
