/*
 * Animator listener whose end callback only defers to the adapter's default handling.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener2 : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
    }
}
