package app.dialog

import android.view.View

/**
 * First material slot of the merge dialog: picks or drops its card.
 */
class MergeSlot1Click(private val dialog: ComposeCardMoneyDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        toggleMergeSlot(dialog, 0, dialog.slot1Enabled, dialog.binding.itemOneBg, dialog.binding.itemOneIcon)
    }
}

/**
 * Drops a picked material, or picks it while merges are left (canMerge); then greys or restores
 * the other slots and refreshes the sum.
 */
internal fun toggleMergeSlot(dialog: ComposeCardMoneyDialog, index: Int, picked: Boolean, bg: View, icon: View) {
    val model = dialog.models?.getOrNull(index) ?: return
    if (picked) {
        dialog.cardList.remove(model)
        dialog.mergedCount--
    } else {
        if (!dialog.canMerge()) return
        dialog.cardList.add(model)
        dialog.mergedCount++
    }
    dialog.setItemSelected(bg, icon, !picked)
    when (index) {
        0 -> dialog.slot1Enabled = !picked
        1 -> dialog.slot2Enabled = !picked
        2 -> dialog.slot3Enabled = !picked
        else -> dialog.slot4Enabled = !picked
    }
    dialog.updateSlots()
    dialog.updateView()
}
