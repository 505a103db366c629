package app.dialog

import android.media.MediaPlayer
import java.util.concurrent.Callable

/**
 * Plays the coin sound from the assets as the withdrawal delay dialog collects a card (its coinPlayer).
 */
class PlayCoinSoundTask(private val dialog: WithdrawalDelayDialog, private val asset: String) : Callable<Any?> {
    override fun call(): Any? {
        dialog.coinPlayer?.release()
        val player = MediaPlayer()
        dialog.coinPlayer = player
        dialog.context.assets.openFd(asset).use {
            player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
        }
        player.prepare()
        player.start()
        return null
    }
}
