/*
 * Runs the cash withdrawal page. Four radio buttons switch a card-list filter and request the
 * matching list from AdEventReporter. A handler steps cashCurPb toward curQuestionNum.
 * refreshGetChanceView shows a remaining-chances count. refreshWithdrawTime posts a runnable that
 * reads WithdrawManger state and either stops the countdown of a shown WithdrawFailedFragment or
 * adds a new one. The methods share delayCheckType, the per-type page counters and the lateinit
 * binding, so binding must exist before these run.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.os.Handler
import androidx.fragment.app.Fragment
import app.base.common.util.AppContext
import app.common.prefs.AppPreferences
import ad.reward.TimeUtils
import app.net.api.client.AdEventReporter
import com.bytedance.applog.tracker.Tracker
import java.math.BigDecimal

class GetCashFragment : Fragment() {
    /**
     * Message code that both starts and continues the progress stepping loop in myHandler.
     */
    private val CASH_PB_MSG: Int = 0

    /**
     * Amount added to cashCurPb on each 100 ms tick.
     */
    private var cashSpeed: Int = 0

    //内部delayCheckType 3,4,1,2
    internal var delayCheckType: Int = 0

    /**
     * Each CASH_PB_MSG adds cashSpeed and reposts itself until cashCurPb reaches curQuestionNum,
     * then clamps it. For example, start 0, speed 3, target 10 gives 3, 6, 9, 12 and then 10 on
     * the next message. Returning false lets the handler's own handleMessage run too.
     */
    private val  myHandler = Handler(Handler.Callback {
        if (it?.what == CASH_PB_MSG) {
            if(cashCurPb < curQuestionNum){
                cashCurPb += cashSpeed
                it.target.sendEmptyMessageDelayed(CASH_PB_MSG, 100)
            } else{
                cashCurPb = curQuestionNum
            }
        }
        false
    })

    /**************************提现页面start***************************************/
    private fun radioButtonClick() {
        // Each button toggles. Pressing the active type again resets to 0, clears checkGroup and
        // reloads the type-0 list, page 1. Any other press resets that type's page counter and
        // loads its list.
        binding.radioButton1.setOnClickListener { view ->
            Tracker.onClick(view)
            if (delayCheckType == 4) {
                //清空已选列表
                delayCheckType = 0
                binding.checkGroup.clearCheck()
                // Type 0 with page 1 is the unfiltered list requested after a filter is turned
                // off.
                AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(),0, 1, GetCashFragmentRadioButtonClick1Callback1(this))
            } else {
                // The page counter restarts so the newly chosen list loads from its first page.
                canWithdrawTypePage=1
                delayCheckType = 4
                AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(),4, canWithdrawTypePage, GetCashFragmentRadioButtonClick1Callback2(this))
            }
        }
        // Same toggle pattern for filter type 1, paged by canMargeTypePage.
        binding.radioButton2.setOnClickListener { view ->
            Tracker.onClick(view)
            if (delayCheckType == 1) {
                //清空已选列表
                delayCheckType = 0
                binding.checkGroup.clearCheck()
                AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(),0, 1, GetCashFragmentRadioButtonClick2Callback1(this))
            } else {
                canMargeTypePage=1
                delayCheckType = 1
                AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(),1, canMargeTypePage, GetCashFragmentRadioButtonClick2Callback2(this))
            }
        }
        // Same toggle pattern for filter type 2, paged by waitWithdrawTypePage.
        binding.radioButton3.setOnClickListener { view ->
            Tracker.onClick(view)
            if (delayCheckType == 2) {
                //清空已选列表
                delayCheckType = 0
                binding.checkGroup.clearCheck()
                AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(),0, 1, GetCashFragmentRadioButtonClick3Callback1(this))
            } else {
                waitWithdrawTypePage=1
                delayCheckType = 2
                AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(),2, waitWithdrawTypePage, GetCashFragmentRadioButtonClick3Callback2(this))
            }
        }
        // Same toggle pattern for filter type 3, paged by timeOutTypePage.
        binding.radioButton4.setOnClickListener { view ->
            Tracker.onClick(view)
            if (delayCheckType == 3) {
                //清空已选列表
                delayCheckType = 0
                binding.checkGroup.clearCheck()
                AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(),0, 1, GetCashFragmentRadioButtonClick4Callback1(this))
            } else {
                timeOutTypePage=1
                delayCheckType = 3
                AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(),3, timeOutTypePage, GetCashFragmentRadioButtonClick4Callback2(this))
            }
        }
    }

    /************************* 任务兑换start******************************/

    private fun refreshGetChanceView() {
        // binding is lateinit, so this returns early when the method is called before the view is
        // bound.
        if (!this::binding.isInitialized) {
            return
        }
        curQuestionNum = TimeUtils.getCurQuestionNum()
        val k = TimeUtils.getTaskProgress()
        val userLeavesNumber=  TimeUtils.getUserLeavesNumber()

        //只有的抽奖机会
        var haveNumber:Int=userLeavesNumber-curQuestionNum
        // Thresholds come from a comma-separated preference. They are used only when the list
        // splits into exactly four entries.
        val str = AppPreferences.getInstance().get("TASK_ONE_LIST_NUMBER", "100,200,300,400") as String?
        var wheelNumArray: List<String>? = null
        if (!str.isNullOrEmpty()) {
            wheelNumArray = str.split(",")
        }
        if (wheelNumArray?.size == 4) {
            for (item in wheelNumArray) {
                // Empty or non-numeric entries become 0. That makes numY non-positive, so those
                // entries are skipped.
                val biggoalNum = if (item != null && item.isNotEmpty() && AppContext.isNumeric(item)){
                    BigDecimal(item).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                }else{
                    0
                }
                // haveNumber is capped at the smallest positive gap between progress k and a
                // threshold. With k=150 and a starting value of 120, the thresholds
                // 100/200/300/400 give -50, 50, 150 and 250, so the result is 50.
                val numY=biggoalNum-k
                if (numY > 0) {
                    if(haveNumber>numY) {
                        haveNumber = numY
                    }
                }
            }
        }
        // A non-positive result falls back to showing 20.
        if(haveNumber<=0){
            haveNumber=20
        }

        binding.tvZuan.text = haveNumber.toString()
    }

    //自定义cardview停止计时
    private fun cancelCountdownTime() {
        //获取cardview
        if(childFragmentManager != null){
            // Stops the countdown only when the child in upefaileditTextStr is a visible
            // WithdrawFailedFragment.
            val f = childFragmentManager.findFragmentById(R.id.upefaileditTextStr)
            if(f != null){
                if(f.isVisible && f is WithdrawFailedFragment){
                    f.cancelCountdownTime()
                }
            }
        }
    }

    //刷新待提现时间
    private fun refreshWithdrawTime(){
        // Returns early when the fragment is detached, because the runnable uses binding and
        // childFragmentManager.
        if (!isAdded) {
            return
        }
        // A posted Runnable is run by the handler directly, so the CASH_PB_MSG callback never sees
        // it.
        myHandler?.post(object : Runnable {
            override fun run() {
                // Proceeds only when the pull layout's visibility differs from PAGE_ZERO and a
                // withdrawReward exists.
                if (PacketFourBean.PAGE_ZERO != binding.layoutPullDisp.layoutPull.visibility && WithdrawManger.getInstance().withdrawReward != null) {
                    // With nothing waiting and a positive reward, the plain money string is shown.
                    // Otherwise the waiting amount is appended as markup.
                    if(WithdrawManger.getInstance().waitMoney == 0.0 &&
                            WithdrawManger.getInstance().withdrawReward.moneyFloat > 0){
                        forward = WithdrawManger.getInstance().withdrawReward.moneyStr
                        checkMoneyStr = WithdrawManger.getInstance().withdrawReward.moneyStr
                        showHaveWail = true
                        // When haveWitdraw is false, an existing failure page stops counting down.
                        // When it is true, a new failure page is added.
                        if(!haveWitdraw){
                            cancelCountdownTime()
                        }else{
                            //显示提现失败页面
                            val withdrawFailedFragment = WithdrawFailedFragment.newInstance(
                                    WithdrawManger.getInstance().withdrawReward.moneyStr
                            )
                            startwithdrawDetails4()
                            childFragmentManager.beginTransaction().add(R.id.upefaileditTextStr,withdrawFailedFragment).commit()
                        }
                    } else{
                        // For example, moneyStr "5" and waitMoney 1.5 give "5<small>
                        // ¥1.5</small>".
                        forward = "${WithdrawManger.getInstance().withdrawReward.moneyStr}<small> ¥${WithdrawManger.getInstance().waitMoney}</small>"
                        checkMoneyStr = WithdrawManger.getInstance().withdrawReward.moneyStr
                        showHaveWail = true
                        if(!haveWitdraw){
                            cancelCountdownTime()
                        }else{
                            //显示提现失败页面
                            if(WithdrawManger.getInstance().withdrawReward.moneyFloat > 0){
                                val withdrawFailedFragment = WithdrawFailedFragment.newInstance(
                                        WithdrawManger.getInstance().withdrawReward.moneyStr
                                )
                                startwithdrawDetails4()
                                childFragmentManager.beginTransaction().add(R.id.upefaileditTextStr,withdrawFailedFragment).commit()
                            }
                        }
                    }
                }
            }
        })
    }
}
