/*
 * Drives the worker-side screens (my tasks in five tabs, the appeal of a failed task, and the
 * message list) under Robolectric against the TestServer stub. release and publish seed data
 * straight through ApiService: a publisher p, a worker, and one fresh task per publish. myTasks
 * then builds five orders in distinct states. open starts a screen the way a user does: it taps a
 * MainActivity button and builds the started intent into a live activity. list and labels read a
 * tab's rows, and the tests assert on rows, toasts, dialogs and further API reads. The fields api,
 * p and task are shared, so release must run before publish or any direct api call.
 */
package com.velsarix.bargain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.api.ApiService;
import com.velsarix.bargain.entity.CustomDescripentity;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.view.main.activity.MainActivity;
import com.velsarix.bargain.view.sonview.home.MaskdetailsActivity;
import com.velsarix.bargain.view.sonview.my.MessageActivity;
import com.velsarix.bargain.view.sonview.my.mytask.AppealpageActivity;
import com.velsarix.bargain.view.sonview.my.mytask.MyTaskActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My tasks in five tabs, the appeal of a failed task, and messages. */
@RunWith(RobolectricTestRunner.class)
public class MyTaskMessageTest {

    /**
     * Assigned only in release, so every test reaches it through release (or myTasks) first.
     */
    private ApiService api;
    /**
     * p is the publisher's token; task holds the ID of the most recent publish and is overwritten
     * each time.
     */
    private String p, task;

    /** p publishes a task of n slots; returns the token of a worker w. */
    private String release(String n) {
        // Clears the stub's data, so the logins below and all later IDs start from an empty
        // server.
        TestServer.server().reset();
        api = ApiRetrofit.getInstance().getApiService();
        p = TestServer.login("13700000001");
        publish(n);
        return TestServer.login("13700000002");
    }

    /** p publishes another task; a person claims a task once. */
    private void publish(String n) {
        api.sendReleaseTask(p, "2", "砍一刀", "限新用户", n, "0", "1", "口令123", "1天", "86400", "xx").toBlocking().single();
        // Reads page 1 with a page size of 1 and takes index 0, so this relies on the newest
        // issued task being listed first.
        task = api.getMyIssueTask(p, "1", "1", "0").toBlocking().single().getInfo().get(0).getTaskID();
    }

    /** w's orders of p's task are, newest first: 待提交, 已提交, 审核失败, 已完成, 已放弃; w opens 我的任务. */
    private MyTaskActivity myTasks() {
        // One slot per task and one claim per person, so each of the five orders below needs its
        // own freshly published task.
        String w = release("1");
        // The proof is an app drawable resource URI, so the appeal screen can load it without any
        // network image.
        String proof = "android.resource://com.velsarix.bargain/" + R.drawable.icon_pttype1;
        // Both steps carry the same proof; the appeal test later reads the second step's image and
        // text.
        String steps = Arrays.asList(new CustomDescripentity("1", proof), new CustomDescripentity("2", proof)).toString();
        for (int i = 0; i < 5; i++) { // 0 given up, 1 passed, 2 failed, 3 submitted, 4 open
            if (i > 0) publish("1");
            // Each claim returns a receive ID, which is what give up, submit and audit act on.
            String r = api.clickonOrder(w, task).toBlocking().single().getInfo().getReceiveID();
            if (i == 0) api.giveupOrder(w, r).toBlocking().single();
            if (i == 0 || i == 4) continue;
            api.userSubmitTask(w, task, r, steps).toBlocking().single();
            // The status is "" + i, so i = 1 sends "1" (passed) and i = 2 sends "2" (failed); both
            // carry the same reason, which the appeal screen shows.
            if (i < 3) api.doTaskAudit(p, r, "" + i, "截图不对").toBlocking().single();
        }
        // Order 4, the open one, is claimed last, so it heads every newest-first list.
        return open(w, R.id.mytask, MyTaskActivity.class);
    }

