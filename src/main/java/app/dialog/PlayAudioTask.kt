package app.dialog

import android.media.MediaPlayer
import java.util.concurrent.Callable

/**
 * Plays a sound from the assets for the dialog, releasing the one it played before.
 */
class PlayAudioTask(private val dialog: DelayedWithdrawalDialog, private val asset: String) : Callable<Any?> {
    override fun call(): Any? {
        // A dialog closed before the sound is set up plays none; one closed later releases it.
        val player = synchronized(dialog) {
            if (dialog.dismissed) return null
            dialog.mediaPlayer?.release()
            MediaPlayer().also { dialog.mediaPlayer = it }
        }
        dialog.context.assets.openFd(asset).use {
            player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
        }
        player.setOnCompletionListener { it.release() }
        player.prepare()
        player.start()
        return null
    }
}
