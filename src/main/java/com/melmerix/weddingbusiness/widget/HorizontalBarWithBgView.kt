/*
 * Rows share the view height equally. In each row the content sits at the left edge, and the track
 * runs from 16px past the widest content to the space kept for a four-digit count. The count
 * follows 8px after the track, and track and fill are 40% of the row tall, centred on its middle.
 */
package com.melmerix.weddingbusiness.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Rating rows: the content on the left, a grey track filled by the row's share of all counts, and
 * the count on the right.
 */
class HorizontalBarWithBgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    class HoBarEntity {
        var content: String = ""
        var count: Int = 0
    }

    private val data = ArrayList<HoBarEntity>()
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#EEEEEE") }
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF8A3D") }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setHoBarData(list: List<HoBarEntity>) {
        data.clear()
        data.addAll(list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (data.isEmpty()) return
        // Fills are shares of the sum, not of the largest count: counts 3, 1 and 0 fill three
        // quarters, a quarter and nothing of the track. Flooring at 1 keeps an all-zero list from
        // producing NaN widths.
        val total = data.sumOf { it.count }.coerceAtLeast(1)
        val rowH = height.toFloat() / data.size
        val left = data.maxOf { text.measureText(it.content) } + 16
        val right = width - text.measureText("0000") - 8
        data.forEachIndexed { i, e ->
            val mid = i * rowH + rowH / 2
            val baseline = mid - (text.ascent() + text.descent()) / 2
            canvas.drawText(e.content, 0f, baseline, text)
            val half = rowH * 0.2f
            canvas.drawRect(left, mid - half, right, mid + half, track)
            canvas.drawRect(left, mid - half, left + (right - left) * e.count / total, mid + half, bar)
            canvas.drawText("${e.count}", right + 8, baseline, text)
        }
    }
}
