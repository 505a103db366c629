package app.dialog

import android.app.Dialog
import android.media.MediaPlayer
import java.util.concurrent.Callable

/**
 * Plays a sound from the assets for a dialog (the wheel, the withdrawal delay dialog and the withdrawal
 * result keep it, so that dismiss releases it).
 */
class PlaySoundTask(private val dialog: Dialog, private val asset: String) : Callable<Any?> {
    override fun call(): Any? {
        val player = MediaPlayer()
        if (dialog is CircleRewardDialog) {
            dialog.mediaPlayer?.release()
            dialog.mediaPlayer = player
        } else if (dialog is WithdrawalDelayDialog) {
            dialog.delayPlayer?.release()
            dialog.delayPlayer = player
        } else if (dialog is WithdrawalSuccessDialog) {
            dialog.mediaPlayer?.release()
            dialog.mediaPlayer = player
        }
        dialog.context.assets.openFd(asset).use {
            player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
        }
        player.prepare()
        player.start()
        return null
    }
}
