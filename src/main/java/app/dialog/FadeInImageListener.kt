/*
 * Makes the owner dialog's delayed image visible once the animation it is attached to finishes.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeInImageListener(val owner: MoreRewardDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        owner.binding.delayedImage?.setVisibility(View.VISIBLE)
    }
}
