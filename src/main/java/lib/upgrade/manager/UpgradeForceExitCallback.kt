package lib.upgrade.manager

import com.bytedance.volc.voddemo.ColdActivityLifecycleCallbacks
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade

/**
 * A refused forced upgrade closes the app: the screen in front finishes with all below it.
 */
class UpgradeForceExitCallback : MPUpgrade.ForceExitCallback {
    override fun doForceExit() {
        ColdActivityLifecycleCallbacks.curActivity?.finishAffinity()
    }
}
