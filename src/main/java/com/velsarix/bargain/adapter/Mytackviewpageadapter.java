/*
 * Supplies the pages of the my-tasks ViewPager: one MytaskFrangment per entry in datas, created
 * with its position as a string, so page 2 gets "2". Only the array's length is read.
 */
package com.velsarix.bargain.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velsarix.bargain.view.sonview.my.mytask.MytaskFrangment;

//我的任务页viewpage适配器
public class Mytackviewpageadapter  extends FragmentStatePagerAdapter {
    private String[] datas;
    private String type;

    public Mytackviewpageadapter(FragmentManager fm,String[] datas) {
        super(fm);
        this.datas=datas;
        this.type=type;

    }


    @Override
    public Fragment getItem(int position) {

        return MytaskFrangment.getInstance(""+position);
    }







    @Override
    public int getCount() {
        return datas.length;
    }
}
