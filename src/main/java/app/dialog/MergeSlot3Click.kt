package app.dialog

import android.view.View

/**
 * Third material slot of the merge dialog: picks or drops its card.
 */
class MergeSlot3Click(private val dialog: ComposeCardMoneyDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        toggleMergeSlot(dialog, 2, dialog.slot3Enabled, dialog.binding.itemThreeBg, dialog.binding.itemThreeIcon)
    }
}
