package com.bytedance.volc.voddemo.base

import androidx.appcompat.app.AppCompatActivity

/**
 * The home screen's base: an AppCompatActivity (its fragments use supportFragmentManager) that knows
 * whether it is in the foreground, between onResume and onPause.
 */
open class BaseActivity : AppCompatActivity() {
    private var foreground = false

    override fun onResume() {
        super.onResume()
        foreground = true
    }

    override fun onPause() {
        foreground = false
        super.onPause()
    }

    fun mainActivityIsForeground(): Boolean = foreground
}
