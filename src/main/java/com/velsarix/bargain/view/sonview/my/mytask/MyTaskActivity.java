/*
 * Hosts the user's task list as five tabbed pages. onCreate builds the ViewPager with
 * Mytackviewpageadapter and the title array. initMagicIndicator then builds a tab strip from the
 * same array and binds it to the pager, so swiping and tapping a title keep each other in step.
 * The pager must exist before initMagicIndicator runs, since both the binding and the title click
 * handlers use it.
 */
package com.velsarix.bargain.view.sonview.my.mytask;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.velsarix.bargain.R;
import com.velsarix.bargain.adapter.Mytackviewpageadapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyTaskActivity extends AppCompatActivity {
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private ViewPager viewpager;
    private Mytackviewpageadapter adaaper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytask);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




        viewpager=findViewById(R.id.view_pagers);
        // With five pages, a limit of 4 keeps every page alive at once. From page 0, pages 1 to 4
        // all fall within four steps.
        viewpager.setOffscreenPageLimit(4);
        // mTitleDataList is set by its field initializer when the instance is created, so it
        // already holds all five titles when onCreate passes it here.
        adaaper=new Mytackviewpageadapter(getSupportFragmentManager(),mTitleDataList);
        viewpager.setAdapter(adaaper);
        magicIndicator=findViewById(R.id.magic_indicators);
        initMagicIndicator();

    }


    /**
     * Array order fixes the tab order. Title i labels both tab i and pager page i, since the
     * adapter and the indicator share this one array.
     */
    public String[] mTitleDataList = new String[]{"全部","待提交", "未完成", "未通过", "已完成"};

    /**
     * @功能描述：初始化指示器
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null array yields zero tabs instead of failing on length.
                return mTitleDataList == null ? 0 : mTitleDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.colortextzhuanye));//正常状态
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorapptheme));//选中状态
                colorTransitionPagerTitleView.setText(mTitleDataList[index]);
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // index is final so the click listener can capture it. Tapping title i
                        // moves the pager to page i, and the bound indicator follows.
                        viewpager.setCurrentItem(index);


                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineWidth(context.getResources().getDimension(R.dimen.indicator_line_width));
                linePagerIndicator.setLineHeight(context.getResources().getDimension(R.dimen.indicator_line_height));
                linePagerIndicator.setColors(getResources().getColor(R.color.colorapptheme));
                linePagerIndicator.setRoundRadius(5);

                return linePagerIndicator;
            }
        };

        commonNavigator.setAdapter(commonNavigatorAdapter);//navigator设置adapter
        commonNavigator.setAdjustMode(true);             //适应模式，使每一个title的宽度相等
        magicIndicator.setNavigator(commonNavigator);  //magicindicator 绑定navigator
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // the title colors track swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

}
