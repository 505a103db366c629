package lib.app.dialog.upgrade

import android.content.Intent
import android.net.Uri
import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * Confirm: the new version's download link opens in the browser and the dialog closes.
 */
class UpdateClickListener(private val dialog: UpgradeDialog, private val builder: UpgradeDialog.Builder) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        val url = builder.downloadUrl
        if (!url.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            dialog.context.startActivity(intent)
        }
        dialog.dismiss()
    }
}
