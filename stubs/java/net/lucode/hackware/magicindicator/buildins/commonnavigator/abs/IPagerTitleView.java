// Stand-in for MagicIndicator's IPagerTitleView (not served by any package registry):
// a tab title view (a View) told when its tab gains or loses the selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelectedChanged(boolean selected);
}
