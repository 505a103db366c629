/*
 * Listens for an animator's end and only passes it on to the base adapter, adding nothing.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class AnimationEndListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        super.onAnimationEnd(animator)
    }
}
