package app.dialog

import android.view.View

/**
 * Draw button of the nine-grid dialog: tells the caller and starts the draw request.
 */
class NineDrawClickListener(
    private val dialog: NineRewardDialog,
    private val params: NineRewardDialog.RewardParams
) : View.OnClickListener {
    override fun onClick(v: View) {
        params.listener?.onStart()
        dialog.binding.nineRewardView.startNineReward()
    }
}
