package lib.upgrade.manager

import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import java.util.concurrent.Callable

/**
 * Asks the upgrade server for a newer version off the main thread; an exception counts as an error.
 */
class UpgradeCheckTask(
    private val manager: UpgradeManager,
    private val upgrade: MPUpgrade,
    private val listener: UpgradeManager.UpdateAppListener
) : Callable<Void?> {
    override fun call(): Void? {
        try {
            manager.onCheckResult(upgrade.checkNewVersion(), listener)
        } catch (e: Exception) {
            listener.onError(null)
        }
        return null
    }
}
