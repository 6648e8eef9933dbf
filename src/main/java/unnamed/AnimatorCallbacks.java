/*
 * Static Animator start and end callbacks for a uh owner; both ignore their arguments and do
 * nothing.
 */
package unnamed;

import android.animation.Animator;

import com.kwai.network.a.uh;

/**
 * No-op animator callback methods.
 */
public final class AnimatorCallbacks {
    public static void onAnimationStart(uh owner, Animator animator) {}

    public static void onAnimationEnd(uh owner, Animator animator) {}
}
