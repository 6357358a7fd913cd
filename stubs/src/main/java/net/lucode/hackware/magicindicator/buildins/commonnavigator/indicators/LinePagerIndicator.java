package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Stand-in for MagicIndicator's line indicator (not served): a rounded line along the bottom under
 * the current title, sliding towards the next title as the pager scrolls. With
 * {@link #MODE_EXACTLY} the line has the set width, centred under the title; otherwise it spans
 * the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line has the width set by {@link #setLineWidth}. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<PositionData> positions;
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Integer[] colors;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** In px. */
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    /** In px; used with {@link #MODE_EXACTLY}. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /** In px. */
    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /** The line takes colour {@code position % colors.length} of the page it is under. */
    public void setColors(Integer... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        this.positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData from = positions.get(Math.min(position, positions.size() - 1));
        PositionData to = positions.get(Math.min(position + 1, positions.size() - 1));
        float fromLeft;
        float fromRight;
        float toLeft;
        float toRight;
        if (mode == MODE_EXACTLY) {
            fromLeft = from.horizontalCenter() - lineWidth / 2;
            fromRight = fromLeft + lineWidth;
            toLeft = to.horizontalCenter() - lineWidth / 2;
            toRight = toLeft + lineWidth;
        } else {
            fromLeft = from.mLeft;
            fromRight = from.mRight;
            toLeft = to.mLeft;
            toRight = to.mRight;
        }
        line.left = fromLeft + (toLeft - fromLeft) * positionOffset;
        line.right = fromRight + (toRight - fromRight) * positionOffset;
        line.bottom = getHeight();
        line.top = getHeight() - lineHeight;
        if (colors != null && colors.length > 0) {
            // The colour of the page being left is used as is, with no blend; MagicIndicator's own
            // indicator fades to the next page's colour as positionOffset rises.
            paint.setColor(colors[position % colors.length]);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
