/*
 * Draws five stars in a row, each a grey star with an orange copy drawn over it, clipped to the
 * share of that star the mark covers. Both the owner and a tap go through setStarMark, which snaps
 * the mark to halves and redraws.
 */
package com.melmerix.weddingbusiness.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

/**
 * Five stars filled up to a mark from 0 to 5 (halves too). While clickable, a tap sets the mark.
 */
class StarBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var starMark = 0f
    private var clickAble = true
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF8A3D") }
    private val empty = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E0E0E0") }
    private val path = Path()

    fun setStarMark(mark: Float) {
        // Clamps to 0..5, then rounds to the nearest half: 3.3 → 6.6 → 7 → 3.5, and 3.2 → 6.4 → 6
        // → 3.0.
        starMark = (Math.round(mark.coerceIn(0f, 5f) * 2) / 2f)
        invalidate()
    }

    fun getStarMark(): Float = starMark

    fun setClickAble(clickAble: Boolean) {
        this.clickAble = clickAble
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = resolveSize((24 * resources.displayMetrics.density).toInt(), heightMeasureSpec)
        setMeasuredDimension(resolveSize(h * 5, widthMeasureSpec), h)
    }

    override fun onDraw(canvas: Canvas) {
        val size = minOf(height.toFloat(), width / 5f)
        for (i in 0 until 5) {
            star(i * size + size / 2, height / 2f, size / 2)
            canvas.drawPath(path, empty)
            // Fill share of star i: a mark of 3.5 gives 1 for stars 0 to 2, 0.5 for star 3 and 0
            // for star 4.
            val part = (starMark - i).coerceIn(0f, 1f)
            if (part > 0f) {
                canvas.save()
                canvas.clipRect(i * size, 0f, i * size + size * part, height.toFloat())
                canvas.drawPath(path, fill)
                canvas.restore()
            }
        }
    }

    private fun star(cx: Float, cy: Float, r: Float) {
        path.reset()
        // Ten vertices 36° apart, starting straight up and alternating between the full radius and
        // 0.45 of it, trace the five-pointed outline.
        for (k in 0 until 10) {
            val radius = if (k % 2 == 0) r else r * 0.45f
            val a = Math.toRadians(-90.0 + k * 36.0)
            val x = cx + (radius * cos(a)).toFloat()
            val y = cy + (radius * sin(a)).toFloat()
            if (k == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!clickAble) return false
        if (event.action == MotionEvent.ACTION_UP) {
            val size = minOf(height.toFloat(), width / 5f)
            // Taps round up to a half star: with 40px stars, x 50 → 2.5 → 3 → mark 1.5.
            setStarMark(Math.ceil((event.x / size * 2).toDouble()).toFloat() / 2)
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