    /** The user taps a button of the main screen; its screen opens. */
    private static <T extends Activity> T open(String token, int button, Class<T> screen) {
        // Storing the token before MainActivity is built makes the screens opened afterwards act
        // as this user.
        SharedUtil.putString("userID", token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // getNextStartedActivity returns the intent that the tap started; building the screen from
        // it keeps the extras, and setup takes it through create, start and resume.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Tab i's list once it has loaded. */
    private static RecyclerView list(MyTaskActivity a, int tab) throws Exception {
        ViewPager pager = a.findViewById(R.id.view_pagers);
        // Gets the tab's fragment from the pager adapter by index, without changing the visible
        // page.
        View v = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
        RecyclerView rl = v.findViewById(R.id.rl);
        // The wait ends on loaded rows or on the empty view, so an empty tab returns too.
        TestServer.idleUntil(() -> rl.getAdapter().getItemCount() > 0 || v.findViewById(R.id.tv_no_date).isShown());
        return rl;
    }

    /** Tab i's rows: each status with its visible buttons. */
    private static String labels(MyTaskActivity a, int tab) throws Exception {
        RecyclerView rl = list(a, tab);
        String s = "";
        for (int i = 0; i < rl.getAdapter().getItemCount(); i++) {
            // Creates and binds a fresh holder for each position instead of reading laid-out rows,
            // so rows below the screen are read as well; view type 0 is assumed for every row.
            RecyclerView.ViewHolder h = rl.getAdapter().createViewHolder(rl, 0);
            rl.getAdapter().bindViewHolder(h, i);
            s += " " + text(h.itemView, R.id.headlabel);
            // 0 is View.VISIBLE; each visible button appends "+" and its label, e.g. an open order
            // gives "待提交+提交+放弃".
            for (int b : new int[]{R.id.labetext1, R.id.labetext2}) s += h.itemView.findViewById(b).getVisibility() == 0 ? "+" + text(h.itemView, b) : "";
        }
        return s.trim();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View first(RecyclerView rl, int id) {
        // Needs row 0 to be laid out; a missing holder would throw here.
        return rl.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void tabsListTheirOrdersAndSubmitOpensDetails() throws Exception {
        MyTaskActivity a = myTasks();
        // The indicator's first child holds one TextView per tab title.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.magic_indicators)).getChildAt(0);
        String titles = "";
        for (int i = 0; i < strip.getChildCount(); i++) titles += ((TextView) strip.getChildAt(i)).getText();
        assertEquals("全部待提交未完成未通过已完成", titles);
        // Tapping the fourth title must move the pager to page 3.
        strip.getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) a.findViewById(R.id.view_pagers)).getCurrentItem());
        // Tab 0 lists all five orders, newest first; tab 2 (未完成) groups the submitted order with
        // the given-up one.
        String[] tabs = {"待提交+提交+放弃 已提交 审核失败+查看原因 已完成 已放弃", "待提交+提交+放弃", "已提交 已放弃", "审核失败+查看原因", "已完成"};
        for (int i = 0; i < 5; i++) assertEquals(tabs[i], labels(a, i));

        // Tab 1's first row is the open order, and task still holds its ID because it came from
        // the last publish in myTasks.
        first(list(a, 1), R.id.labetext1).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(MaskdetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(task, details.getStringExtra("taskID"));
    }

    @Test
    public void giveUpAndDeleteAskFirst() throws Exception {
        MyTaskActivity a = myTasks();
        // Both lists are loaded before any click, so the later reads see rows that existed
        // beforehand.
        RecyclerView todo = list(a, 1), all = list(a, 0);
        first(todo, R.id.labetext2).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您确定要放弃该任务吗？？", text(d.getWindow().getDecorView(), R.id.centertext));
        d.findViewById(R.id.confirm).performClick();
        // The empty-state view sits two levels above the list.
        View empty = ((View) todo.getParent().getParent()).findViewById(R.id.tv_no_date);
        TestServer.idleUntil(empty::isShown);
        assertEquals(0, todo.getAdapter().getItemCount());
        assertEquals("已放弃", ShadowToast.getTextOfLatestToast());

        // labetext is the delete button on tab 0's first row; Cancel must close the dialog and
        // delete nothing.
        first(all, R.id.labetext).performClick();
        d = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除该任务吗？", text(d.getWindow().getDecorView(), R.id.centertext));
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());
        first(all, R.id.labetext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Confirming removes one row: 5 becomes 4.
        TestServer.idleUntil(() -> all.getAdapter().getItemCount() == 4);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已提交 审核失败+查看原因 已完成 已放弃", labels(a, 0));
    }

    @Test
    public void appealShowsProofsAndReasonThenSends() throws Exception {
        MyTaskActivity a = myTasks();
        // Tab 3's only row is the failed order; its 查看原因 button opens the appeal screen.
        first(list(a, 3), R.id.labetext1).performClick();
        AppealpageActivity ap = Robolectric.buildActivity(AppealpageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View v = ap.getWindow().getDecorView();
        ImageView img = ap.findViewById(R.id.iamgezdy2);
        // the proof fitted to the 100dp view in place of the 48px add icon
        TestServer.idleUntil(() -> img.getDrawable() != null && img.getDrawable().getIntrinsicWidth() == 100);
        assertEquals(100, img.getDrawable().getIntrinsicWidth());
        assertEquals("砍一刀", text(v, R.id.nametext));
        assertEquals("完成后截图并上传", text(v, R.id.edizdy2));
        assertEquals("截图不对", text(v, R.id.reasontext));
        // Sending with no reason only shows a toast; the screen stays open.
        v.findViewById(R.id.sendtext).performClick();
        assertEquals("请编辑申诉理由", ShadowToast.getTextOfLatestToast());
        ((TextView) v.findViewById(R.id.editid)).setText("我做完了");
        v.findViewById(R.id.sendtext).performClick();
        TestServer.idleUntil(ap::isFinishing);
        assertEquals("申诉已提交", ShadowToast.getTextOfLatestToast());
        // The appeal reaches publisher p as a message, newest first, and carries the worker's
        // text.
        assertTrue(api.getMyMessage(p, "1", "5").toBlocking().single().getInfo().get(0).getContent().contains("我做完了"));
    }

    @Test
    public void messagesFiveAPageAndDeleteAfterConfirming() throws Exception {
        String w = release("1");
        // Builds seven messages for w: one task per round, each claimed, submitted with no steps,
        // then audited.
        for (int i = 1; i <= 7; i++) {
            if (i > 1) publish("1");
            String r = api.clickonOrder(w, task).toBlocking().single().getInfo().getReceiveID();
            api.userSubmitTask(w, task, r, "[]").toBlocking().single();
            // 2 - i % 2 gives 1 (pass) for odd i and 2 (fail) for even i, so round 7 passes and
            // round 6 fails with 原因6.
            api.doTaskAudit(p, r, "" + (2 - i % 2), "原因" + i).toBlocking().single();
        }

        MessageActivity a = open(w, R.id.message, MessageActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        SmartRefreshLayout layout = a.findViewById(R.id.refreshLayout);
        // The first page holds five messages; the wait also requires the refresh layout to be
        // idle.
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 5 && layout.getState() == RefreshState.None);
        // text looks the id up inside the list, so it reads the top row, round 7's pass.
        assertEquals("您的任务「砍一刀」已审核通过", text(rv, R.id.details));
        assertTrue(text(rv, R.id.time).startsWith("20"));
        // Breaks the second page once before the real load-more.
        refusedPageIsAskedAgain(layout, w);
        assertTrue(rv.isShown());
        // The retried page brings the remaining two messages: 5 + 2 = 7.
        assertTrue(layout.autoLoadMore());
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 7 && layout.getState() == RefreshState.None);
        assertTrue(layout.autoLoadMore());
        TestServer.idleUntil(() -> layout.getState() == RefreshState.None);
        // After a load that returns nothing, autoLoadMore reports false, meaning the footer is
        // marked as having no more data.
        assertFalse(layout.autoLoadMore());
        assertEquals(7, rv.getAdapter().getItemCount());

        rv.scrollToPosition(0);
        TestServer.idleUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // Deletes the top row (round 7's message); the list reloads to five and round 6's message
        // moves to the top.
        first(rv, R.id.deletenews).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        first(rv, R.id.deletenews).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 5 && layout.getState() == RefreshState.None);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("您的任务「砍一刀」审核失败：原因6", text(rv, R.id.details));
        // A page size of 10 covers everything left: 7 - 1 = 6.
        assertEquals(6, api.getMyMessage(w, "1", "10").toBlocking().single().getInfo().size());
    }

    /** A load-more the server refuses (a lost login) ends the footer; logged in again, the next pull-up asks for that page. */
    private static void refusedPageIsAskedAgain(SmartRefreshLayout layout, String token) throws Exception {
        // "x" is a token the server refuses, so the load-more request fails.
        SharedUtil.putString("userID", "x");
        assertTrue(layout.autoLoadMore());
        TestServer.idleUntil(() -> layout.getState() == RefreshState.None);
        // The failed page must leave the layout idle rather than stuck loading.
        assertEquals(RefreshState.None, layout.getState());
        // Restores the real token so the caller's next pull-up succeeds.
        SharedUtil.putString("userID", token);
    }

    @Test
    public void aRefusedPageOfTasksIsAskedAgain() throws Exception {
        String w = release("1");
        // Eleven claimed orders, one per task, so the list needs a second page.
        for (int i = 0; i < 11; i++) {
            if (i > 0) publish("1");
            api.clickonOrder(w, task).toBlocking().single();
        }
        RecyclerView rl = list(open(w, R.id.mytask, MyTaskActivity.class), 0);
        // The list's direct parent is its refresh layout.
        SmartRefreshLayout layout = (SmartRefreshLayout) rl.getParent();
        // The first page holds ten rows.
        TestServer.idleUntil(() -> rl.getAdapter().getItemCount() == 10 && layout.getState() == RefreshState.None);
        refusedPageIsAskedAgain(layout, w);
        assertTrue(layout.autoLoadMore());
        // Reaching 11 proves the refused second page was requested again rather than skipped.
        TestServer.idleUntil(() -> rl.getAdapter().getItemCount() == 11);
        assertEquals(11, rl.getAdapter().getItemCount());
    }

    @Test
    public void noMessagesThenServerStopped() throws Exception {
        // A user with no tasks and no messages gets the empty state.
        TestServer.server().reset();
        TextView empty = open(TestServer.login("13600000003"), R.id.message, MessageActivity.class).findViewById(R.id.tv_no_date);
        TestServer.idleUntil(empty::isShown);
        assertEquals("暂无任何消息", empty.getText().toString());

        // Once the server is stopped, every request fails; restart sits in finally so later tests
        // still get a server if an assertion fails.
        TestServer.server().stop();
        try {
            // The token does not matter here because no request reaches the server.
            TextView failed = open("x", R.id.message, MessageActivity.class).findViewById(R.id.tv_no_date);
            TestServer.idleUntil(failed::isShown);
            assertEquals("网络故障", ShadowToast.getTextOfLatestToast());
            assertEquals("网络故障，请检查网络", failed.getText().toString());
        } finally {
            TestServer.server().restart();
        }
    }
}
