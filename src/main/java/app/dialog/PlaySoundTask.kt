package app.dialog

import android.media.MediaPlayer
import java.util.concurrent.Callable

/**
 * Plays a sound from the assets as the withdrawal delay dialog's card comes in (its delayPlayer).
 */
class PlaySoundTask(private val dialog: WithdrawalDelayDialog, private val asset: String) : Callable<Any?> {
    override fun call(): Any? {
        dialog.delayPlayer?.release()
        val player = MediaPlayer()
        dialog.delayPlayer = player
        dialog.context.assets.openFd(asset).use {
            player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
        }
        player.prepare()
        player.start()
        return null
    }
}
