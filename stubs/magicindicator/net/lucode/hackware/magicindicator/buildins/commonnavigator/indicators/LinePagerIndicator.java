// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): draws a line under the selected
// title, moving with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line is as wide as the title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line is lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> bounds = new ArrayList<>();
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
        paint.setColor(0xFF2979FF);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /**
     * Any mode but MODE_EXACTLY spans the whole title, so the library's MODE_WRAP_CONTENT (1),
     * which fits the title's content, acts as MODE_MATCH_EDGE here.
     */
    private float left(Rect r) {
        return mode == MODE_EXACTLY ? r.centerX() - lineWidth / 2 : r.left;
    }

    private float right(Rect r) {
        return mode == MODE_EXACTLY ? r.centerX() + lineWidth / 2 : r.right;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bounds.isEmpty() || lineHeight <= 0 || position < 0 || position >= bounds.size()) return;
        Rect a = bounds.get(position);
        Rect b = bounds.get(Math.min(position + 1, bounds.size() - 1));
        float l = left(a) + (left(b) - left(a)) * offset;
        float r = right(a) + (right(b) - right(a)) * offset;
        canvas.drawRect(l, getHeight() - lineHeight, r, getHeight(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Takes title Rects; the library passes PositionData objects, which also hold each title's
     * content bounds.
     */
    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        bounds = titleBounds;
        invalidate();
    }
}
