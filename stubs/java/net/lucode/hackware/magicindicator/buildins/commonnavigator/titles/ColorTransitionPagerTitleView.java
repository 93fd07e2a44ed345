// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (not served by any package
// registry): a centred tab title in the normal colour, or the selected colour on its tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {
    private int normalColor, selectedColor;
    private boolean selected;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        onSelectedChanged(selected);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        onSelectedChanged(selected);
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        this.selected = selected;
        setTextColor(selected ? selectedColor : normalColor);
    }
}
