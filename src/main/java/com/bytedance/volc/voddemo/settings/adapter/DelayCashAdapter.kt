/*
 * Drives a RecyclerView of delayed-cash cards mixed with native feed ads, binding each card's look
 * and click action from its numeric status. setAdapterData fills or appends listData and then
 * rebuilds the shared per-card state from the whole list: animMap holds the wobble animations,
 * tmpDownData maps card ids to remaining expiry, and margeNum is a count. The ad-load callback
 * repeats that same rebuild after it inserts VMergeAdCard placeholders. onBindViewHolder renders a
 * card by status and installs its click: withdrawal removes the card and notifies onGotoWithdrawa,
 * while merging fetches mergeable cards on a background thread and opens a dialog on the UI
 * thread. Ad rows render the GMNativeAd whose index is the placeholder's adPos; setMargeListener
 * must be called before a merge dialog reports its result, and nativeAdClose releases the loaded
 * ads.
 */
package com.bytedance.volc.voddemo.settings.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.volc.voddemo.home.MainActivity
import com.mizhuan.kuku.R
import com.yd.make.mi.model.VMergeAdCard
import com.yd.make.mi.model.VMergeBaseCard
import com.yd.make.mi.model.VMergeCard

import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.adreport.AdSourceReporter
import app.aderror.AdErrorReporter
import app.config.AppConfig
import app.base.common.util.AppContext
import app.core.ConfigReader
import adsource.cache.AdSourceCache
import app.common.prefs.AppPreferences
import app.common.toast.ToastUtils
import ad.reward.TimeUtils
import app.net.api.client.AdEventReporter
import app.net.merge.api.MergeCardCallback
import app.net.merge.api.MergeCardRequest
import lib.net.api.request.callback.MergeCardListCallback
import app.dialog.ComposeCardMoneyDialog
import app.dialog.EmptyDialog
import app.dialog.NoDelayDialog
import app.dialog.WithdrawalDialog
import app.util.AnimatorUtils

/**
 * Takes the host Activity, which is used for resources, dialogs and ad loading; every use
 * null-checks it except the answer click, which casts it to MainActivity.
 */
