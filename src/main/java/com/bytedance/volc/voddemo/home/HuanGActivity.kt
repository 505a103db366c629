package com.bytedance.volc.voddemo.home

import android.app.Activity
import android.os.Bundle

/** The activity the GeTui push SDK is told to use (registerPushActivity): it opens and closes at once. */
class HuanGActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
