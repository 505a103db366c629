package app.dialog

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * The "200 right answers" button: state 1 (reached, not drawn) opens the wheel at draw level 2
 * (the server pays by level), state 0
 * sends the user to answer; both close the sheet. State 2 (done) does nothing.
 */
class TwoButtonClickListener(
    private val state: Ref.IntRef,
    private val params: EverydayTaskDialog.EverydayTaskParams,
    private val dialog: EverydayTaskDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (state.element) {
            1 -> params.listener?.onGoLuckDraw(2)
            EverydayTaskDialog.STATE_NONE -> params.listener?.onGoAnswer()
            else -> return
        }
        dialog.release()
        dialog.dismiss()
    }
}
