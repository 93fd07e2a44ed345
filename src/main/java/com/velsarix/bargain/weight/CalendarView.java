/*
 * Compound view with no behavior of its own: every constructor chains to the three-argument one,
 * which inflates R.layout.calendarview into this LinearLayout.
 */
package com.velsarix.bargain.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.velsarix.bargain.R;

/**
 * 日历控件
 */

public class CalendarView  extends LinearLayout{


    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
       init(context);
    }



    public  void init(Context context){
        // With attachToRoot set to true, the inflated views become children of this layout, so the
        // return value is not needed.
        LayoutInflater.from(context).inflate(R.layout.calendarview, this, true);


    }


}
