package com.other.ui

import android.graphics.Color
import android.text.style.ForegroundColorSpan

/**
 * Colours a link title in its dialog's text.
 */
class DialogProtocolExplainApplyDialog4 : ForegroundColorSpan(Color.parseColor("#2196F3"))
