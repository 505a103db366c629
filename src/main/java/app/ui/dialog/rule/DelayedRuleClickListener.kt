/*
 * Each click is handed to Tracker.onClick first, then the rules dialog is dismissed, with nothing
 * reported back.
 */
package app.ui.dialog.rule

import android.view.View
import app.dialog.rule.delay.DelayedRuleDialog
import com.bytedance.applog.tracker.Tracker

/**
 * Close on the delayed-withdrawal rules: dismisses the dialog.
 */
class DelayedRuleClickListener(
    private val dialog: DelayedRuleDialog,
    builder: DelayedRuleDialog.Builder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
    }
}