class DelayCashAdapter(mActivity: Activity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Mixed list of VMergeCard rows and VMergeAdCard placeholders whose indexes are adapter
     * positions, so every insert or removal here is followed by a notify call.
     */
    private var listData: MutableList<VMergeBaseCard> = arrayListOf()
    var mActivity: Activity? = mActivity
    private var dialogWithdrawal: WithdrawalDialog? = null
    private var dialogDelayWithdraw: EmptyDialog? = null
    var dialogNoDelayed: NoDelayDialog? = null
    lateinit var startAnimListener: () -> Unit
    /**
     * Lateinit, so reading it before setMargeListener throws; it is read only when the compose
     * dialog reports success (true) or a timeout failure (false).
     */
    private lateinit var margeListener: (success: Boolean) -> Unit
    /**
     * Created by loadNativeAd; showNativeAd renders nothing while it is null.
     */
    var mAdFeedManager: AdFeedManager? = null
    var dialogComposeCardMoney: ComposeCardMoneyDialog? = null
    /**
     * Number of cards with status GO_TO_MARGE, recounted from zero whenever the per-card state is
     * rebuilt.
     */
    private var margeNum: Int = 0
    private var isCanMarge: Boolean = false
    var times: Long = 0
    /**
     * Card id to the AnimatorSet wobbling that card's remaining-merge label; only status-5 cards
     * with residueMergeNum above zero get an entry, and binding animates only cards that have one.
     */
    val animMap: MutableMap<Long, AnimatorSet> = mutableMapOf()

    companion object {

        // View types returned by getItemViewType: AdType for VMergeAdCard placeholders and
        // NormalType for every other item.
        const val NormalType: Int = 0
        const val AdType: Int = 101
        // Card status codes; the bind and click handlers match data.status against the same
        // literal values 1 to 6.
        const val GO_TO_WITHDRAWAL = 1
        const val GO_TO_ANSWER = 2
        const val WAITING_LOCK = 3
        const val WAITING_WITHDRAWAL = 4
        const val GO_TO_MARGE = 5
        const val ALREADY_TIME_OUT = 6
        // Card id to remaining expiry, held in the companion object and therefore shared by every
        // adapter instance; it is rebuilt on each data change and set to 0 when a bound card's
        // expiry runs out.
        val tmpDownData: MutableMap<Long, Long> = mutableMapOf()
    }

    /**
     * Returns the live backing list, not a copy, so a caller that changes it must notify the
     * adapter itself.
     */
    fun getAdapterList() = listData

    override fun getItemCount(): Int = listData.size

    /**
     * The emptiness check only guards the lookup; with items present, any item that is not a
     * VMergeAdCard maps to NormalType.
     */
    override fun getItemViewType(position: Int): Int {//0 正常内容 101 广告
        if (listData.isNotEmpty()) {
            val item = listData[position]
            if (item is VMergeAdCard) {
                return AdType
            } else {
                return NormalType
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * AdType inflates the ad row layout, and every other view type gets the card row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (AdType == viewType) {
            ADViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.get_delay_rv_ad_item, parent, false))
        } else {
            DelayCashViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.get_delay_rv_item, parent, false))
        }
    }

    /**
     * Card rows are bound in three steps: shared views are reset because holders are recycled,
     * then adjusted per status, then the title, button text, cash detail, expiry and wobble are
     * set and a click handler keyed on the same status is installed. Ad rows only look up their
     * container and render the ad at adPos.
     */
    override fun onBindViewHolder(holderTemp: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holderTemp is DelayCashViewHolder) {
            val model = listData[position]
            model?.let { data ->
                if (data is VMergeCard) {
                    val holder = holderTemp
                    // Reset block: a recycled holder may still show another card's state, so
                    // optional indicators are hidden and the amount made opaque before the status
                    // branch turns on what it needs.
                    run {
                        holder.get_cash_num?.let {
                            AnimatorUtils.setFormattedText(arrayOf<Any>(data.cash), 1, "%.2f", "format(format, *args)", it)
                        }
                        holder.get_cash_num?.alpha = 1f
                        holder.get_cash_num_key?.alpha = 1f


                        holder.down_time?.visibility = View.GONE
                        holder.down_empty_view?.visibility = View.GONE
                        holder.down_time_title_time_limit?.visibility = View.GONE
                        holder.delay_alredy_time_icon?.visibility = View.GONE
                        holder.down_time_title_out?.visibility = View.GONE
                        holder.delay_to_cash_btn?.visibility = View.VISIBLE
                        holder.get_withdrawal_immediate_play_ad_icon?.visibility = View.GONE
                        holder.finger_lottie?.visibility = View.GONE
                        holder.wx_tip_icon?.visibility = View.GONE
                    }
                    // Default subtitle for status 4, and for status 5 when no other merge hint
                    // replaces it.
                    var downMsg = "明日可提现"
                    var btnText: String
                    var downText = ""
                    // Every branch assigns btnText; downText stays empty for statuses 2 and 6 and
                    // for unknown codes, so the subtitle write after this block leaves their
                    // titles alone.
                    when (data.status) {
                        // Withdrawable today: the button is enabled with the clickable background,
                        // and the tip and immediate-play icons are shown.
                        1 -> {//今天可提现
                            holder.wx_tip_icon?.visibility = View.VISIBLE
                            holder.label_view?.visibility = View.GONE
                            holder.remain_num?.visibility = View.GONE
                            holder.delay_alredy_time_icon?.visibility = View.GONE
                            holder.item_empty?.visibility = View.VISIBLE
                            holder.down_time_title?.visibility = View.VISIBLE
                            holder.down_empty_view?.visibility = View.VISIBLE
                            holder.get_withdrawal_immediate_play_ad_icon?.visibility = View.VISIBLE
                            holder.delay_to_cash_btn?.isEnabled = true
                            holder.delay_to_cash_btn?.background =
                                mActivity?.resources?.getDrawable(R.drawable.delay_item_click_bg)
                            btnText = "去提现"
                            downText = "今日可提现"
                        }
                        // The title takes lockedDetail directly; when lockedDetail is null, this
                        // branch does not touch the title text.
                        2 -> {//去答题
                            val toastText = data.lockedDetail
                            if (toastText != null) {
                                // Colors the text from two characters after 答 up to 题 in #FF3D4F.
                                // With "答对3题", 答 is at 0 and 题 at 3, so only "3" at index 2 is
                                // colored. Only the first occurrence of each character counts, and
                                // no span is set when 题 comes before 答 + 2.
                                if (toastText.contains("答") && toastText.contains("题")) {
                                    val styleBuilder = SpannableStringBuilder(toastText)
                                    val twIndex = toastText.indexOf("答")
                                    val twIndexEnd = toastText.indexOf("题")
                                    val ssc = ForegroundColorSpan(Color.parseColor("#FF3D4F"))
                                    if (twIndex + 2 <= twIndexEnd) {
                                        styleBuilder.setSpan(ssc, twIndex + 2, twIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    }
                                    holder.getDownTimeTitle()?.text = styleBuilder

                                } else {
                                    holder.getDownTimeTitle()?.text = toastText
                                }
                            }

                            btnText = "去答题"
                            holder.delay_to_cash_btn?.isEnabled = true
                            holder.item_empty?.visibility = View.VISIBLE
                            holder.label_view?.visibility = View.VISIBLE
                            holder.down_empty_view?.visibility = View.VISIBLE
                            holder.delay_to_cash_btn?.background =
                                mActivity?.resources?.getDrawable(R.drawable.delay_item_click_bg)
                            holder.remain_num?.visibility = View.GONE
                            holder.down_time_title?.visibility = View.VISIBLE
                        }
                        // Locked: the button is disabled, and the subtitle falls back to a fixed
                        // message when lockedDetail is null; the click handler later checks this
                        // subtitle for "已达上限".
                        3 -> {//待解锁
                            downText = data.lockedDetail ?: "今日提现次数已用完"
                            btnText = "待解锁"
                            holder.delay_to_cash_btn?.isEnabled = false
                            holder.label_view?.visibility = View.VISIBLE
                            holder.delay_to_cash_btn?.background =
                                mActivity?.resources?.getDrawable(R.drawable.delay_item_unclick_bg)
                            holder.remain_num?.visibility = View.GONE
                            holder.down_time_title?.visibility = View.VISIBLE
                        }
                        // Pending withdrawal: the button is disabled and the default subtitle is
                        // used.
                        4 -> {//待提现
                            btnText = "待提现"
                            downText = downMsg
                            holder.wx_tip_icon?.visibility = View.VISIBLE
                            holder.delay_to_cash_btn?.isEnabled = false
                            holder.label_view?.visibility = View.GONE
                            holder.delay_to_cash_btn?.background =
                                mActivity?.resources?.getDrawable(R.drawable.delay_item_unclick_bg)
                            holder.remain_num?.visibility = View.GONE
                            holder.delay_alredy_time_icon?.visibility = View.GONE
                            holder.down_empty_view?.visibility = View.VISIBLE
                            holder.down_time_title?.visibility = View.VISIBLE
                        }
                        // Merge branch, where residueMergeNum picks the subtitle. Exactly 2 left
                        // shows the countdown and "合成后可提现". Other positive counts with cash under
                        // 0.3 show the minimum-amount hint, and otherwise the default subtitle
                        // stays and the tip icon is shown.
                        5 -> {//去合成

                            if (data.residueMergeNum > 0) {


                                if (data.residueMergeNum == 2) {//第一次合成，有倒计时显示
                                    // The countdown appears only when expiryTime, truncated to
                                    // Int, is positive.
                                    if (data.expiryTime.toInt() > 0) {
                                        holder.down_time?.let {
                                            //倒计时格式：天 时:分:秒
                                            var leftTime = data.expiryTime
                                            var timeText = ""
                                            if (leftTime >= 0) {
                                                // Splits expiryTime seconds into days, hours,
                                                // minutes and seconds, each padded to two digits,
                                                // and leaves out days below 86400. Example: 90061
                                                // gives 1 day, leaving 3661, then 1 hour, leaving
                                                // 61, then 1 minute and 1 second, so the text is
                                                // "01天 01:01:01 后失效". A value of 59 gives "00:00:59
                                                // 后失效".
                                                val builder = StringBuilder()
                                                if (leftTime >= 86400) {
                                                    val days = (leftTime / 86400).toInt()
                                                    builder.append(String.format("%02d", days))
                                                    builder.append("天 ")
                                                    leftTime -= (days * 86400).toLong()
                                                }
                                                if (leftTime >= 3600) {
                                                    val hours = (leftTime / 3600).toInt()
                                                    builder.append(String.format("%02d", hours))
                                                    builder.append(":")
                                                    leftTime -= (hours * 3600).toLong()
                                                } else {
                                                    builder.append("00")
                                                    builder.append(":")
                                                }
                                                if (leftTime >= 60) {
                                                    val minutes = (leftTime / 60).toInt()
                                                    builder.append(String.format("%02d", minutes))
                                                    builder.append(":")
                                                    leftTime -= (minutes * 60).toLong()
                                                } else {
                                                    builder.append("00")
                                                    builder.append(":")
                                                }
                                                if (leftTime > 0) {
                                                    builder.append(String.format("%02d", leftTime))
                                                } else {
                                                    builder.append("00")
                                                }
                                                timeText = builder.append(" 后失效").toString()
                                            }
                                            it.text = timeText
                                        }
                                        holder.down_time?.visibility = View.VISIBLE
                                        holder.down_time_title_time_limit?.visibility = View.VISIBLE
                                    }
                                    downMsg = "合成后可提现"
                                } else {

                                    if (data.cash < 0.3) {
                                        downMsg = "合成大于0.3元可提现"
                                    }else{
                                        holder.wx_tip_icon?.visibility = View.VISIBLE
                                    }


                                }
                                holder.item_empty?.visibility = View.VISIBLE
                                holder.down_empty_view?.visibility = View.VISIBLE

                                // The finger hint plays only on the first row and only until
                                // SHOWED_MARGE_FINGER is stored. The isAnimating check keeps a
                                // running animation from being restarted, and after the flag is
                                // set the reset block hides the hint on rebind.
                                if (position == 0 && !AppPreferences.getInstance()
                                        .getBoolean("SHOWED_MARGE_FINGER", false)
                                ) {
                                    holder?.finger_lottie?.let { lottie ->
                                        if (!lottie.isAnimating) {
                                            lottie.visibility = View.VISIBLE
                                            lottie.playAnimation()
                                        }
                                    }
                                }
                            } else {
                                // No merges left: the tip icon is shown and the subtitle keeps the
                                // default text.
                                holder.wx_tip_icon?.visibility = View.VISIBLE
                            }
                            holder.delay_to_cash_btn?.isEnabled = true
                            holder.label_view?.visibility = View.GONE
                            holder.delay_alredy_time_icon?.visibility = View.GONE
                            holder.down_time_title?.visibility = View.VISIBLE
                            holder.remain_num?.visibility = View.VISIBLE
                            holder.delay_to_cash_btn?.background =
                                mActivity?.resources?.getDrawable(R.drawable.delay_item_click_bg)
                            btnText = "去合成"
                            downText = downMsg
                        }

                        // Expired: the amount is dimmed to 40% opacity, the button and cash detail
                        // are hidden, and the expired icon and label are shown. downText stays
                        // empty, so the hidden subtitle is not rewritten.
                        6 -> {//已失效
                            holder.get_cash_num?.alpha = 0.4f
                            holder.get_cash_num_key?.alpha = 0.4f
                            holder.label_view?.visibility = View.GONE
                            holder.remain_num?.visibility = View.GONE
                            holder.down_time_title?.visibility = View.GONE
                            holder.delay_to_cash_btn?.visibility = View.GONE
                            holder.delay_cash_detail?.visibility = View.GONE

                            holder.delay_alredy_time_icon?.visibility = View.VISIBLE
                            holder.down_time_title_out?.let {
                                it.visibility = View.VISIBLE
                            }
                            btnText = ""
                        }

                        else -> {
                            // Unknown status codes get an empty button text and keep the reset
                            // defaults.
                            btnText = ""
                        }
                    }
                    // Only a non-empty downText overwrites the subtitle, so status 2 keeps its
                    // styled lockedDetail.
                    if (!TextUtils.isEmpty(downText)) {
                        holder.getDownTimeTitle()?.text = downText
                    }

                    holder.delay_to_cash_btn?.text = btnText

                    // Merge details show only for merged cards (isMerge 1) that have non-empty
                    // text and a status other than ALREADY_TIME_OUT.
                    if (1 == data.isMerge && data.cashDetail?.isNotEmpty() == true && data.status != ALREADY_TIME_OUT) {
                        holder.delay_cash_detail?.visibility = View.VISIBLE
                        holder.delay_cash_detail?.text = data.cashDetail ?: ""
                    } else {
                        holder.delay_cash_detail?.visibility = View.GONE
                    }
                    // expiryTime drops by one on every bind of this card rather than on a clock,
                    // so each rebind counts it down. Once it reaches zero or less, the button is
                    // disabled and tmpDownData records 0 for the card, even for statuses whose
                    // branch enabled the button.
                    data.expiryTime--
                    if (data.expiryTime.toInt() <= 0) {
                        holder.delay_to_cash_btn?.isEnabled = false
                        tmpDownData[data.id] = 0f.toLong()


                    }

                    //去合成设置提示文案及转圈圈
                    holder.remain_num?.let { cancelAnimOn(it) }
                    // The cancelAnimOn call just before this stops any wobble that a recycled
                    // label was running for another card; the count and animation follow only when
                    // merges are left.
                    if (data.residueMergeNum > 0) {
                        holder.remain_num?.let {
                            // R.string.left_times is filled with the remaining merge count as a
                            // string.
                            it.text = mActivity?.resources?.getString(
                                R.string.left_times,
                                data.residueMergeNum.toString()
                            )
                        }

                        // Only cards that got an entry in the last rebuild animate. The old set is
                        // cancelled and replaced in animMap, so the stored set is always the one
                        // driving this label, which lets cancelAnimOn find it by its target.
                        if (animMap.isNotEmpty()) {
                            val animatorSet = animMap[data.id]
                            if (animatorSet != null) {
                                holder.remain_num?.let {
                                    it.clearAnimation()
                                    // The pivot sits at the bottom-left corner, and the height is
                                    // 0 if the label has not been laid out yet. The rotation runs
                                    // 0, -8, 2, 0 degrees over 522 ms and repeats until it is
                                    // cancelled.
                                    it.pivotX = 0f
                                    it.pivotY = it.height.toFloat()
                                    val interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)
                                    val animator = ObjectAnimator.ofFloat(it, "rotation", 0f, -8f, 2f, 0f)
                                    animator?.duration = 522
                                    animator.repeatCount = ValueAnimator.INFINITE
                                    animator.interpolator = interpolator
                                    animatorSet.cancel()
                                    val freshSet = AnimatorSet()
                                    animMap[data.id] = freshSet
                                    freshSet.play(animator)
                                    freshSet.start()
                                }
                            }
                        }
                    }

                    // The handler reads data.status at click time, so it follows status changes
                    // made to the same card object; the position it uses is the one captured at
                    // bind.
                    holder.itemView?.setOnClickListener { view ->
                        when (data.status) {
                            // A withdrawal needs a remaining withdrawal count above zero;
                            // otherwise a toast is shown and nothing else happens.
                            1 -> {//今天可提现

                                //没有提现次数时提示
                                if (TimeUtils.getWithdrawalCount() <= 0) {
                                    AnimatorUtils.showToast(
                                        AppContext.context,
                                        R.string.string_no_withdrawal_count
                                    )
                                    return@setOnClickListener
                                }
                                //通知外层去提现
                                val model = (listData)[position]
                                // The card at the captured position is matched by id in listData
                                // and removed, the list is refreshed, and only then does
                                // onGotoWithdrawa receive data.id.
                                model?.let { current ->
                                    if (current is VMergeCard) {
                                        val iterator = listData.iterator()
                                        while (iterator.hasNext()) {
                                            val item = iterator.next()
                                            if (item is VMergeCard && item.id == current.id) {
                                                iterator.remove()
                                                notifyDataSetChanged()
                                                break
                                            }
                                        }
                                        onGotoWithdrawa?.goToWithdrawal(data.id)
                                    }
                                }
                           }
                            // Requires the host activity to be a MainActivity and switches it to
                            // fragment index 0.
                            2 -> {//去答题
                                (mActivity as MainActivity).switchFragment(0)

                            }
                            // Locked cards only show a toast, and the message depends on whether
                            // the subtitle set at bind contains "已达上限".
                            3 -> {////去提现次数已达上限
                                val text = holder.getDownTimeTitle()?.text
                                if (text != null && text.contains("已达上限")) {
                                    AnimatorUtils.showToast(
                                        AppContext.context,
                                        R.string.no_withdraw_times
                                    )
                                } else {//未激活
                                    AnimatorUtils.showToast(AppContext.context, R.string.no_active)
                                }
                            }
                            4 -> {//待提现
                                AnimatorUtils.showToast(
                                    AppContext.context,
                                    R.string.wait_can_withdraw
                                )
                            }
                            // The first merge click stores SHOWED_MARGE_FINGER and rebinds row 0,
                            // so the finger hint disappears for good. The merge request then runs
                            // on the bolts background executor, and its result reaches the
                            // callback below on the UI thread.
                            5 -> {//去合成
                                if (!AppPreferences.getInstance().getBoolean("SHOWED_MARGE_FINGER", false)) {
                                    AppPreferences.getInstance().put("SHOWED_MARGE_FINGER", true)
                                    notifyItemChanged(0)
                                }

                                // Failure and an empty or null card list both build a
                                // NoDelayDialog whose close forwards to mListener.onGoAnswer; a
                                // non-empty list builds a ComposeCardMoneyDialog for this card and
                                // the returned candidates.
                                val callback = object : MergeCardListCallback {
                                    override fun onFail() {
                                        mActivity?.let {
                                            val builder = NoDelayDialog.Builder(it)
                                            builder.params.onEventListener = object : NoDelayDialog.EventListener() {
                                                override fun onClose() {
                                                    super.onClose()
                                                    mListener?.onGoAnswer()
                                                }
                                            }
                                            dialogNoDelayed = builder.build()
                                        }
                                    }

                                    override fun onSuccess(d: List<VMergeCard>?) {
                                        if (d != null && d.size != 0) {
                                            mActivity?.let {
                                                //合成弹窗正在显示时不再弹出
                                                if (dialogComposeCardMoney != null) {
                                                    if (dialogComposeCardMoney?.isShowing != false) return
                                                }
                                                // Compose success and timeout failure reach
                                                // margeListener as true and false; a gold failure
                                                // only shows a toast and does not call
                                                // margeListener.
                                                val builder = ComposeCardMoneyDialog.Builder(it)
                                                builder.params.card = data
                                                builder.params.models = d
                                                builder.params.callback =
                                                    object : ComposeCardMoneyDialog.ComposeListener() {
                                                        override fun onClose() {
                                                            super.onClose()
                                                        }

                                                        override fun onFail() {
                                                            super.onFail()
                                                            margeListener.invoke(false)
                                                            ToastUtils.show("提现已超时，合成失败")
                                                        }

                                                        override fun onGoldFail() {
                                                            super.onGoldFail()
                                                            ToastUtils.show("现金余额不足，合成失败")
                                                        }

                                                        override fun onSuccess() {
                                                            margeListener.invoke(true)
                                                        }
                                                    }
                                                // The dialog is kept so the next successful response
                                                // can check whether it is still showing.
                                                dialogComposeCardMoney = builder.build()
                                            }
                                        } else {
                                            mActivity?.let {
                                                val builder = NoDelayDialog.Builder(it)
                                                builder.params.onEventListener = object : NoDelayDialog.EventListener() {
                                                    override fun onClose() {
                                                        super.onClose()
                                                        mListener?.onGoAnswer()
                                                    }
                                                }
                                                dialogNoDelayed = builder.build()
                                            }
                                        }
                                    }
                                }

                                //后台请求可合成卡片，结果回到主线程处理
                                bolts.Task.call(MergeCardRequest(TimeUtils.getUserId(), data.id, data.isMerge), bolts.Task.BACKGROUND_EXECUTOR)
                                    .continueWith(MergeCardCallback(callback), bolts.Task.UI_THREAD_EXECUTOR, null)
                            }
                        }
                    }
                }
            }
            // Logs the row's on-screen x and y on every card bind.
            val locations = IntArray(2)
            holderTemp.itemView.getLocationOnScreen(locations)

            Log.d("TAG", "------onBindViewHolder: " + locations[0] + ",," + locations[1])
        } else if (holderTemp is ADViewHolder) {
            // Ad rows need a non-null activity and container; showNativeAd then renders the ad at
            // the placeholder's adPos.
            val model = listData[position]
            model?.let {
                if (model is VMergeAdCard) {
                    val adParent = holderTemp.getAd_root()
                    mActivity?.let { it1 ->
                        //展示广告
                        if (adParent != null) {
                            showNativeAd(it1, adParent, (model).adPos)
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds every stored set with an ObjectAnimator whose target is this exact view, cancels it,
     * and puts an empty AnimatorSet back under the same id, so the card keeps its entry and can
     * animate again on its next bind. Rotation is reset because cancelling leaves the view at its
     * current angle.
     */
    private fun cancelAnimOn(view: View) {
        animMap.entries.forEach { entry ->
            if (entry.value.childAnimations.any { (it as? ObjectAnimator)?.target === view }) {
                entry.value.cancel()
                entry.setValue(AnimatorSet())
            }
        }
        view.rotation = 0f
    }

    //剩余合成次数文字摆动一次
    private fun startLeftTimeAnim(id: Long, holder: DelayCashViewHolder?) {
        // Plays the wobble once (repeatCount 0) in the card's existing set, and only when that set
        // is not already running. The work is posted so the label has its laid-out height when the
        // pivot is set.
        if (animMap.isNotEmpty()) {
            animMap[id]?.let { set ->
                holder?.remain_num?.clearAnimation()
                if (!set.isRunning) {
                    set.cancel()
                    holder?.remain_num?.let {
                        it.post {
                            it.clearAnimation()
                            it.pivotX = 0f
                            it.pivotY = it.height.toFloat()
                            val interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)
                            val animator = ObjectAnimator.ofFloat(it, "rotation", 0f, -8f, 2f, 0f)
                            animator?.cancel()
                            animator?.duration = 522
                            animator.repeatCount = 0
                            animator.interpolator = interpolator
                            set.play(animator)
                            set.start()
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels and drops every wobble; cards animate again only after setAdapterData or an ad
     * insertion rebuilds animMap.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        animMap.values.forEach { it.cancel() }
        animMap.clear()

    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    @Synchronized
    fun setAdapterData(list: List<VMergeBaseCard>, refresh: Boolean, loadAdFlag: Boolean = false) {

        if (refresh) {
            this.listData.clear()
        }
        this.listData.addAll(list)
        if (loadAdFlag && mActivity != null && AppConfig.adEnabled) {
            loadNativeAd(mActivity!!)
        }

        // Existing sets are cancelled before the map is cleared, so no running animation outlives
        // its entry.
        if (animMap.isNotEmpty()) {
            animMap.entries.forEach {
                it.value.cancel()
            }
        }
        animMap.clear()
        tmpDownData.clear()
        margeNum = 0
        times = 0
        // Example: a status-5 card with residueMergeNum 2, a status-5 card with 0 and a status-1
        // card give margeNum 2 and one animMap entry; tmpDownData gets every card whose expiryTime
        // is above 0.
        if (listData?.isNotEmpty() == true) {
            listData.forEach {
                if (it is VMergeCard) {
                    if (it.expiryTime > 0) tmpDownData.put(it.id, it.expiryTime)
                    if (it.status == GO_TO_MARGE && it.residueMergeNum > 0) animMap.put(it.id, AnimatorSet())
                    if (it.status == GO_TO_MARGE) margeNum++
                }
            }
        }

        this.notifyDataSetChanged()
    }

    fun setMargeListener(margeListener: (success: Boolean) -> Unit) {
        this.margeListener = margeListener
    }

    /**
     * Called when a NoDelayDialog opened by a merge click is closed.
     */
    interface OnEventListener {
        fun onGoAnswer()
    }

    /**
     * Receives the card id after a withdrawable card has been removed from the list.
     */
    interface OnGoToWithdrawalListener {
        fun goToWithdrawal(id: Long)
    }

    var mListener: OnEventListener? = null
    var onGotoWithdrawa: OnGoToWithdrawalListener? = null

    fun setLinstent(listener: OnEventListener) {
        this.mListener = listener
    }

    fun setOnGoToWithdrawalListener(onGoto: OnGoToWithdrawalListener) {
        this.onGotoWithdrawa = onGoto
    }

    /**
     * Ad size passed to AdFeedManager.loadAd, computed in loadNativeAd.
     */
    var adViewWidth: Int = 0
    var adViewHeight: Int = 0

    /**
     * Ads from the last non-empty load; a VMergeAdCard's adPos indexes into this list, and
     * nativeAdClose sets it back to null.
     */
    var mGMNativeAdList: List<GMNativeAd>? = null

    //加载信息流广告
    fun loadNativeAd(mActivity: Activity?) {
        // Nothing loads without an activity. The height is the width divided by 2.4 and truncated,
        // so a width of 312 gives 130.
        mActivity ?: return
        //信息流尺寸：dp
        val space = AnimatorUtils.getDimenPx(AppContext.context, R.dimen.qb_px_48, AppContext.context)
        adViewWidth = (UIUtils.getScreenWidthDp(AppContext.context) - space).toInt()
        adViewHeight = (adViewWidth / 2.4).toInt()

        // The placement id is the cached code id when it is non-empty, and otherwise the config
        // value with its built-in default.
        val nativeAdKey = AdSourceCache.nativeDelayedCodeId
        nativePlacementId = if (TextUtils.isEmpty(nativeAdKey)) ConfigReader.getInstance(AppContext.context)
            .getString("APP_THIRD_AD_SOURCE_NATIVE_DELAYED_LIST_AD_CODE_ID", "YOUR_NATIVE_AD_CODE_ID") else nativeAdKey

        // Tag sent with every report from this adapter's ad callbacks.
        currentNativeWithdrawalDialogAction = "native_delayed_list"

        // Placeholders are inserted only when one or two ads arrive; other counts only replace
        // mGMNativeAdList. An empty result returns before the success report.
        mAdFeedManager = AdFeedManager(mActivity, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(ads: List<GMNativeAd>) {
                if (ads.isEmpty()) return

                mGMNativeAdList = ads

                //有1条广告就插入1个广告位，有2条广告就插入2个广告位

                val dataSize = listData.size
                var isAd = false
                if (mGMNativeAdList?.isNotEmpty() == true) {


                    // Insertion indexes by list size: with 1 item, ads go at 1 (and 2); with 2, at
                    // 1 (and 3); with 3, at 2 (and 4); with more than 3, at 2 (and 5). The second
                    // index counts the first insertion. With 2 items and 2 ads, [c0, c1] becomes
                    // [c0, ad0, c1, ad1]; with 4 items, the result is [c0, c1, ad0, c2, c3, ad1].
                    // An empty list gets no ads.
                    when (dataSize) {
                        1 -> {

                            if (mGMNativeAdList?.size == 1) {
                                val addSizePos = 2
                                var adCard = VMergeAdCard()
                                adCard.adPos = 0
                                listData.add(addSizePos - 1, adCard)
                                isAd = true
                            } else if (mGMNativeAdList?.size == 2) {
                                val addSizePos1 = 2
                                val addSizePos2 = 3

                                var adCard = VMergeAdCard()
                                adCard.adPos = 0
                                listData.add(addSizePos1 - 1, adCard)


                                var adCard2 = VMergeAdCard()
                                adCard2.adPos = 1
                                listData.add(addSizePos2 - 1, adCard2)

                                isAd = true
                            }

                        }

                        2 -> {
                            //插入一个
                            if (mGMNativeAdList?.size == 1) {
                                val addSizePos = 1
                                var adCard = VMergeAdCard()
                                adCard.adPos = 0
                                listData.add(addSizePos, adCard)

                                isAd = true
                                //插入两个
                            } else if (mGMNativeAdList?.size == 2) {
                                val addSizePos1 = 1
                                val addSizePos2 = 3

                                var adCard = VMergeAdCard()
                                adCard.adPos = 0
                                listData.add(addSizePos1, adCard)


                                val adCard2 = VMergeAdCard()
                                adCard2.adPos = 1
                                listData.add(addSizePos2, adCard2)
                                isAd = true
                            }
                        }

                        3 -> {
                            if (mGMNativeAdList?.size == 1) {
                                val addSizePos = 3
                                var adCard = VMergeAdCard()
                                adCard.adPos = 0
                                listData.add(addSizePos - 1, adCard)
                                isAd = true
                            } else if (mGMNativeAdList?.size == 2) {
                                val addSizePos1 = 3
                                val addSizePos2 = 5

                                var adCard = VMergeAdCard()
                                adCard.adPos = 0
                                listData.add(addSizePos1 - 1, adCard)


                                var adCard2 = VMergeAdCard()
                                adCard2.adPos = 1
                                listData.add(addSizePos2 - 1, adCard2)

                                isAd = true
                            }
                        }

                        else -> {
                            if (dataSize > 3) {
                                if (mGMNativeAdList?.size == 1) {
                                    val addSizePos = 3
                                    var adCard = VMergeAdCard()
                                    adCard.adPos = 0
                                    listData.add(addSizePos - 1, adCard)

                                    isAd = true
                                } else if (mGMNativeAdList?.size == 2) {
                                    val addSizePos1 = 3
                                    val addSizePos2 = 6

                                    var adCard = VMergeAdCard()
                                    adCard.adPos = 0
                                    listData.add(addSizePos1 - 1, adCard)


                                    var adCard2 = VMergeAdCard()
                                    adCard2.adPos = 1
                                    listData.add(addSizePos2 - 1, adCard2)

                                    isAd = true
                                }
                            }
                        }
                    }
                    // Insertion shifts positions, so the per-card state is rebuilt as in
                    // setAdapterData and every row is refreshed.
                    if (isAd) {
                        if (animMap.isNotEmpty()) {
                            animMap.entries.forEach {
                                it.value.cancel()
                            }
                        }
                        animMap.clear()
                        tmpDownData.clear()
                        margeNum = 0
                        times = 0
                        if (listData?.isNotEmpty() == true) {
                            listData.forEach {
                                if (it is VMergeCard) {
                                    if (it.expiryTime > 0) tmpDownData.put(
                                        it.id,
                                        it.expiryTime
                                    )
                                    if (it.status == GO_TO_MARGE && it.residueMergeNum > 0) animMap.put(
                                        it.id,
                                        AnimatorSet()
                                    )
                                    if (it.status == GO_TO_MARGE) margeNum++
                                }
                            }
                        }
                        this@DelayCashAdapter.notifyDataSetChanged()
                    }
                }

                // Reached for every non-empty load, whether or not placeholders were inserted.
                AdSourceReporter.reportRequestSuccess(
                    currentNativeWithdrawalDialogAction,
                    "",
                    "ad_request_success",
                    "",
                    "",
                    0.0
                )
            }

            // Failures go to both reporters; no placeholder is inserted, so no ad row appears.
            override fun onAdLoadedFail(adError: AdError) {
                //错误处理
                AdSourceReporter.reportRequestFailure(
                    currentNativeWithdrawalDialogAction,
                    "",
                    "ad_request_success",
                    "",
                    "",
                    adError,
                    0.0

                )

                AdErrorReporter.reportError(
                    null,
                    adError,
                    0,
                    4,
                    3
                )
            }

        })


        // Requests ads with the computed width and height; results arrive in the callback above.
        mAdFeedManager?.loadAd(nativePlacementId, 2, 1, adViewWidth, adViewHeight)
    }

    /**
     * Closes the manager, destroys each loaded ad and drops the list, so later ad-row binds return
     * before rendering. Placeholders stay in listData, and the adapter is unregistered from the
     * default EventBus if it was registered.
     */
    fun nativeAdClose() {
        mAdFeedManager?.close()
        mGMNativeAdList?.let { datas ->
            if (datas.isNotEmpty()) {
                datas.forEach {
                    it?.destroy()
                }
            }
        }
        mGMNativeAdList = null
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Returns without changes when there is no manager or no ads, when adPos is past the end of
     * the list, or when that ad is not ready. Otherwise it renders the ad into adView and makes
     * the container visible.
     */
    fun showNativeAd(mActivity: Activity, adView: FrameLayout, adPos: Int) {
        mAdFeedManager?.let {
            if (mGMNativeAdList?.isNotEmpty() == true) {

                var dataSize = mGMNativeAdList?.size ?: 0

                if (dataSize <= adPos) return
                mGMNativeAdList?.let {
                    if (it == null || it.getOrNull(adPos) == null) {
                        return
                    } else {
                        if (!it.getOrNull(adPos)!!.isReady) return
                    }

                    val nativeAd: GMNativeAd? = it[adPos]
                    getExpressAdView(mActivity, nativeAd!!, adView)
                    adView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Report tag, null until loadNativeAd sets it.
     */
    var currentNativeWithdrawalDialogAction: String? = null


    /**
     * Wires dislike and render listeners on the ad and then starts rendering. The express view
     * lands in adView only in onRenderSuccess; exceptions are printed, and adView is returned
     * either way.
     */
    private fun getExpressAdView(
        mActivity: Activity,
        ad: GMNativeAd,
        adView: FrameLayout
    ): View {

        try {
            // Selecting a dislike reason empties and hides the container.
            if (ad.hasDislike()) {
                ad.setDislikeCallback(
                    mActivity,
                    object : GMDislikeCallback {
                        override fun onShow() {}
                        override fun onSelected(position: Int, value: String?) {
                            ("信息流_延时票据_*_点击 $value").apply {
                                adView.removeAllViews()
                                adView.visibility = View.GONE
                            }
                        }

                        override fun onCancel() {}
                        override fun onRefuse() {}
                    }
                )
            }

            ad.setNativeAdListener(object : GMNativeExpressAdListener {

                // The express view is detached from any former parent first, because a view can
                // belong to only one parent. The container's old children are removed so only this
                // ad shows, at full width and wrapped height.
                override fun onRenderSuccess(width: Float, height: Float) {
                    adView?.let {
                        val tempView: View? = ad.getExpressView()
                        if (tempView != null) {
                            UIUtils.removeFromParent(tempView)
                            val params =
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                                )
                            adView.removeAllViews()
                            adView.addView(tempView, params)
                        }
                    }
                }

                // A render failure hides the container.
                override fun onRenderFail(view: View, msg: String, code: Int) {
                    adView.visibility = View.GONE
                }

                // An impression sends stats and an ad event, and a click sends a single report;
                // both use the info from getADShowModel.
                override fun onAdShow() {
                    val adShowModel = getADShowModel(ad)
                    adShowModel?.let { m ->
                        AdSourceReporter.reportStats(
                            currentNativeWithdrawalDialogAction,
                            m.adsourceId,
                            "ad_show",
                            m.adNetworkName,
                            m.networkPlacementId,
                            "广告曝光",
                            m.ecpm,
                            m.adSourceAppType,
                            m
                        )
                        AdEventReporter.getInstance().report(
                            TimeUtils.getUserId(),
                            m.ecpm,
                            2,
                            m.showId,
                            m.adSourceAppType,
                            m.networkPlacementId,
                            m.adsourceId,
                            m.networkPlacementId,
                            null
                        )
                    }

                }

                override fun onAdClick() {
                    val adShowModel = getADShowModel(ad)
                    adShowModel?.let { m ->
                        AdSourceReporter.reportOnce(
                            currentNativeWithdrawalDialogAction,
                            m.adsourceId,
                            "ad_click",
                            m.adNetworkName,
                            m.networkPlacementId,
                            "广告点击",
                            m.showId,
                            m.ecpm
                        )
                    }
                }
            })

            ad.render()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return adView
    }

    /**
     * Builds the info for the current placement id with fixed type names, passing the ad's
     * show-eCPM info when present and null otherwise; it never returns null despite the nullable
     * return type.
     */
    fun getADShowModel(ad: GMNativeAd): AdShowInfo? {
        return ad.getShowEcpm()?.let {
            AdShowInfo(
                nativePlacementId, "NATIVE_INFORMATION_FLOW_WITHDRAWAL_DIALOG_TYPE", "Native", it
            )
        } ?: AdShowInfo(
            nativePlacementId,
            "NATIVE_INFORMATION_FLOW_WITHDRAWAL_DIALOG_TYPE",
            "Native",
            null
        )
    }


    /**
     * Set in loadNativeAd and read by getADShowModel; null before the first load.
     */
    var nativePlacementId: String? = null

    /**
     * Handler() binds to the Looper of the thread that constructs the adapter.
     */
    private val myHandler = Handler()

}
