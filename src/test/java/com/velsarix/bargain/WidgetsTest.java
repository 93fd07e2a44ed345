/*
 * Checks the custom widgets inside a bare activity: four countdown views, the calendar, a page
 * transformer, and the invitation list adapter. The countdowns tick on the main looper's clock, so
 * each step idles the looper for a set time and then reads the digits. The adapter is bound in a
 * real RecyclerView so its rows can be read, tapped and rebound.
 */
package com.velsarix.bargain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsarix.bargain.adapter.MyInvitationAdapter;
import com.velsarix.bargain.entity.MyInvitationentity;
import com.velsarix.bargain.weight.CalendarView;
import com.velsarix.bargain.weight.CardTransformer;
import com.velsarix.bargain.weight.CountdownView;
import com.velsarix.bargain.weight.CountdowngoldenView;
import com.velsarix.bargain.weight.DateCountdownView;
import com.velsarix.bargain.weight.DateCountdownsView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The widgets other screens can use. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own plain activity as
     * a context and a window to attach to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads the text of each given id in order. Each id must name a TextView inside view, or the
     * lookup or cast fails.
     */
    private static String[] shown(View view, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) texts[i] = ((TextView) view.findViewById(ids[i])).getText().toString();
        return texts;
    }

    @Test
    public void countdownsShowTimeLeft() {
        CountdownView countdown = new CountdownView(activity);
        CountdowngoldenView golden = new CountdowngoldenView(activity);
        DateCountdownView date = new DateCountdownView(activity);
        DateCountdownsView dates = new DateCountdownsView(activity);
        // The target is 1 day, 2 h, 3 min and 4.9 s ahead. The extra 900 ms lets the seconds still
        // read 04 after the first 100 ms step.
        long ahead = System.currentTimeMillis() + ((((24 + 2) * 60 + 3) * 60 + 4) * 1000L) + 900;
        countdown.setlongtime(ahead);
        golden.setlongtime(ahead);
        date.setlongtime(ahead);
        dates.setlongtime(ahead);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // whole days are dropped where there is no day field
        assertArrayEquals(new String[]{"02", "03", "04"}, shown(countdown, R.id.hourid, R.id.minuteid, R.id.secondid));
        assertArrayEquals(new String[]{"02", "03", "04"}, shown(golden, R.id.hourid, R.id.minuteid, R.id.secondid));
        int[] withDays = {R.id.dateid, R.id.hourid, R.id.minuteid, R.id.secondid};
        assertArrayEquals(new String[]{"01", "02", "03", "04"}, shown(date, withDays));
        assertArrayEquals(new String[]{"01", "02", "03", "04"}, shown(dates, withDays));
        // One more second of looper time: only the seconds change, from 04 to 03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertArrayEquals(new String[]{"01", "02", "03", "03"}, shown(date, withDays));

        // a detached countdown stops ticking; attached again, it shows the time left
        View[] views = {countdown, golden, date, dates};
        LinearLayout screen = new LinearLayout(activity);
        activity.setContentView(screen);
        for (View view : views) screen.addView(view);
        screen.removeAllViews();
        // Two seconds of looper time would take the seconds below 03 if a detached view still
        // ticked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (View view : views) assertEquals("03", shown(view, R.id.secondid)[0]);
        for (View view : views) screen.addView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Once attached again, each view ticks and its seconds move off 03.
        for (View view : views) assertNotEquals("03", shown(view, R.id.secondid)[0]);
    }

    @Test
    public void calendarAndCardTransformer() {
        CalendarView calendar = new CalendarView(activity);
        // The calendar builds all its content as a single child in its constructor.
        assertEquals(1, calendar.getChildCount());

        View page = new View(activity);
        CardTransformer transformer = new CardTransformer();
        // At position 0.5 the page is scaled to 1.1 and shifted 2.2 to the left. At -0.5 the shift
        // is mirrored to the right. At position 2 the vertical scale is 1.
        transformer.transformPage(page, 0.5f);
        assertEquals(1.1f, page.getScaleX(), 0.001f);
        assertEquals(-2.2f, page.getTranslationX(), 0.001f);
        transformer.transformPage(page, -0.5f);
        assertEquals(2.2f, page.getTranslationX(), 0.001f);
        transformer.transformPage(page, 2f);
        assertEquals(1f, page.getScaleY(), 0.001f);
    }

    @Test
    public void invitationListBindsAndReportsTaps() throws InterruptedException {
        List<MyInvitationentity.InfoBean.ResultBean> invitations = new ArrayList<>();
        // Two invitees, the second with no nickname. The id, invite count and phone are built from
        // the list index, so the second row has id "id1" and invite count 4.
        for (String nickname : Arrays.asList("小明", null)) {
            MyInvitationentity.InfoBean.ResultBean invitation = new MyInvitationentity.InfoBean.ResultBean();
            invitation.setNickname(nickname);
            invitation.setId("id" + invitations.size());
            invitation.setInviteNum(3 + invitations.size());
            invitation.setInvitePayment(10);
            invitation.setPhone("1380000000" + invitations.size());
            invitations.add(invitation);
        }
        MyInvitationAdapter adapter = new MyInvitationAdapter(activity);
        List<Object> taps = new ArrayList<>();
        adapter.setOnItemClickListener(new MyInvitationAdapter.OnItemClickListener() {
            @Override
            public void onClicknumberphone(View view, String contact, String name) {
            }

            @Override
            public void onClick(View view, int position, int number, String key) {
                taps.addAll(Arrays.asList(position, number, key));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        });
        adapter.setDatas(invitations);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // Row 0 shows the nickname and both counts as text. A null nickname is shown as *** on row
        // 1.
        assertArrayEquals(new String[]{"小明", "3", "10"}, shown(list.getChildAt(0), R.id.name, R.id.invitednumber, R.id.paymentid));
        assertEquals("***", shown(list.getChildAt(1), R.id.name)[0]);
        // Tapping row 1 reports its position, its invite count and its id through onClick.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1, 4, "id1"), taps);

        // a row bound again to an invitee with no avatar keeps no earlier avatar
        invitations.get(0).setHeadTmg("android.resource://com.velsarix.bargain/" + R.drawable.icon_close);
        // The avatar URI points at a drawable in the app's own package. It loads off the main
        // thread, so the loop waits up to 100 rounds of 50 ms, idling the looper each time, until
        // a drawable appears.
        adapter.setDatas(invitations);
        ImageView avatar = list.getChildAt(0).findViewById(R.id.imagemyheard);
        for (int i = 0; i < 100 && avatar.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(avatar.getDrawable());
        // Rebinding with a null avatar must clear the image after a single idle, not leave the
        // earlier picture in the reused row.
        invitations.get(0).setHeadTmg(null);
        adapter.setDatas(invitations);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(avatar.getDrawable());
    }
}
