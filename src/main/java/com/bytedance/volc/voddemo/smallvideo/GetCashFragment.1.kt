package com.bytedance.volc.voddemo.smallvideo

import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.service.core.json.GsonHolder as JsonUtils
import app.util.common.ArrayUtils
import app.common.prefs.AppPreferences
import com.app.application.VodApp
import com.bytedance.volc.voddemo.home.MainActivity
import com.google.gson.reflect.TypeToken
import com.yd.make.mi.model.VCashOut
import com.yd.make.mi.model.VLuckWithdrawal
import java.util.Collections
import java.util.concurrent.Callable
import bolts.Task as TaskExecutor

class GetCashFragment : Fragment() {
    /**
     * Parsing and list building run on a background task. Only the final setList is posted to the
     * main executor, because adapters must be changed on the UI thread.
     */
    private fun filterCashData(needResPos: Boolean) {

        // Both guards run before any work, so nothing is queued when the fragment is detached or
        // the cash view is hidden.
        if (!isAdded) {
            return
        }

        if (!isGetCashVisible) {
            return
        }
        TaskExecutor
            .callInBackground(object : Callable<Void?> {
                override fun call(): Void? {
                    try {
                        var cashJson: String? = VodApp.CASH_OUTS_JSON_DESC
                        // When the in-memory JSON is empty, it falls back to the copy saved in
                        // preferences. If both are empty, the method returns without touching the
                        // adapter.
                        if (TextUtils.isEmpty(cashJson)) {
                            cashJson =
                                AppPreferences.getInstance().getString("APP_CASH_OUTS_JSON", "")
                        }
                        val cashWithdrawList = MainActivity.getWithdrawalDataList();
                        if (cashJson.isNullOrEmpty()) {
                            return null
                        }
                        val isAllList = cashJson.contains("[")
                        val isArg = cashJson.contains("cash")
                        // Only a JSON array is parsed. Any other text leaves the list unchanged.
                        if (!isAllList) {
                            return null
                        }
                        val tabTypeUI1 = object : TypeToken<Array<VCashOut>?>() {}.type

                        var originList =
                            JsonUtils.fromJson<Array<VCashOut>?>(cashJson, tabTypeUI1)
                                ?.let { ArrayUtils.toList(it) }

                        // The first cash-out option is marked with expire -102. An empty parsed
                        // array throws here and ends in the catch below, so the adapter keeps its
                        // old list.
                        originList?.subList(0, 1)?.get(0)?.setExpire(-102)
                        val expireList = originList?.subList(0, 1)
                        // originList and expireList now refer to the same one-element list. Every
                        // row added through it1 below is therefore part of what the adapter
                        // receives.
                        originList = expireList

                        // expire tells the row kinds apart: -102 is the first cash-out option,
                        // -101 is the ad slot, 0 is a plain withdrawal, and 1 is the isExplain
                        // record.
                        expireList?.let { it1 ->
                            val fixedAd = VCashOut()
                            fixedAd.cash = 0.0 //广告
                            fixedAd.id = -11
                            fixedAd.expire = -101

                            // Each later add goes to index 0, so rows inserted later appear higher
                            // in the list.
                            it1.add(0, fixedAd)

                            var linkedHashMap: LinkedHashMap<String, VCashOut> = LinkedHashMap()

                            var oneCashWithdraw: VCashOut? = null;
                            // Withdrawals are sorted by ascending id. A list of one is already in
                            // order.
                            if (cashWithdrawList != null && cashWithdrawList.size > 1) {
                                val createComparator =
                                    Comparator<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> { first, second ->
                                        compareValues(first.id, second.id)
                                    }
                                if (cashWithdrawList.size > 1) {
                                    Collections.sort(
                                        cashWithdrawList,
                                        createComparator
                                    )
                                }
                            }
                            // Inserting each plain withdrawal at index 0 reverses the sorted
                            // order. For example, ids 1,2,3 come out as 3,2,1, followed by the ad
                            // slot and then the cash-out option. When several records have
                            // isExplain == 1, only the last one is kept.
                            cashWithdrawList?.forEach {
                                if (1 == it.isExplain) {
                                    oneCashWithdraw = VCashOut()
                                    oneCashWithdraw!!.cash = it.withdrawCash
                                    oneCashWithdraw!!.id = it.id
                                    oneCashWithdraw!!.expire = 1
                                } else {
                                    val cashOut = VCashOut()
                                    cashOut.cash = it.withdrawCash
                                    cashOut.id = it.id
                                    cashOut.expire = 0
                                    it1.add(0, cashOut)
                                }
                            }

                            // The isExplain record is inserted last, so it always sits at the top.
                            oneCashWithdraw?.let {
                                it1.add(
                                    0,
                                    it
                                )
                            }
                            var isHistoryState = false
                            // The preference is read here on the background thread, and only the
                            // result is passed to the main thread.
                            isHistoryState =
                                AppPreferences.getInstance()
                                    .getBoolean("USER_WITHDRAW_HISTORY_STATE", false)

                            settingGetCashAdapter?.let { adapter ->
                                TaskExecutor.call(Callable<Void?> {
                                    adapter.isHistoryState = isHistoryState
                                    adapter.setList(originList)
                                    // The scroll happens after setList, so position 0 is already
                                    // the new top row.
                                    if (needResPos) {
                                        adapter.recyclerView.scrollToPosition(0)
                                    }
                                    null
                                }, TaskExecutor.UI_THREAD_EXECUTOR)
                            }
                        }
                    } catch (ex: Exception) {
                        "filterCashData--->>>" + ex
                    }

                    return null
                }
            })

    }
}
