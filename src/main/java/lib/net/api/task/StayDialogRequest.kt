package lib.net.api.task

import app.net.api.client.AdEventReporter
import com.yd.make.mi.model.VDialogStay
import java.util.concurrent.Callable

/** Asks what the stay dialog offers the user: the open withdrawal cash and the merge-card cash. */
class StayDialogRequest(private val userId: Long) : Callable<VDialogStay?> {
    override fun call(): VDialogStay? = AdEventReporter.getInstance().api.stayDialog(userId)
}
