package com.yd.make.mi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The answer-progress strip: [NODES] nodes joined by lines, the first ones lit as progress
 * is made, and the number of questions answered after them.
 */
class DiamondPorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var litNodes = 0
    private var questionNum = 0

    /** Lights the first [nodes] nodes and the lines between them. */
    fun setNodeAndLine(nodes: Int) {
        litNodes = nodes.coerceIn(0, NODES)
        invalidate()
    }

    fun setQuestionNum(num: Int) {
        questionNum = num
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 4f
        val cy = height / 2f
        paint.textSize = height / 2f
        val textWidth = paint.measureText(questionNum.toString())
        val step = (width - textWidth - 4 * radius) / (NODES - 1)
        for (i in 0 until NODES) {
            val cx = radius + i * step
            paint.color = if (i < litNodes) LIT else UNLIT
            if (i > 0) {
                paint.strokeWidth = radius / 2
                canvas.drawLine(cx - step, cy, cx, cy, paint)
            }
            canvas.drawCircle(cx, cy, radius, paint)
        }
        paint.color = Color.WHITE
        canvas.drawText(questionNum.toString(), width - textWidth, cy + paint.textSize / 3, paint)
    }

    private companion object {
        const val NODES = 4
        val LIT = Color.rgb(0xFF, 0xC1, 0x07)
        val UNLIT = Color.rgb(0x80, 0x80, 0x80)
    }
}
