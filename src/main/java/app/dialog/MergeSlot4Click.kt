package app.dialog

import android.view.View

/**
 * Fourth material slot of the merge dialog: picks or drops its card.
 */
class MergeSlot4Click(private val dialog: ComposeCardMoneyDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        toggleMergeSlot(dialog, 3, dialog.slot4Enabled, dialog.binding.itemFourBg, dialog.binding.itemFourIcon)
    }
}
