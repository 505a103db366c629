package com.other.ui

import android.graphics.Color
import android.text.style.ForegroundColorSpan

/**
 * Colours a link title in its dialog's text.
 */
class DialogProtocolApplyDialog4 : ForegroundColorSpan(Color.parseColor("#2196F3"))
