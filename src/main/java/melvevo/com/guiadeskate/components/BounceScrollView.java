/*
 * A ScrollView whose vertical over-scroll limit is fixed at 100dp converted to pixels, computed
 * once when each instance is built.
 */
package melvevo.com.guiadeskate.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {


    private Context context;
    private int bounceDistance;

    public BounceScrollView(Context context) {
        super(context);
        this.context = context;
        initBounceDistance();
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBounceDistance();
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initBounceDistance();
    }

    /**
     * Needs context to be set already, which every constructor does just before calling this.
     */
    private void initBounceDistance() {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, density 2.0 gives 200 pixels, and the int cast drops any fraction.
        bounceDistance = (int) (100.0f * density); // 100dp in pixels
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        // Only the vertical limit is replaced, so the caller's maxOverScrollY is ignored while the
        // horizontal limit passes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, bounceDistance, isTouchEvent);
    }
}
