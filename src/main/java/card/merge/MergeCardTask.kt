/*
 * Sends a merge request for a target card and its other chosen cards on a background executor. It
 * reports the result through MergeCallback and, on success, shows a result dialog on the UI
 * thread. The target id is added to the shared MergeState list before sending, and the listener
 * removes it on either outcome, so only one request per target card is in flight at a time. The
 * success path builds a ComposeCardSuccessDialog, may start a native ad load into it, sets the
 * price and tip texts, and shows it unless the activity is finishing.
 */
package card.merge

import android.app.Activity
import app.ad.source.AdSourceConfig
import app.dialog.ComposeCardSuccessDialog
import app.dialog.DialogClickListener
import app.dialog.FlowAdLoadCallback
import com.mizhuan.kuku.R
import com.yd.make.mi.model.VMergeCard
import com.yd.make.mi.model.result.IBaseData
import ad.reward.TimeUtils
import card.merge.callback.MergeCallback
import bolts.Task
import app.base.common.util.AppContext
import app.config.AppConfig
import app.util.AnimatorUtils
import app.net.MergeCardsCallable
import app.net.ResultListenerContinuation
import app.net.listener.AdResultListener
import app.ad.feed.AdFeedManager
import java.util.concurrent.Callable

/**
 * card is the merge target and otherCards are merged into it; callback may be null, and each use
 * of it is guarded.
 */
class MergeCardTask(
     val card: VMergeCard,
     val otherCards: List<VMergeCard>,
     val callback: MergeCallback?,
     val activity: Activity
) :
    Callable<Void> {
    /**
     * Every path returns null. The outcome reaches the caller only through callback, often after
     * this method has returned.
     */
    override fun call(): Void? {
        // The target id comes first, then the other ids in list order: target 5 with others [7, 9]
        // sends [5, 7, 9].
        val cardIds: MutableList<Long> = ArrayList()
        cardIds.add(card.id)
        // A card whose merge request is still pending is not sent again
        if (MergeState.pendingIds != null && MergeState.pendingIds!!.contains(card.id)) {
            if (callback != null) {
                callback.onFail()
            }
            return null
        }
        for (c in otherCards) {
            cardIds.add(c.id)
        }
        if (cardIds.isEmpty()) {
            if (callback != null) callback.onFail()
            return null
        } else if (cardIds.size == 1) {
            if (callback != null) callback.onFail()
            return null
        }
        // The target's own id takes priority when isMerge() is positive, then addItemisMerge when
        // that is positive; otherwise 0 is sent.
        var imergeId: Long = 0
        if (card.isMerge() > 0) imergeId = card.id //目标卡合成
        else if (card.addItemisMerge > 0) imergeId = card.addItemisMerge

        // The id is captured here so the listener, which runs later, removes the same entry it was
        // added as.
        val cardId: Long = card.id
        // Marked before sending, so a second task for the same card fails at the pending check
        // until the listener removes it.
        MergeState.pendingIds!!.add(card.id)

        // The request runs on the background executor, and the listener continuation runs on the
        // UI thread, so the dialog code below can touch views.
        Task.call(
            MergeCardsCallable(TimeUtils.currentTime(), imergeId, cardIds),
            Task.BACKGROUND_EXECUTOR
        )
            .continueWith(ResultListenerContinuation(object : AdResultListener<IBaseData?> {
                // Clearing the pending mark lets the user retry this card after a failure.
                override fun onFail() {
                    if (callback != null) callback.onFail()
                    if (MergeState.pendingIds != null
                        && MergeState.pendingIds!!.contains(cardId)
                    ) {
                        MergeState.pendingIds!!.remove(cardId)
                    }
                }

                override fun onSuccess(data: IBaseData?) {
                    if (MergeState.pendingIds != null) {
                        MergeState.pendingIds!!.remove(cardId)
                    }
                    if (callback != null) callback.onSuccess()
                    // The parsed endAllMoney becomes the price shown in the dialog.
                    val endmoney: Float = AppContext.parseMoney(card.endAllMoney)

                    val configuration: ComposeCardSuccessDialog.DialogConfig =
                        ComposeCardSuccessDialog.DialogConfig()
                    configuration.activity = activity
                    configuration.price = endmoney
                    configuration.flag = card.isMerge() > 0
                    configuration.listener = object : ComposeCardSuccessDialog.CloseListenerAdapter() {
                        override fun onClose() {
                        }
                    }
                    val dialog = ComposeCardSuccessDialog(
                        configuration.activity!!
                    )
                    dialog.listener = configuration.listener
                    val hostActivity = configuration.activity
                    dialog.activity = hostActivity
                    // Load the native ad shown inside the dialog
                    if (hostActivity != null && AppConfig.adEnabled) {
                        val widthContext = AppContext.context
                        val adWidth =
                            AnimatorUtils.getDimension(widthContext, R.dimen.qb_px_292, widthContext)
                        val heightContext = AppContext.context
                        val adHeight =
                            AnimatorUtils.getDimension(heightContext, R.dimen.qb_px_325, heightContext)
                        dialog.title = AdSourceConfig.getNativeComposeCardCodeId()
                        dialog.subtitle = "native_compose_card"
                        val loadCallback = FlowAdLoadCallback(dialog, hostActivity)
                        val feedManager = AdFeedManager(hostActivity, loadCallback)
                        dialog.callback = feedManager
                        feedManager.loadAd(dialog.title, 1, 1, adWidth, adHeight)
                    }
                    dialog.binding.btnConfirm.setOnClickListener(DialogClickListener(dialog))
                    val price = configuration.price
                    val flag = configuration.flag
                    // The flag is checked before the price. With flag false, a price of 0.25 takes
                    // the below-0.3 branch, and 0.30 takes the last branch.
                    if (price != null) {
                        val priceValue = price.toFloat()
                        // Two decimals, so 1.5 shows as "1.50" in the default locale.
                        dialog.binding.tvPrice?.text = String.format("%.2f", priceValue)
                        if (flag == true) {
                            dialog.binding.tvTip?.text = "\u660e\u65e5\u53ef\u63d0\u73b0"
                            dialog.binding.tvConfirm?.text = "\u6211\u77e5\u9053\u4e86"
                        } else if (price.toFloat() < 0.3) {
                            dialog.binding.tvTip?.text = "\u5408\u6210\u5927\u4e8e0.3\u5143\u53ef\u63d0\u73b0"
                            dialog.binding.tvConfirm?.text = "\u7ee7\u7eed\u5408\u6210"
                        } else {
                            dialog.binding.tvTip?.text = "\u660e\u65e5\u53ef\u63d0\u73b0"
                            dialog.binding.tvConfirm?.text = "\u6211\u77e5\u9053\u4e86"
                        }
                    }
                    if (configuration.activity != null) {
                        val ownerActivity = configuration.activity!!
                        // Showing a dialog on a finishing activity can fail, so it is skipped in
                        // that case.
                        if (!ownerActivity.isFinishing) {
                            dialog.show()
                        }
                    }
                }
            }), Task.UI_THREAD_EXECUTOR, null)
        return null
    }
}
