// Stand-in for MagicIndicator's IPagerIndicator (not served by any package registry):
// draws the selection mark under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Canvas;
import android.view.View;

public interface IPagerIndicator {
    void drawUnder(Canvas canvas, View title);
}
