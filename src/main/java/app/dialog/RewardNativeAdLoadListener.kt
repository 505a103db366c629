/*
 * Loads the second native ad for a WithdrawalSuccessDialog and, if the dialog is showing, renders
 * it into the dialog's container. The dialog's isDismissed field serves as the ad-ready flag: it
 * is set on load and cleared before rendering. Each path that cannot render asks the dialog to
 * scheduleAutoClose: an empty list, a missing loader, a missing or unready ad, or a thrown render.
 * Every render attempt is followed by the delayed dismissal below.
 */
package app.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import app.adreport.AdSourceReporter
import app.aderror.AdErrorReporter
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback

class RewardNativeAdLoadListener(
    private val dialog: WithdrawalSuccessDialog,
    private val activity: Activity
) : GMNativeAdLoadCallback {
    override fun onAdLoaded(ads: MutableList<out GMNativeAd>) {
        // With nothing to show, the dialog is left to close on its own schedule.
        if (ads.isEmpty()) {
            dialog.scheduleAutoClose()
            return
        }

        dialog.isDismissed = true
        dialog.secondNativeAd = ads[0]

        AdSourceReporter.reportRequestSuccess(dialog.secondCardStyle,"","ad_request_success","","",0.0)

        if (dialog.isDismissed && dialog.isShowing) {
            showAd(activity)
        }
    }

    /**
     * A load failure is reported to both reporters but, unlike the empty-list case, does not call
     * scheduleAutoClose.
     */
    override fun onAdLoadedFail(adError: AdError) {
        AdSourceReporter.reportRequestFailure(dialog.secondCardStyle,"","ad_request_success","","",adError,0.0)
        AdErrorReporter.report(null, adError)
    }

    private fun showAd(mActivity: Activity) {
        if (!dialog.isDismissed || dialog.rewardAdLoader == null) {
            dialog.scheduleAutoClose()
            return
        }
        dialog.secondNativeAd?.let {
            if (!it.isReady) {
                dialog.scheduleAutoClose()
                return
            } else {
                // Cleared before rendering so a later showAd call takes the scheduleAutoClose path
                // instead.
                dialog.isDismissed = false
                try {
                    if (it.hasDislike()) {
                        it.setDislikeCallback(
                            mActivity,
                            DislikeCallback2(dialog)
                        )
                    }
                    it.setNativeAdListener(ExpressAdListener(dialog, it))
                    it.render()
                } catch (e: Exception) {
                    e.printStackTrace()
                    dialog.scheduleAutoClose()
                }


                dialog.binding.container.visibility = View.VISIBLE
                // 400 ms after the render call, the dialog dismisses itself and tells the caller,
                // even if rendering threw.
                Handler(Looper.getMainLooper()).postDelayed({
                    dialog.isDismissed = false
                    dialog.dismiss()
                    dialog.config?.listener?.onWithdrawalSubmit()
                }, 400)
            }
        } ?: run {
            dialog.scheduleAutoClose()
        }
    }

}
