/*
 * Each entry from setHoBarData gets an equal slice of the view height, with its bar in the middle
 * 60% because 20% of the row is trimmed at top and bottom. Bars scale against the largest count,
 * and the longest ends where room for the widest label begins.
 */
package com.melmerix.weddingbusiness.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Horizontal bars one under the other, each as long as its count against the largest count, in its
 * own colour, with the count (and content, if any) written after it.
 */
class HorizontalBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    class HoBarEntity {
        var content: String = ""
        var count: Int = 0
        var color: Int = Color.GRAY
    }

    private val data = ArrayList<HoBarEntity>()
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textSize = 11 * resources.displayMetrics.scaledDensity
    }

    fun setHoBarData(list: List<HoBarEntity>) {
        data.clear()
        data.addAll(list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (data.isEmpty()) return
        // Floored at 1, so an all-zero list draws zero-length bars instead of NaN lengths from 0 /
        // 0.
        val max = data.maxOf { it.count }.coerceAtLeast(1)
        val rowH = height.toFloat() / data.size
        // Reserves four digits and two spaces plus the widest content. If that comes to 120px in a
        // 600px view, full is 480, so counts 6 and 3 against max 6 give bars of 480 and 240.
        val textRoom = text.measureText("0000  ") + data.maxOf { text.measureText(it.content) }
        val full = (width - textRoom).coerceAtLeast(0f)
        data.forEachIndexed { i, e ->
            val top = i * rowH + rowH * 0.2f
            val bottom = (i + 1) * rowH - rowH * 0.2f
            val len = full * e.count / max
            bar.color = e.color
            canvas.drawRect(0f, top, len, bottom, bar)
            val label = if (e.content.isEmpty()) "${e.count}" else "${e.content} ${e.count}"
            canvas.drawText(label, len + 8, (top + bottom) / 2 - (text.ascent() + text.descent()) / 2, text)
        }
    }
}
