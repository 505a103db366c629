package com.other.ui

import android.graphics.Color
import android.text.style.ForegroundColorSpan

/**
 * Colours a link title in its dialog's text.
 */
class DialogBindingWxGeneratePrivacyTv2 : ForegroundColorSpan(Color.parseColor("#FF4D3E"))
