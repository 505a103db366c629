package app.dialog

import android.view.View

/**
 * Second material slot of the merge dialog: picks or drops its card.
 */
class MergeSlot2Click(private val dialog: ComposeCardMoneyDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        toggleMergeSlot(dialog, 1, dialog.slot2Enabled, dialog.binding.itemTwoBg, dialog.binding.itemTwoIcon)
    }
}
