/*
 * Lays out images side by side in a horizontal scroll view, one full-width page each, and tracks
 * which page is nearest. addImage appends a page and starts its download, and onMeasure keeps
 * every page as wide as the pager. onScrollChanged turns the scroll offset into currentPage and
 * tells the listener, and onTouchEvent snaps to that page when a drag ends. The listener is
 * optional, and every call to it checks for null.
 */
package melvevo.com.guiadeskate.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import melvevo.com.guiadeskate.callbacks.LoadCallback;
import melvevo.com.guiadeskate.callbacks.PagerListener;
import melvevo.com.guiadeskate.utils.net.ImageLoader;

/**
 * Horizontal photo pager: one page per image, each as wide as the pager, snapping to the nearest
 * page when the finger lifts. Its listener hears when the current page or the page count changes.
 */
public class Pager extends HorizontalScrollView {
    private final LinearLayout pages;
    private PagerListener listener;
    private int currentPage = 0;

    public Pager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        pages = new LinearLayout(context);
        // The inner row wraps its content width, so it grows with each page and gives the scroll
        // view something to scroll.
        addView(pages, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds a page showing image and loads url into it; callback hears how the download went.
     */
    public void addImage(ImageView image, LoadCallback callback, String url) {
        // getWidth is zero before the first layout, but onMeasure later resets every page's width,
        // so pages added early are corrected then.
        pages.addView(image, new LinearLayout.LayoutParams(getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        new ImageLoader().load(url, image, getContext(), callback, false);
        if (listener != null) {
            listener.onPagerDeselected(this);
        }
    }

    public int getPageCount() {
        return pages.getChildCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setPagerListener(PagerListener listener) {
        this.listener = listener;
    }

    public void clearPagerListener() {
        this.listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // Rounding picks the page whose left edge is nearest. At width 400, left 590 gives 1.475
        // and so page 1, while left 610 gives 1.525 and so page 2.
        int page = getWidth() > 0 ? Math.round((float) left / getWidth()) : 0;
        if (page != currentPage) {
            currentPage = page;
            if (listener != null) {
                listener.onPagerSelected(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // On lift or cancel the pager scrolls to the page onScrollChanged last chose, so page
            // 2 at width 400 goes to x 800.
            smoothScrollTo(currentPage * getWidth(), 0);
        }
        return handled;
    }
}
