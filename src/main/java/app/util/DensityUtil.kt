package app.util

import android.app.Activity
import android.content.res.Resources
import android.util.DisplayMetrics
import app.base.common.util.AppContext
import kotlin.math.sqrt

/** Screen density helpers: dp to px on the device's display metrics, and the screen's diagonal. */
object DensityUtil {
    val density: Float
        get() = Resources.getSystem().displayMetrics.density

    fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()

    fun dp2px(dp: Float): Int = dpToPx(dp)

    fun dp2px(dp: Int): Int = dpToPx(dp.toFloat())

    fun dp(dp: Float): Float = dp * density

    /** A dimension resource of the app in pixels. */
    fun getDimen(dimenRes: Int): Float = AppContext.context.resources.getDimension(dimenRes)

    /** The screen diagonal in inches, from the real pixel size and the display's dpi. */
    fun getScreenInches(activity: Activity?): Double {
        val metrics = DisplayMetrics()
        if (activity != null) activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        else metrics.setTo(Resources.getSystem().displayMetrics)
        val width = metrics.widthPixels / metrics.xdpi.toDouble()
        val height = metrics.heightPixels / metrics.ydpi.toDouble()
        return sqrt(width * width + height * height)
    }
}
