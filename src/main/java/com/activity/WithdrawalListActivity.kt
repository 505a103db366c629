/*
 * Starts two independent loads in onCreate: the withdrawal records for the stored user id, drawn
 * as plain TextView lines, and a native ad for the withdrawal slot through AdFeedManager. The
 * records callback may come off the main thread, so drawing is posted with runOnUiThread. The ad
 * manager is kept in a field so that onDestroy can release it.
 */
package com.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ad.reward.TimeUtils
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.ad.source.AdSourceConfig
import app.callback.WithdrawalNativeAdLoadCallback
import app.data.remote.api.callback.WithdrawalListCallback
import app.net.api.client.AdEventReporter
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.ActivityWithdrawalListBinding
import com.yd.make.mi.model.VLuckWithdrawal

/** The user's withdrawal records, one line each, with a native ad under them. */
class WithdrawalListActivity : AppCompatActivity() {
    lateinit var binding: ActivityWithdrawalListBinding
    var adShowNativeAdInfo: AdShowInfo? = null
    val sceneId = "native_withdrawal_list"
    var slotId: String? = null
    var nativeAd: GMNativeAd? = null
    var adReady = false
    var nativeAdManager: AdFeedManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawalListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AdEventReporter.getInstance().getWithdrawalList(TimeUtils.getUserId(), object : WithdrawalListCallback {
            override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                // A null list is treated as empty, which clears any lines already shown.
                runOnUiThread { showRecords(list.orEmpty()) }
            }
        })
        slotId = AdSourceConfig.getNativeWithdrawalDialogCodeId()
        val manager = AdFeedManager(this, WithdrawalNativeAdLoadCallback(this, this))
        nativeAdManager = manager
        val width = resources.displayMetrics.widthPixels
        manager.load(slotId, 1, 1, width, 0)
    }

    private fun showRecords(records: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>) {
        // Clearing first makes a repeated callback replace the lines instead of appending to them.
        binding.recordList.removeAllViews()
        for (record in records) {
            val line = TextView(this)
            // The amount is formatted to two decimals, so a withdrawCash of 3.5 becomes "3.50"
            // before it goes into the string resource.
            line.text = getString(R.string.string_withdrawal_record, String.format("%.2f", record.withdrawCash))
            binding.recordList.addView(line)
        }
    }

    override fun onDestroy() {
        nativeAdManager?.release()
        super.onDestroy()
    }
}
