package app.dialog

import android.view.View
import android.widget.CompoundButton
import app.common.prefs.AppPreferences
import com.bytedance.applog.tracker.Tracker

/**
 * The agreement box: its state is kept (TimeUtils.isAgreeChecked reads it) and, once ticked, the
 * tip goes and the finger points at the bind button.
 */
class PrivacyCheckListener(private val dialog: BindWxDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Tracker.onCheckedChanged(buttonView, isChecked)
        AppPreferences.getInstance().putBoolean("AGREE_CHECKED", isChecked)
        if (isChecked) {
            dialog.binding.bindTip.visibility = View.GONE
            dialog.startLottie()
        } else if (dialog.binding.fingerLottie.isAnimating) {
            dialog.binding.fingerLottie.cancelAnimation()
        }
    }
}
