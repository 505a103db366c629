package app.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast

/** Small helpers of the animations, sizes, toasts and texts that the screens share. */
object AnimatorUtils {
    /** Repeats [target] [count] times (-1: forever) in the mode of [pair], so the two scale together. */
    fun configureRepeat(target: ObjectAnimator?, count: Int, pair: ObjectAnimator?) {
        target?.repeatCount = count
        if (pair != null) target?.repeatMode = pair.repeatMode
    }

    fun setupRepeat(target: ObjectAnimator?, count: Int, pair: ObjectAnimator?) = configureRepeat(target, count, pair)

    fun repeatWith(target: ObjectAnimator?, count: Int, pair: ObjectAnimator?) = configureRepeat(target, count, pair)

    /** A pulse runs at an even pace. */
    fun configureAnimatorSet(set: AnimatorSet) {
        set.interpolator = LinearInterpolator()
    }

    fun setupAnimatorSet(set: AnimatorSet) = configureAnimatorSet(set)

    /** [property] animated over [values] for [duration] ms, paired with [pair], which gets [pairDuration] ms. */
    fun createPairedAnimator(view: View, property: String, values: FloatArray, pair: ObjectAnimator, pairDuration: Long, duration: Long): ObjectAnimator {
        pair.duration = pairDuration
        val animator = ObjectAnimator.ofFloat(view, property, *values)
        animator.duration = duration
        return animator
    }

    /** A dimension resource in dp (the ad sizes are given in dp), read in [context] on [metrics]' density. */
    fun getDimensionPx(context: Context, dimenRes: Int, metrics: Context): Float =
        context.resources.getDimension(dimenRes) / metrics.resources.displayMetrics.density

    fun dpToPx(context: Context, dimenRes: Int, metrics: Context): Float = getDimensionPx(context, dimenRes, metrics)

    fun getDimenPx(context: Context, dimenRes: Int, metrics: Context): Float = getDimensionPx(context, dimenRes, metrics)

    fun getPixelSize(context: Context, dimenRes: Int, metrics: Context): Int = getDimensionPx(context, dimenRes, metrics).toInt()

    fun dimenToPx(context: Context, dimenRes: Int, metrics: Context): Int = getPixelSize(context, dimenRes, metrics)

    fun getDimension(context: Context, dimenRes: Int, metrics: Context): Int = getPixelSize(context, dimenRes, metrics)

    fun showToast(context: Context, textRes: Int) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show()
    }

    fun showHint(context: Context, textRes: Int) = showToast(context, textRes)

    fun stringBuilderOf(text: String): StringBuilder = StringBuilder(text)

    /** Sets [view]'s text to [format] over the first [count] of [args]; [call] names the call for readers only. */
    fun setFormattedText(args: Array<Any>, count: Int, format: String, call: String, view: TextView) {
        view.text = String.format(format, *args.copyOf(count))
    }

    @JvmStatic
    fun logError(message: String, error: Throwable, tag: String) {
        Log.e(tag, message, error)
    }

    fun releasePlayer(player: MediaPlayer) {
        player.release()
    }
}
