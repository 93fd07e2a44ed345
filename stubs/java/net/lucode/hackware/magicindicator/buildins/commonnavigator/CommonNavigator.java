// Stand-in for MagicIndicator's CommonNavigator (not served by any package registry): a row of
// the adapter's title views (equal widths in adjust mode) with the adapter's line drawn under
// the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends LinearLayout {
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView((View) adapter.getTitleView(getContext(), i), titleParams());
        }
        indicator = adapter.getIndicator(getContext());
        onPageSelected(selected);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(titleParams());
        }
    }

    private LayoutParams titleParams() {
        return adjustMode ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Moves the line straight to the new tab; the library's CommonNavigator also follows scroll
     * offsets through onPageScrolled, which this stub lacks, so the line never slides between
     * tabs.
     */
    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((IPagerTitleView) getChildAt(i)).onSelectedChanged(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicator != null && selected < getChildCount()) {
            indicator.drawUnder(canvas, getChildAt(selected));
        }
    }
}
