/*
 * Animator listener whose end handler only calls the base adapter and adds no behavior.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorEndAdapter : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
    }
}
