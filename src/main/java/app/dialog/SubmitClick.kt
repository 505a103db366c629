package app.dialog

import android.view.View
import card.merge.MergeCardTask

/**
 * Merge button: sends the main card with the picked materials once; WithdrawCallback reports back.
 */
class SubmitClick(private val dialog: ComposeCardMoneyDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val card = dialog.card ?: return
        val activity = dialog.activity ?: return
        if (!dialog.hasModels || dialog.isLoading) return
        dialog.isLoading = true
        MergeCardTask(card, ArrayList(dialog.cardList), WithdrawCallback(dialog), activity).call()
    }
}
