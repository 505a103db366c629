package com.bytedance.volc.voddemo.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

/** The feed's auto-scroll on/off switch. */
class SwitchButtonView(context: Context, attrs: AttributeSet?) : Switch(context, attrs)
