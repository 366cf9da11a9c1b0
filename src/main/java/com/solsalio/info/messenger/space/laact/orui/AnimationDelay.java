package com.solsalio.info.messenger.space.laact.orui;

/**
 * How long an {@link AnimatorChain} waits before it plays.
 */
public class AnimationDelay {
    final long millis;

    public AnimationDelay(long millis) {
        this.millis = millis;
    }
}
