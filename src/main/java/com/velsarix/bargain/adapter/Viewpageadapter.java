/*
 * Supplies the pages of the published-tasks screen: one MyreleaseFrangment per entry of the string
 * array, each built with its page index as a string.
 */
package com.velsarix.bargain.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velsarix.bargain.view.sonview.my.myrelease.MyreleaseFrangment;

//我的发布页viewpage适配器
public class Viewpageadapter extends FragmentStatePagerAdapter {
    /**
     * Only its length is read, which sets the page count.
     */
    private String[] datas;

    public Viewpageadapter(FragmentManager fm, String[] datas) {
        super(fm);
        this.datas = datas;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets its index as a string, as in Mytackviewpageadapter.
        return MyreleaseFrangment.getInstance("" + position);
    }

    @Override
    public int getCount() {
        // An array of three strings gives pages 0, 1 and 2.
        return datas.length;
    }
}
