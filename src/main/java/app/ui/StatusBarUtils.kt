/*
 * Paints the status bar a solid color; setColor and setTransparent both forward their color
 * unchanged.
 */
package app.ui

import android.view.Window
import android.view.WindowManager

object StatusBarUtils {
    /** Draws the status bar in [color] behind the window's content. */
    @JvmStatic
    fun setStatusBarColor(window: Window, color: Int) {
        // A translucent status bar ignores statusBarColor, so that flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    @JvmStatic
    fun setColor(window: Window, color: Int) = setStatusBarColor(window, color)

    @JvmStatic
    fun setTransparent(window: Window, color: Int) = setStatusBarColor(window, color)
}
