// Stand-in for MagicIndicator's LinePagerIndicator (not served by any package registry): a
// rounded line at the bottom of the selected title, as wide as its text in MODE_WRAP_CONTENT,
// else lineWidth.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float lineWidth, lineHeight, roundRadius;

    public LinePagerIndicator(Context context) {
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    /**
     * Only the first color is used here; the library's LinePagerIndicator blends between the
     * listed colors as the pager scrolls.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    @Override
    public void drawUnder(Canvas canvas, View title) {
        float width = lineWidth;
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            width = text.getPaint().measureText(text.getText().toString());
        }
        float center = (title.getLeft() + title.getRight()) / 2f;
        RectF line = new RectF(center - width / 2, title.getBottom() - lineHeight, center + width / 2, title.getBottom());
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
