/*
 * Handles day-luck data for the everyday task dialog. It reads the first two DayLuck entries, sets
 * each button's status icon, and starts an endless scale pulse on any button whose isLuck is 1. It
 * then uses the count in countRef to choose at most one button for the presenter's playAnimation,
 * and rebinds both click listeners with the states just read. It shares the presenter's binding
 * and its two stored AnimatorSet fields with the presenter.
 */
package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import app.data.callback.DayLuckDataCallback
import app.util.AnimatorUtils
import com.yd.make.mi.model.VAnswer
import kotlin.jvm.internal.Ref

/**
 * 每日幸运按钮数据回调
 */
class DayLuckListener  (
    private val presenter: EverydayTaskDialog,
    private val countRef: Ref.ObjectRef<Int?>,
    private val callback: EverydayTaskDialog.EverydayTaskParams
) : DayLuckDataCallback {

    /**
     * Needs at least two entries, because index 0 drives oneBtn and index 1 drives twoBtn; a null
     * or shorter list changes nothing.
     */
    override fun onSuccess(list: List<VAnswer.DayLuck>?) {
        if (list.isNullOrEmpty()) return
        // The count is read once, so the branch choice below uses the value it held when the data
        // arrived.
        val count = countRef.element
        if (list.size < 2) return

        // 处理 100 按钮
        val btnHundredState = list[0].isLuck
        presenter.setStatusIcon(presenter.binding.oneBtn, btnHundredState)
        if (1 == btnHundredState) {
            presenter.binding.oneBtn?.clearAnimation()
            // The set lives on the presenter and is created only once, so the cancel below stops a
            // pulse started by an earlier success before it restarts.
            if (null == presenter.oneAnimatorSet) {
                presenter.oneAnimatorSet = AnimatorSet()
            }
            presenter.oneAnimatorSet?.cancel()
            // Scales from 1.0 to 1.1 and back; with the set's duration of 1000 each cycle takes
            // one second and repeats without end.
            val newAnimatorX: ObjectAnimator? = ObjectAnimator.ofFloat(presenter.binding.oneBtn, "scaleX", 1.0f, 1.1f, 1.0f)
            val newAnimatorY: ObjectAnimator? = ObjectAnimator.ofFloat(presenter.binding.oneBtn, "scaleY", 1.0f, 1.1f, 1.0f)
            newAnimatorX?.cancel()
            newAnimatorY?.cancel()
            newAnimatorX?.repeatCount = ValueAnimator.INFINITE
            AnimatorUtils.configureRepeat(newAnimatorY, ValueAnimator.INFINITE, newAnimatorX)
            presenter.oneAnimatorSet?.playTogether(newAnimatorX, newAnimatorY)
            presenter.oneAnimatorSet?.duration = 1000
            presenter.oneAnimatorSet?.let { AnimatorUtils.configureAnimatorSet(it) }
            presenter.oneAnimatorSet?.start()
        }

        // 处理 200 按钮
        val btnTwoHundredState = list[1].isLuck
        presenter.setStatusIcon(presenter.binding.twoBtn, btnTwoHundredState)
        if (1 == btnTwoHundredState) {
            presenter.binding.twoBtn?.clearAnimation()
            // Same pulse logic as oneBtn, driven by the second entry and kept in twoAnimatorSet.
            if (null == presenter.twoAnimatorSet) {
                presenter.twoAnimatorSet = AnimatorSet()
            }
            presenter.twoAnimatorSet?.cancel()
            val newAnimatorX: ObjectAnimator? = ObjectAnimator.ofFloat(presenter.binding.twoBtn, "scaleX", 1.0f, 1.1f, 1.0f)
            val newAnimatorY: ObjectAnimator? = ObjectAnimator.ofFloat(presenter.binding.twoBtn, "scaleY", 1.0f, 1.1f, 1.0f)
            newAnimatorX?.cancel()
            newAnimatorY?.cancel()
            newAnimatorX?.repeatCount = ValueAnimator.INFINITE
            AnimatorUtils.configureRepeat(newAnimatorY, ValueAnimator.INFINITE, newAnimatorX)
            presenter.twoAnimatorSet?.playTogether(newAnimatorX, newAnimatorY)
            presenter.twoAnimatorSet?.duration = 1000
            presenter.twoAnimatorSet?.let { AnimatorUtils.configureAnimatorSet(it) }
            presenter.twoAnimatorSet?.start()
        }


        // Example: count 150 is outside 0..100 but inside 0..200, so the second branch runs. If
        // the first state is 1 it animates oneBtn; otherwise a second state of 0 or 1 animates
        // twoBtn. A null count, a negative count or one above 200 falls to the last branch, which
        // reacts only to state 1.
        if (count != null && count in 0..100) {
            if (0 == btnHundredState || 1 == btnHundredState) {
                presenter.playAnimation(presenter.binding.oneBtn)
            } else if (2 == btnHundredState) {
                presenter.playAnimation(presenter.binding.twoBtn)
            }
        } else if (count != null && count in 0..200) {
            if (1 == btnHundredState) {
                presenter.playAnimation(presenter.binding.oneBtn)
            } else if (0 == btnTwoHundredState || 1 == btnTwoHundredState) {
                presenter.playAnimation(presenter.binding.twoBtn)
            }
        } else {
            if (1 == btnHundredState) {
                presenter.playAnimation(presenter.binding.oneBtn)
            } else if (1 == btnTwoHundredState) {
                presenter.playAnimation(presenter.binding.twoBtn)
            }
        }

        // Each listener gets a snapshot of its state in an IntRef, and setting it here replaces
        // any listener that an earlier success installed.
        presenter.binding.oneBtn.setOnClickListener(
            OneButtonClickListener(
                Ref.IntRef().also { it.element = btnHundredState },
                callback,
                presenter
            )
        )
        presenter.binding.twoBtn.setOnClickListener(
            TwoButtonClickListener(
                Ref.IntRef().also { it.element = btnTwoHundredState },
                callback,
                presenter
            )
        )
    }


    /**
     * A failed fetch leaves the icons, pulses and listeners as they were.
     */
    override fun onFail() {}
}
