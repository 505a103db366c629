/*
 * Handles the end of a card animation by removing the front card from
 * WithdrawalDelayDialog.cardViews. It then shows the next card with a fresh five-second count, or,
 * once the list is empty, hides the card group and schedules DelayedStartTask after 100 ms.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class DelayAnimatorListener(
    private val mDialog: WithdrawalDelayDialog
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // For example, with three cards the first is hidden and removed, and the card that was at
        // index 1 is shown next.
        if (mDialog.cardViews.isNotEmpty()) {
            mDialog.cardViews[0].visibility = View.INVISIBLE
            mDialog.cardViews.removeAt(0)
        }
        if (mDialog.cardViews.isEmpty()) {
            mDialog.binding.cardGroup.visibility = View.INVISIBLE
            mDialog.tickHandler?.postDelayed(DelayedStartTask(mDialog), 100)
        } else {
            mDialog.binding.titleLottie.setImageAssetsFolder("forward_delay_more_title/images")
            mDialog.binding.titleLottie.setAnimation("forward_delay_more_title/data.json")
            mDialog.binding.titleLottie.playAnimation()
            mDialog.remainingSeconds = 5
            mDialog.showCard(mDialog.cardViews[0])
        }
    }
}
