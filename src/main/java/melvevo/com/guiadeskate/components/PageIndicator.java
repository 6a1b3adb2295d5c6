/*
 * Draws a row of round dots, one per page of the attached Pager, with the current page's dot black
 * and the rest gray. setPager registers this view as the Pager's listener. After that, a selection
 * triggers a redraw, and a deselection triggers a new measure and a redraw. Measuring and drawing
 * both read the page count and the current page from the Pager, falling back to one page with page
 * 0 when none is set.
 */
package melvevo.com.guiadeskate.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import melvevo.com.guiadeskate.callbacks.PagerListener;

public class PageIndicator extends View implements PagerListener {

    private Paint paint;

    private int dotSpacing;

    private Pager pager;

    /**
     * Handed to the Pager in setPager, so pager callbacks come back to this view.
     */
    private PagerListener listener = this;

    private Context context;

    /**
     * Constructor
     */
    public PageIndicator(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Constructor, used for inflating via XML.
     */
    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Unless the width is exact, use the width of all dots, limited by the parent if required.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // For example, 3 pages at spacing 40 give 120; under AT_MOST with a size of 100 the
            // result is 100.
            int totalWidth = getNumPages() * dotSpacing;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(totalWidth, specSize);
            } else {
                result = totalWidth;
            }
        }

        return result;
    }


    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Height is one dot cell, 40, whatever the page count.
        int singleHeight = dotSpacing;

        // Unless the height is exact, use the height of one dot, limited by the parent if required.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            int totalHeight = singleHeight;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(totalHeight, specSize);
            } else {
                result = totalHeight;
            }
        }

        return result;
    }

    /**
     * Determines the bounds of the dot at the specified horizontal offset
     */
    private RectF getDotBounds(int index) {
        int diameter = 20;

        // With spacing 40 and diameter 20 the margin is 10, used both across and down so each dot
        // is centered in its cell.
        int xOffset = (dotSpacing - diameter) / 2;
        int yOffset = xOffset;

        // index is the pixel offset passed from onDraw, not a page number: for the third dot it is
        // 80, giving left 90, right 110, top 10 and bottom 30.
        int left   = dpToPx(index + xOffset);
        int top    = dpToPx(yOffset);
        int right  = dpToPx(index + xOffset + diameter);
        int bottom = dpToPx(diameter + yOffset);

        return new RectF(left, top, right, bottom);
    }

    private void initPaint() {
        // Must run before measuring or drawing, since both depend on dotSpacing, and each
        // constructor calls it.
        dotSpacing = 40;

        paint = new Paint();
        paint.setColor(Color.GRAY);
    }

    private int getActivePage() {
        return pager == null ? 0 : pager.getCurrentPage();
    }

    private int getNumPages() {
        // With no Pager, one dot is drawn and it is shown active, since getActivePage then returns
        // 0.
        return pager == null ? 1 : pager.getPageCount();
    }

    public int dpToPx(float dp) {
        // With the pixel unit the value comes back unscaled, so dot geometry is in raw pixels at
        // any screen density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dp, getResources().getDisplayMetrics());
    }

    public void redraw() {
        invalidate();
    }

    @Override
    public void onPagerSelected(Pager pager) {
        redraw();
    }

    public void relayout() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPagerDeselected(Pager pager) {
        // Unlike selection, deselection asks for a new measure as well as a redraw, so the width
        // is recomputed from the page count.
        relayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds;

        int numPages = getNumPages();
        int activePage = getActivePage();
        int offsetX = 0;

        for (int pageNum = 0; pageNum < numPages; pageNum++) {

            if (pageNum == activePage) {
                bounds = getDotBounds(offsetX);
                paint.setColor(Color.BLACK);
                canvas.drawOval(bounds, paint);
            } else {
                bounds = getDotBounds(offsetX);
                paint.setColor(Color.GRAY);
                canvas.drawOval(bounds, paint);
            }

            offsetX += dotSpacing; // advance the horizontal position of the next dot
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public void setPager(Pager pager) {

        if (pager != null) {
            // Clear the listener of the given Pager
            pager.clearPagerListener();
        }

        this.pager = pager;

        if (pager != null) {
            // Set our new Pager's listener
            pager.setPagerListener(listener);
        }
    }
}
