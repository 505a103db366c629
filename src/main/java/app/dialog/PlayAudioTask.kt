package app.dialog

import android.media.MediaPlayer
import java.util.concurrent.Callable

/**
 * Plays a sound from the assets for the dialog, releasing the one it played before.
 */
class PlayAudioTask(private val dialog: DelayedWithdrawalDialog, private val asset: String) : Callable<Any?> {
    override fun call(): Any? {
        dialog.mediaPlayer?.release()
        val player = MediaPlayer()
        dialog.mediaPlayer = player
        dialog.context.assets.openFd(asset).use {
            player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
        }
        player.setOnCompletionListener { it.release() }
        player.prepare()
        player.start()
        return null
    }
}
