/*
 * Shows a full-screen, non-cancelable dialog where a main card is combined with up to four
 * material cards, and previews the combined cash amount. Builder fills a ComposeParams and then
 * calls build, which sets up the dialog, binds the slot and button click handlers, selects the
 * first slot, may start a native ad request and shows the dialog only while the activity is alive.
 * updateView reads cardList, sums the cash through accumulateCash and formats the result with
 * formatMoney, which also writes the formatted string back onto the main card. The dialog
 * registers with EventBus on creation to pause or resume the native ad. release unregisters it and
 * destroys the ad loader, and it runs from dismiss, from build when the activity is finishing, and
 * from build's early exits.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.ad.source.AdSourceConfig
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.config.AppConfig
import app.base.common.util.AppContext
import app.common.prefs.AppPreferences
import com.airbnb.lottie.LottieDrawable
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogComposeCardMoneyBinding
import com.yd.make.mi.event.MainLifeEvent
import com.yd.make.mi.model.VMergeCard
import java.math.BigDecimal
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
   合成卡片弹窗
 */
class ComposeCardMoneyDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    var listener: ComposeListener? = null
    var activity: Activity? = null
    /**
     * Set only by updateView: true when cardList has at least one card, false when it is empty.
     */
    var hasModels = false
    /**
     * Copied from the main card's residueMergeNum in build; zero or less makes canMerge always
     * false.
     */
    var maxMergeNum = 0
    /**
     * Compared against maxMergeNum in canMerge; nothing in this class increments it.
     */
    var mergedCount = 0 //已经合成了多少次了

    /**
     * Running sum built by accumulateCash; it restarts from the main card's cash each time
     * updateView walks cardList from index 0.
     */
    var totalMoney: Double = 0.0
    var card: VMergeCard? = null//主卡是哪个
    var models: List<VMergeCard>? = null
    /**
     * The cards currently chosen for merging; updateView sums these and shows their count.
     */
    var cardList = ArrayList<VMergeCard>()
    /**
     * Per-slot flags checked by updateSlots: a slot whose flag is true keeps its normal look when
     * no merges are left.
     */
    var slot1Enabled = false
    var slot2Enabled = false
    var slot3Enabled = false
    var slot4Enabled = false
    var adLoader: AdFeedManager? = null
    /**
     * Paused and resumed by mainLifeOnListener and cleared by release.
     */
    var nativeAd: GMNativeAd? = null
    var adPlacementId: String? = null
    var adScene: String? = null
    var adShowNativeAdInfo: AdShowInfo? = null
    var isLoading = false
    var hasAdRequested = false
    /**
     * Ad size in dp, computed from dimension resources in build before the ad request.
     */
    var adWidth: Int = 0
    var adHeight: Int = 0
    /**
     * Assigned in init before any other method can run, so every method may use it without a
     * check.
     */
    lateinit var binding: DialogComposeCardMoneyBinding

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Callback supplied through ComposeParams; only onSuccess must be overridden, and the other
     * hooks default to doing nothing.
     */
    abstract class ComposeListener {
        abstract fun onSuccess()
        open fun onClose() {}
        open fun onFail() {}
        open fun onGoldFail() {}

    }

    init {
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // Together with the line above, only the dialog's own buttons can close it.
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_compose_card_money, null)
        binding = DialogComposeCardMoneyBinding.bind(view)

        setContentView(binding.root)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT

            // 设置弹窗居中
            params.gravity = Gravity.CENTER
            attributes = params
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // Registration lasts until release; without that call the bus keeps a reference to this
        // dialog after it is gone.
        EventBus.getDefault().register(this)

    }

    /**
     * Filled by the caller through Builder.params before build; card and models decide what the
     * slots show.
     */
    class ComposeParams {
        var activity: Activity? = null
        var card: VMergeCard? = null//主卡
        var models: List<VMergeCard>? = null//材料卡片列表
        var callback: ComposeListener? = null
    }

    class Builder(activity: Activity) {
        var params: ComposeParams = ComposeParams()

        init {
            params.activity = activity
        }

        /**
         * Requires params.activity to be non-null, because the dialog is created with it and the
         * force-unwrap throws otherwise.
         */
        fun build(): ComposeCardMoneyDialog {
            val dialog = ComposeCardMoneyDialog(params.activity!!)
            dialog.listener = params.callback
            dialog.activity = params.activity
            // Starts the counter at zero so the label is correct even when there is no main card
            // or no materials.
            dialog.setCardCount(0)//默认个数 没放进去 全是0
            dialog.card = params.card
            params.card?.apply {
                //合成主卡片
                val cash = this.cash
                dialog.maxMergeNum = this.residueMergeNum//可以合成的次数
                // An empty material list skips all slot setup; isShowing is still false at this
                // point, so the dismiss branch only runs if the dialog was already shown.
                if (params.models?.isEmpty() == true) {//材料为空
                    if (dialog.isShowing) {
                        dialog.dismiss()
                        dialog.release()
                    }
                } else {
                    params.models?.apply {//可以合成的卡片
                        // Sizes 1 to 4 show that many slot groups and icons and hide the rest.
                        // Size 0 hides all of them. A list longer than four matches no branch, so
                        // the layout's default visibility stays in place.
                        if (this.size == 1) {
                            dialog.binding.itemOneGruop.visibility = View.VISIBLE
                            dialog.binding.itemTwoGruop.visibility = View.INVISIBLE
                            dialog.binding.itemThreeGruop.visibility = View.INVISIBLE
                            dialog.binding.itemFourGruop.visibility = View.INVISIBLE
                            dialog.binding.itemOneIcon.visibility = View.VISIBLE
                            dialog.binding.itemTwoIcon.visibility = View.GONE
                            dialog.binding.itemThreeIcon.visibility = View.GONE
                            dialog.binding.itemFourIcon.visibility = View.GONE
                        } else if (this.size == 2) {
                            dialog.binding.itemOneGruop.visibility = View.VISIBLE
                            dialog.binding.itemTwoGruop.visibility = View.VISIBLE
                            dialog.binding.itemThreeGruop.visibility = View.INVISIBLE
                            dialog.binding.itemFourGruop.visibility = View.INVISIBLE

                            dialog.binding.itemOneIcon.visibility = View.VISIBLE
                            dialog.binding.itemTwoIcon.visibility = View.VISIBLE
                            dialog.binding.itemThreeIcon.visibility = View.GONE
                            dialog.binding.itemFourIcon.visibility = View.GONE
                        } else if (this.size == 3) {
                            dialog.binding.itemOneGruop.visibility = View.VISIBLE
                            dialog.binding.itemTwoGruop.visibility = View.VISIBLE
                            dialog.binding.itemThreeGruop.visibility = View.VISIBLE
                            dialog.binding.itemFourGruop.visibility = View.INVISIBLE

                            dialog.binding.itemOneIcon.visibility = View.VISIBLE
                            dialog.binding.itemTwoIcon.visibility = View.VISIBLE
                            dialog.binding.itemThreeIcon.visibility = View.VISIBLE
                            dialog.binding.itemFourIcon.visibility = View.GONE
                        } else if (this.size == 4) {
                            dialog.binding.itemOneGruop.visibility = View.VISIBLE
                            dialog.binding.itemTwoGruop.visibility = View.VISIBLE
                            dialog.binding.itemThreeGruop.visibility = View.VISIBLE
                            dialog.binding.itemFourGruop.visibility = View.VISIBLE

                            dialog.binding.itemOneIcon.visibility = View.VISIBLE
                            dialog.binding.itemTwoIcon.visibility = View.VISIBLE
                            dialog.binding.itemThreeIcon.visibility = View.VISIBLE
                            dialog.binding.itemFourIcon.visibility = View.VISIBLE
                        } else if (this.size == 0) {
                            dialog.binding.itemOneGruop.visibility = View.INVISIBLE
                            dialog.binding.itemTwoGruop.visibility = View.INVISIBLE
                            dialog.binding.itemThreeGruop.visibility = View.INVISIBLE
                            dialog.binding.itemFourGruop.visibility = View.INVISIBLE

                            dialog.binding.itemOneIcon.visibility = View.GONE
                            dialog.binding.itemTwoIcon.visibility = View.GONE
                            dialog.binding.itemThreeIcon.visibility = View.GONE
                            dialog.binding.itemFourIcon.visibility = View.GONE
                        }

                    } ?: run {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                            dialog.release()
                        }
                    }
                    params.models?.apply {
                        dialog.models = this
                        if (isNotEmpty()) {
                            // Only indexes 0 to 3 have a slot; any later cards get no value text.
                            // Each value is shown with two decimals, for example 0.5 becomes
                            // "0.50".
                            forEachIndexed { index, vCompoundMode ->
                                when (index) {
                                    0 -> {
                                        dialog.binding.itemOneValue.text = String.format("%.2f", vCompoundMode.cash)
                                    }

                                    1 -> {
                                        dialog.binding.itemTwoValue.text = String.format("%.2f", vCompoundMode.cash)
                                    }

                                    2 -> {
                                        dialog.binding.itemThreeValue.text = String.format("%.2f", vCompoundMode.cash)
                                    }

                                    3 -> {
                                        dialog.binding.itemFourValue.text = String.format("%.2f", vCompoundMode.cash)
                                    }

                                }
                            }
                        }
                        // The key holds the time the hint was first shown. The default 0 means it
                        // was never shown, so the finger animation plays once, and every later
                        // dialog skips it after the time is stored.
                        if (AppPreferences.get().getLong("DIALOG_COMPOSE_CARD_MONEY_ITEM", DEFAULT_TYPE.toLong()) <= 0) {
                            //安全判断是否需要播放动画
                            dialog.binding.fingerLottieItem?.visibility = View.VISIBLE
                            dialog.binding.fingerLottieItem?.repeatCount = LottieDrawable.INFINITE
                            dialog.binding.fingerLottieItem?.playAnimation()

                            val currentTimeMillis = System.currentTimeMillis()
                            AppPreferences.get().putLong("DIALOG_COMPOSE_CARD_MONEY_ITEM", currentTimeMillis)
                        }
                    } ?: run {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                            dialog.release()
                        }
                    }
                }
                // Also sets the main card's endAllMoney through formatMoney, before any material
                // is chosen.
                dialog.binding.currentMoney.text = dialog.formatMoney(cash.toDouble())
            }//主卡不为空

            // Each slot background gets its own handler bound to this dialog; the submit and quit
            // buttons are wired the same way.
            dialog.binding.itemOneBg.setOnClickListener(MergeSlot1Click(dialog))
            dialog.binding.itemTwoBg.setOnClickListener(MergeSlot2Click(dialog))
            dialog.binding.itemThreeBg.setOnClickListener(MergeSlot3Click(dialog))
            dialog.binding.itemFourBg.setOnClickListener(MergeSlot4Click(dialog))
            dialog.binding.submit.setOnClickListener(SubmitClick(dialog))
            dialog.binding.quit.setOnClickListener(QuitClick(dialog, params))

            //默认选中第一个
            if (params.card != null && params.models?.isNotEmpty() == true) {
                dialog.binding.itemOneBg.performClick()
            }

            dialog.activity?.apply {
                if (AppConfig.adEnabled) {
                    // The dp helper divides pixels by screen density, so a 584px dimension on a
                    // density-2.0 screen gives 292.
                    dialog.adWidth = AppContext.context.dp(AppContext.context.resources.getDimension(R.dimen.qb_px_292))
                    dialog.adHeight = AppContext.context.dp(AppContext.context.resources.getDimension(R.dimen.qb_px_325))
                    dialog.adPlacementId = AdSourceConfig.getNativeComposeCardCodeId()
                    dialog.adScene = "native_compose_card"
                    // The loader is kept on the dialog so release can destroy it when the dialog
                    // closes.
                    dialog.adLoader = AdFeedManager(this, InfoFlowDialogLoadCallback(dialog, this)).apply {
                        loadAd(dialog.adPlacementId, 3, 1, dialog.adWidth, dialog.adHeight)
                    }
                }
            }
            // Showing a dialog over a finishing activity can fail, so in that case the dialog is
            // only released and is returned unshown.
            if (params.activity?.isFinishing == false) {
                dialog.show()
            } else {
                dialog.release()
            }
            return dialog
        }

    }

    /**
     * Shows the chosen count with the unit suffix, for example 2 becomes "2张".
     */
    fun setCardCount(number: Int) {
        binding.dialogUserComposeNum?.text = "${number}张"
    }

    /**
     * Releases the ad and the bus registration and stops the button hint first. super.dismiss runs
     * only when activity is set and is neither destroyed nor finishing.
     */
    override fun dismiss() {
        release()
        hideItemAnimation()
        activity?.apply {
            if (!this.isDestroyed && !this.isFinishing) {
                super.dismiss()
            }
        }
    }

    /**
     * True only while merges remain: maxMergeNum 3 with mergedCount 2 gives true, mergedCount 3
     * gives false, and maxMergeNum 0 always gives false.
     */
    fun canMerge(): Boolean {
        if (maxMergeNum > 0) {
            if (mergedCount < maxMergeNum) {
                return true
            }
        }
        return false
    }

    /**
     * Safe to call more than once: destroy is skipped when there is no loader, and unregister is
     * guarded by isRegistered.
     */
    fun release() {
        adLoader?.destroy()
        nativeAd = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Has a side effect: the main card's endAllMoney is overwritten with every formatted value, so
     * it ends up holding the last amount shown.
     */
    fun formatMoney(money: Double): String {
        val format = String.format("%.2f", money)
        card?.endAllMoney = format
        return format
    }

    // 还能合成时恢复各槽位，否则把未选中的槽位置灰
    fun updateSlots() {

        // While merges remain, slots that were greyed out earlier (icon GONE but group VISIBLE)
        // get their normal background and full opacity back; slots hidden by build stay hidden.
        if (canMerge()) {
            // 1号槽
            if (binding.itemOneIcon.visibility == View.GONE && binding.itemOneGruop.visibility == View.VISIBLE) {
                binding.itemOneIcon.visibility = View.VISIBLE
                binding.itemOneBg.setBackgroundResource(R.drawable.dialog_compose_card_item_normal_bg)
                binding.itemOneValue.alpha = 1f
                binding.itemOneK.alpha = 1f
            }

            // 2号槽
            if (binding.itemTwoIcon.visibility == View.GONE && binding.itemTwoGruop.visibility == View.VISIBLE) {
                binding.itemTwoIcon.visibility = View.VISIBLE
                binding.itemTwoBg.setBackgroundResource(R.drawable.dialog_compose_card_item_normal_bg)
                binding.itemTwoValue.alpha = 1f
                binding.itemTwoK.alpha = 1f
            }

            // 3号槽
            if (binding.itemThreeIcon.visibility == View.GONE && binding.itemThreeGruop.visibility == View.VISIBLE) {
                binding.itemThreeIcon.visibility = View.VISIBLE
                binding.itemThreeBg.setBackgroundResource(R.drawable.dialog_compose_card_item_normal_bg)
                binding.itemThreeValue.alpha = 1f
                binding.itemThreeK.alpha = 1f
            }

            // 4号槽
            if (binding.itemFourIcon.visibility == View.GONE && binding.itemFourGruop.visibility == View.VISIBLE) {
                binding.itemFourIcon.visibility = View.VISIBLE
                binding.itemFourBg.setBackgroundResource(R.drawable.dialog_compose_card_item_normal_bg)
                binding.itemFourValue.alpha = 1f
                binding.itemFourK.alpha = 1f
            }
        } else {
            // 1号槽
            if (!slot1Enabled && binding.itemOneIcon.visibility == View.VISIBLE) {
                binding.itemOneIcon.visibility = View.GONE
                binding.itemOneBg.setBackgroundResource(R.drawable.dialog_compose_card_item_no_clickl_bg)
                binding.itemOneValue.alpha = 0.2f
                binding.itemOneK.alpha = 0.2f
            }

            // 2号槽
            if (!slot2Enabled && binding.itemTwoIcon.visibility == View.VISIBLE) {
                binding.itemTwoIcon.visibility = View.GONE
                binding.itemTwoBg.setBackgroundResource(R.drawable.dialog_compose_card_item_no_clickl_bg)
                binding.itemTwoValue.alpha = 0.2f
                binding.itemTwoK.alpha = 0.2f
            }

            // 3号槽
            if (!slot3Enabled && binding.itemThreeIcon.visibility == View.VISIBLE) {
                binding.itemThreeIcon.visibility = View.GONE
                binding.itemThreeBg.setBackgroundResource(R.drawable.dialog_compose_card_item_no_clickl_bg)
                binding.itemThreeValue.alpha = 0.2f
                binding.itemThreeK.alpha = 0.2f
            }

            // 4号槽
            if (!slot4Enabled && binding.itemFourIcon.visibility == View.VISIBLE) {
                binding.itemFourIcon.visibility = View.GONE
                binding.itemFourBg.setBackgroundResource(R.drawable.dialog_compose_card_item_no_clickl_bg)
                binding.itemFourValue.alpha = 0.2f
                binding.itemFourK.alpha = 0.2f
            }
        }

    }

    /**
     * Changes the background and icon images together, so one call switches a slot between its
     * selected and normal look.
     */
    fun setItemSelected(bgView: View, iconView: View, selected: Boolean) {
        bgView.setBackgroundResource(if (selected) R.drawable.dialog_compose_card_item_select_bg else R.drawable.dialog_compose_card_item_normal_bg)
        iconView.setBackgroundResource(if (selected) R.mipmap.dialog_compose_item_icon_select else R.mipmap.dialog_compose_item_icon_normal)
    }

    fun updateView() {
        // With no chosen cards the submit button is faded and the amount shows " ? ". The amount
        // text is filled in further down only when cards are present.
        if (cardList == null || cardList.size == 0) {
            hasModels = false
            binding.submit.alpha = 0.5f
            binding.composeMoney.text = " ? "
            binding.composeMoney.setTextColor(AppContext.context.resources.getColor(R.color.color_ff232323))
            binding.composeNumIcon.visibility = View.GONE
            hideItemAnimation()
        } else {
            hasModels = true
            binding.submit.alpha = 1f
            binding.composeNumIcon.visibility = View.VISIBLE
            // Choosing a card removes the slot hint. The submit hint then plays once, using the
            // same stored-time rule as the slot hint in build.
            if (binding.fingerLottieItem?.visibility == View.VISIBLE) {
                binding.fingerLottieItem?.visibility = View.GONE
                if (binding.fingerLottieItem?.isAnimating == true) {
                    binding.fingerLottieItem?.cancelAnimation()
                }
            }
            if (AppPreferences.get().getLong("DIALOG_COMPOSE_CARD_MONEY_BTN", 0) <= 0) {
                if (binding.fingerLottieBtn?.visibility != View.VISIBLE) {

                    //安全判断是否需要播放动画
                    binding.fingerLottieBtn?.visibility = View.VISIBLE
                    binding.fingerLottieBtn?.repeatCount = LottieDrawable.INFINITE
                    binding.fingerLottieBtn?.playAnimation()

                    val currentTimeMillis = System.currentTimeMillis()
                    AppPreferences.get().putLong("DIALOG_COMPOSE_CARD_MONEY_BTN", currentTimeMillis)
                }
            }
        }
        try {
            if (card != null) {
                if (cardList != null && cardList.size > 0) {
                    // Index 0 starts the total again from the main card, so calling this
                    // repeatedly never adds the same cards twice.
                    cardList.forEachIndexed { index, vCompoundMode ->
                        accumulateCash(index, vCompoundMode)
                    }
                    println("合成最后金额是---:${totalMoney}")
                    // For example, a main card of 1.50 with chosen cards of 0.30 and 0.20 gives a
                    // total of 2.0, which is shown as "2.00".
                    val money = formatMoney(totalMoney)
                    println("合成最后金额是-展示--:${money}")
                    binding.composeMoney.text = money
                    binding.composeMoney.setTextColor(AppContext.context.resources.getColor(R.color.color_FF4D3E))
                    setCardCount(cardList.size)
                } else {
                    setCardCount(0)
                }
            } else {
                setCardCount(0)
            }

        } catch (e: Exception) {
            println("求和报错--->>>${e.message}")
        }
    }

    /**
     * 累计金额----合成后的值加上被合成的值
     */

    fun accumulateCash(index: Int, model: VMergeCard) {
        // Index 0 resets the total to the main card's cash plus the first card. Each later index
        // adds its cash to the running total. With no main card, index 0 leaves totalMoney
        // unchanged.
        if (index == 0) {
            card?.apply {
                totalMoney = BigDecimal(this.cash).add(BigDecimal(model.cash)).toDouble()
            }
        } else {
            totalMoney = BigDecimal(totalMoney).add(BigDecimal(model.cash)).toDouble()
        }
    }

    /**
     * Stops only the submit-button hint; the slot hint is stopped in updateView.
     */
    fun hideItemAnimation() {
        if (binding.fingerLottieBtn?.visibility == View.VISIBLE) {
            binding.fingerLottieBtn?.visibility = View.GONE
            if (binding.fingerLottieBtn?.isAnimating == true) {
                binding.fingerLottieBtn?.cancelAnimation()
            }
        }
    }

    /**
     * Delivered on the main thread, which the ad's pause and resume calls run on. lifeType 1
     * pauses the ad, 2 resumes it, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainLifeOnListener(event: MainLifeEvent) {
        val lifetype = event.lifeType
        println("DialogComposeCardMoney--mainLifeOnListener--lifetype->$lifetype")
        when (lifetype) {
            1 -> {
                nativeAd?.onPause()
            }

            2 -> {
                nativeAd?.resume()
            }
        }
    }
}

/** A size in pixels as whole dp, the unit the ad request takes. */
private fun Context.dp(px: Float): Int = (px / resources.displayMetrics.density).toInt()
