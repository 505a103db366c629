/*
 * A title-less dark dialog whose content is the inflated upgrade layout. Builder carries the
 * values a caller sets, and UpdateClickListener reads its downloadUrl to open the browser before
 * it dismisses the dialog.
 */
package lib.app.dialog.upgrade

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogUpgradeBinding

/**
 * Offers the new version: its notes in content, confirm downloads it, cancel closes the dialog.
 */
class UpgradeDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    var binding: DialogUpgradeBinding

    interface OnUpdateListener {
        fun onUpdateLater()
    }

    class Builder {
        var activity: Context? = null
        /**
         * When this is null or empty, confirm only closes the dialog, because UpdateClickListener
         * checks it first.
         */
        var downloadUrl: String? = null
        var guideMemo: String? = null
        var upgradeRes: ClientUpgradeRes? = null
        var listener: OnUpdateListener? = null
    }

    init {
        // Android requires window features to be requested before setContentView, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false)
        binding = DialogUpgradeBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
    }
}
