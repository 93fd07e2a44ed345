/*
 * Builds a five-tab screen for the user's releases. A ViewPager gets its pages from
 * Viewpageadapter, built from the titles array. A MagicIndicator tab bar is built from the same
 * array. onCreate sets up the pager first and then calls initMagicIndicator, which binds the bar
 * to the pager so that swipes and tab taps stay in step.
 */
package com.velsarix.bargain.view.sonview.my.myrelease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.velsarix.bargain.R;
import com.velsarix.bargain.adapter.Viewpageadapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyreleaseActivity extends AppCompatActivity {

    private ViewPager viewpager;
    private Viewpageadapter adaaper;
    private MagicIndicator magicIndicator;

    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * One array drives both the pager adapter and the tab count, so the number of tabs and pages
     * always match.
     */
    public String[] mTitleDataList = {"全部", "审核中", "进行中", "已关闭", "不通过"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrelease);

        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.ruletext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyreleaseActivity.this, RuleActivity.class));
            }
        });

        viewpager = findViewById(R.id.view_pagers);
        // With five pages, the farthest page is four steps away. A limit of 5 therefore keeps
        // every page alive once it is created, instead of rebuilding pages as the user swipes.
        viewpager.setOffscreenPageLimit(5);
        adaaper = new Viewpageadapter(getSupportFragmentManager(), mTitleDataList);
        viewpager.setAdapter(adaaper);

        magicIndicator = findViewById(R.id.magic_indicators);
        // Must run after the pager has its adapter, because the indicator is bound to the pager at
        // the end.
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard gives an empty tab bar instead of a crash if the array is
                // cleared.
                return mTitleDataList == null ? 0 : mTitleDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title shifts between the normal and selected colours as the page scrolls.
                // Tapping a title moves the pager to the index the title was built for.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.colortextzhuanye));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorapptheme));
                colorTransitionPagerTitleView.setText(mTitleDataList[index]);
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws one rounded line under the selected tab in the theme colour. Its width and
                // height come from dimension resources.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.indicator_line_width));
                indicator.setLineHeight(context.getResources().getDimension(R.dimen.indicator_line_height));
                indicator.setColors(getResources().getColor(R.color.colorapptheme));
                indicator.setRoundRadius(5);
                return indicator;


            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // Adjust mode makes the titles share the bar's width instead of scrolling sideways.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so it follows swipes
        // as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }
}
