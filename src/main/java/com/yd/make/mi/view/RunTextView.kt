/*
 * Formats the amount to two decimals through String.format, so 5 shows as 5.00 and 3.456 as 3.46.
 */
package com.yd.make.mi.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The top bar's cash figure. */
class RunTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun setMoney(money: Double) {
        text = String.format("%.2f", money)
    }
}
