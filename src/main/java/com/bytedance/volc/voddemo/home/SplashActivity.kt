package com.bytedance.volc.voddemo.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ad.reward.TimeUtils
import app.common.prefs.AppPreferences
import app.common.toast.ToastUtils
import app.dialog.ProtocolDialog
import app.dialog.ProtocolDialog2
import app.net.api.client.AdEventReporter
import app.net.api.client.listener.UserDeviceListener
import androidx.appcompat.app.AppCompatActivity
import com.yd.make.mi.model.VUserDevice
import com.activity.AppNoNetWorkActivity
import com.app.application.VodApp
import com.html.activity.UserLinkActivity

/**
 * The launcher. On the first run the user is asked to agree to the privacy terms (ProtocolDialog, then
 * ProtocolDialog2 after a disagree; a second refusal closes the app). Once agreed, the device is
 * registered with the backend (initUserV6) and MainActivity opens; without a network AppNoNetWorkActivity
 * offers a retry. Later runs go straight on.
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        /** Set once the user has agreed to the privacy terms. */
        const val USER_AGREEMENT_KEY = "APP_USER_AGREEMENT"

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SplashActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppPreferences.getInstance().getBoolean(USER_AGREEMENT_KEY, false)) {
            onAgreed()
        } else {
            showProtocol()
        }
    }

    private fun showProtocol() {
        val builder = ProtocolDialog.ProtocolDialogBuilder(this)
        builder.params.callback = object : ProtocolDialog.ProtocolCallback() {
            override fun onAgree() = agree()
            override fun onDisagree() = showProtocolExplain()
            override fun onPrivacy() = UserLinkActivity.start(this@SplashActivity, "https://app.example/privacy.html")
            override fun onAgreement() = UserLinkActivity.start(this@SplashActivity, "https://app.example/user_prod.html")
        }
        builder.build()
    }

    private fun showProtocolExplain() {
        val builder = ProtocolDialog2.Builder(this)
        lateinit var dialog: ProtocolDialog2
        builder.params.listener = object : ProtocolDialog2.ProtocolCallback() {
            override fun onAgree() = agree()
            override fun onDisagree() = refuse(dialog)
            override fun onClose() = refuse(dialog)
            override fun onPrivacy() = UserLinkActivity.start(this@SplashActivity, "https://app.example/privacy.html")
            override fun onAgreement() = UserLinkActivity.start(this@SplashActivity, "https://app.example/user_prod.html")
        }
        dialog = builder.build()
    }

    private fun refuse(dialog: ProtocolDialog2) {
        dialog.dismiss()
        finish()
    }

    private fun agree() {
        AppPreferences.getInstance().putValue(USER_AGREEMENT_KEY, true)
        onAgreed()
    }

    /** Registers this device with the backend and keeps the user id it gives. */
    private fun onAgreed() {
        VodApp.instance?.initUserAgreement()
        AdEventReporter.getInstance().initUserV6(ToastUtils.initUserInfo(), object : UserDeviceListener {
            override fun onSuccess(userDevice: VUserDevice?) {
                userDevice?.userId?.let { TimeUtils.setUserId(it) }
                MainActivity.isSplashTran = true
                startActivity(Intent(this@SplashActivity, MainActivity::class.java).putExtras(intent)) // a push's JUMP_INTENT_STATE_KEY
                finish()
            }

            override fun onFail() {
                startActivity(Intent(this@SplashActivity, AppNoNetWorkActivity::class.java))
                finish()
            }
        })
    }
}
