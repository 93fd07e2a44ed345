package com.velsarix.bargain.weight;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * film效果
 */

public class CardTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 1.2f;
    @Override
    public void transformPage(@NonNull View page, float position) {

        // Scale runs from 1.2 at the centre down to 1.0 at ±1; for example, 0.5 gives 1.1. Left of
        // -1 it drops below 1; for example, -2 gives 0.8.
        if (position <= 1) { // [-Infinity,1]
            // Modify the default slide transition to shrink the page as well
            final float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scaleFactor);
            /*******大小发生变化时，产生的间距*********/
            /*
              脉冲式空白间距，设置2个参数没错；
              同时，需要-scaleFactor，因为scale变大则scrollX变大，
              而translationX向左侧移动才能与当前页面间距变大
             */
            if (position > 0) {
                // Shifts the page 2 to 2.4 pixels toward the centre page, in step with its scale.
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            /*******大小发生变化时，产生的间距*********/
            page.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
