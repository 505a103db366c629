package lib.upgrade.manager

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade

/**
 * Reads the mPaaS upgrade check's answer and tells the listener whether a newer version is offered.
 */
class UpgradeManager {

    interface UpdateAppListener {
        fun onUpgradeApp(needUpgrade: Boolean, res: ClientUpgradeRes?)
        fun onError(res: ClientUpgradeRes?)
    }

    /** 202 offers the new version, 201 offers none; any other answer, or none, is an error. */
    fun onCheckResult(res: ClientUpgradeRes?, listener: UpdateAppListener) {
        when (res?.resultStatus) {
            MPUpgrade.HAS_NEW_VERSION -> listener.onUpgradeApp(true, res)
            MPUpgrade.NO_NEW_VERSION -> listener.onUpgradeApp(false, res)
            else -> listener.onError(res)
        }
    }

    companion object {
        @JvmStatic
        val instance = UpgradeManager()
    }
}
