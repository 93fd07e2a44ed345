/*
 * Same countdown as CountdownView, inflated from view_countdowngolden instead. A target in epoch
 * milliseconds goes in through setlongtime, and a CountDownTimer then rewrites the hour, minute
 * and second views every second. The timer is cancelled when the view leaves the window and
 * rebuilt for the remaining time when it returns. The three helpers split the remaining
 * milliseconds into two-digit fields.
 */
package com.velsarix.bargain.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velsarix.bargain.R;

public class CountdowngoldenView extends FrameLayout {
    /**
     * Target time in epoch milliseconds; the default 0 is already past, so onAttachedToWindow
     * starts nothing until setlongtime has been given a future value.
     */
    private  long time=0;
    private TextView hourid;
    private TextView minuteid;
    private TextView secondid;
    /**
     * Guard for setlongtime: while this field holds a timer, new targets only overwrite time.
     */
    private CountDownTimer timer;
    public CountdowngoldenView(@NonNull Context context) {
        this(context, null);
    }

    public CountdowngoldenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdowngoldenView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_countdowngolden,this,true);
        hourid = findViewById(R.id.hourid);
        minuteid = findViewById(R.id.minuteid);
        secondid = findViewById(R.id.secondid);

    }

    public long  gettimelong(){
        // Milliseconds left until the target; the result is zero or negative once the target is
        // reached.
        return time-System.currentTimeMillis();
    }

    /**
     * A target that has already passed starts nothing. Only the first future target starts a
     * timer. Later calls change time, but the running timer keeps its original length.
     * Detaching the view cancels the timer; attaching it again starts one for the time left.
     */
    public void setlongtime( long longtime){
        this.time=longtime;


        if (time-System.currentTimeMillis()>0){
            if (timer != null)
                return;
                // The length is fixed at creation from the time left now, with one tick per
                // second.
                timer = new CountDownTimer(gettimelong(), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                hourid.setText(gethourid(millisUntilFinished));
                minuteid.setText(getminuteid(millisUntilFinished));
                secondid.setText(getsecondid(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                hourid.setText("00");
                hourid.setText("00");
                minuteid.setText("00");
                secondid.setText("00");
            }
        };
        timer.start();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setlongtime(time);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // After the cancel, the null makes the re-attach call to setlongtime build a new timer
            // instead of returning early.
            timer.cancel();
            timer = null;
        }
    }

    public String gethourid(long millisUntilFinished){
        // Hours are taken modulo 24, so 49 hours left shows 01; days are not shown by this view.
        int hour = (int) ((millisUntilFinished / 1000 / 60 / 60 ) % 24);
         // Leading zero for single digits, keeping the fields two characters wide.
         if (hour<10){
            return "0"+hour;
        }else {
            return hour+"";
        }

    }
    public String getminuteid(long millisUntilFinished){
        // Example: 59,999 ms is 59 whole seconds, so hour is 00, minute (59 % 3600) / 60 = 00 and
        // second 59 % 60 = 59.
        int minute = (int) (((millisUntilFinished / 1000) % 3600)/ 60);
        if (minute<10){
            return "0"+minute;
        }else {
            return minute+"";
        }
    }
    public String getsecondid(long millisUntilFinished){
        int second = (int) ((millisUntilFinished / 1000) %60);
        if (second<10){
            return "0"+second;
        }else {
            return second+"";
        }


    }



}
