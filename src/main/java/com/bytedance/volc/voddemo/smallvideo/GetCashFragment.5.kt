/*
 * Claims a reward for a given id and then refreshes the withdrawal screen from the server. The
 * claim request runs first. Only when it succeeds does the code reload the withdrawal list and
 * then the user info. The user info updates the shared balance, remaining withdrawal count and
 * merge-card count in TimeUtils, and these stored values then drive the balance text and the list
 * adapter. Last comes a merge-card list request, whose reply goes to a DelayMergeCallback bound to
 * this fragment.
 */
package com.bytedance.volc.voddemo.smallvideo

import androidx.fragment.app.Fragment
import com.bytedance.volc.voddemo.home.MainActivity
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VUserInfo
import app.net.api.client.AdEventReporter
import app.data.remote.api.callback.WithdrawalListCallback
import app.common.UserInfoCallback
import app.common.UserInfoCallbackWrapper
import ad.reward.TimeUtils

class GetCashFragment : Fragment() {
    /**
     * 延迟复投功能领取红包成功
     * @param isToWithdraw 返回购买成功的领取ID
     */
    fun delayWithdrawlListener(isToWithdraw: Long) {
        // The refresh chain starts only after the server accepts the merge-card claim for this id,
        // so a failed claim leaves the balance and the list as they were.
        AdEventReporter.EventReporter.getInstance().getPacketByMergeCard(isToWithdraw, object : WithdrawalBuyedCallback {
            override fun onSuccess() {
                // Whether this list call succeeds or fails, the same user-info refresh follows, so
                // the balance is reloaded in both cases.
                AdEventReporter.EventReporter.getInstance().getWithdrawList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                    override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                        val userId = TimeUtils.getUserId()
                        val callbackWrapper = UserInfoCallbackWrapper(object : UserInfoCallback {
                            override fun onFail() {
                                // If user info fails, the balance already cached in TimeUtils is
                                // shown, which is the value from before this claim unless
                                // something else has updated it.
                                binding.balanceText.text = String.format(TimeUtils.getBalance().toString())
                            }

                            override fun onSucess(info: VUserInfo?) {
                                if (info != null) {
                                    // Server values are stored first, so the balance text below
                                    // reads the fresh value back from TimeUtils rather than from
                                    // info directly.
                                    TimeUtils.setBalance(info.balance)
                                    TimeUtils.setResidueWithdrawNum(info.residueWithdrawNum)

                                    // After a successful list refresh, the merge card count is
                                    // taken from the server, as in the failure path below.
                                    TimeUtils.setMergeCardNum(info.mergeCardNum)

                                    binding.balanceText.text = String.format(TimeUtils.getBalance().toString())
                                    // The adapter is filled from the shared
                                    // MainActivity.withdrawalDataList, not from the list passed to
                                    // this callback, and a null or empty shared list clears it.
                                    // The !! requires the adapter to exist when the reply arrives,
                                    // otherwise this throws.
                                    if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.size > 0) {
                                        getWithdrawalAdapter!!.setAdapterData(MainActivity.withdrawalDataList)
                                    } else {
                                        getWithdrawalAdapter!!.setAdapterData(null)
                                    }
                                    // Sent only after the user info is stored, with delayCheckType
                                    // and a fixed argument of 1.
                                    AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this@GetCashFragment))
                                } else {
                                    // Null info keeps the cached balance and clears the list.
                                    binding.balanceText.text = String.format(TimeUtils.getBalance().toString())
                                    getWithdrawalAdapter!!.setAdapterData(null)
                                }
                            }
                        })
                        if (userId != null) {
                            // Only an id that converts to a Long of zero or more starts the
                            // request. An id of -1 sends nothing, so no user-info callback runs
                            // and the screen keeps its current values.
                            if (userId.toLong() >= 0) {
                                AdEventReporter.EventReporter.getInstance().getUserInfo(userId.toLong(), callbackWrapper)
                            }
                        }
                    }

                    // Same steps as the success branch, so the screen is refreshed even when the
                    // list request fails.
                    override fun onFail() {
                        val userId = TimeUtils.getUserId()
                        val callbackWrapper = UserInfoCallbackWrapper(object : UserInfoCallback {
                            override fun onFail() {
                                binding.balanceText.text = String.format(TimeUtils.getBalance().toString())
                            }

                            override fun onSucess(info: VUserInfo?) {
                                if (info != null) {
                                    TimeUtils.setBalance(info.balance)
                                    TimeUtils.setResidueWithdrawNum(info.residueWithdrawNum)
                                    TimeUtils.setMergeCardNum(info.mergeCardNum)
                                    binding.balanceText.text = String.format(TimeUtils.getBalance().toString())
                                    if (MainActivity.withdrawalDataList != null && MainActivity.withdrawalDataList.size > 0) {
                                        getWithdrawalAdapter!!.setAdapterData(MainActivity.withdrawalDataList)
                                    } else {
                                        getWithdrawalAdapter!!.setAdapterData(null)
                                    }

                                    AdEventReporter.EventReporter.getInstance().getMergeCardList(TimeUtils.getUserId(), delayCheckType, 1, DelayMergeCallback(this@GetCashFragment))
                                } else {
                                    binding.balanceText.text = String.format(TimeUtils.getBalance().toString())
                                    getWithdrawalAdapter!!.setAdapterData(null)
                                }
                            }
                        })
                        if (userId != null) {
                            if (userId.toLong() >= 0) {
                                AdEventReporter.EventReporter.getInstance().getUserInfo(userId.toLong(), callbackWrapper)
                            }
                        }
                    }
                })

            }

            override fun onFail() {

            }
        })
    }
}
