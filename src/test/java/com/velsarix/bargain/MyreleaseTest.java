/*
 * Drives the publisher-side screens: the published-task list in MyreleaseActivity, the
 * pending-submission list in ReviewedActivity and the single-submission AuditpageActivity, all
 * against the TestServer stub. setUp resets the server before each test, logs in a publisher and
 * two workers, and stores the publisher's token so every screen acts as p. release publishes a
 * task and returns its ID. submit uploads image bytes to the stub, then claims and submits an
 * order whose two steps point at that upload. row, text and tab read rendered rows. The assertions
 * then cross-check the screens against direct API reads of order and audit state.
 */
package com.velsarix.bargain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.api.ApiService;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.view.main.activity.MainActivity;
import com.velsarix.bargain.view.sonview.my.myrelease.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;

/** My published tasks and reviewing submissions: a publisher whose task two workers submitted. */
@RunWith(RobolectricTestRunner.class)
public class MyreleaseTest {
    /**
     * Set fresh by setUp before every test.
     */
    ApiService api;
    /**
     * Tokens: p the publisher, w1 and w2 the workers.
     */
    String p, w1, w2;

    @Before
    public void setUp() {
        TestServer.server().reset();
        api = ApiRetrofit.getInstance().getApiService();
        p = TestServer.login("13900000021");
        w1 = TestServer.login("13900000022");
        w2 = TestServer.login("13900000023");
        // Screens built without a token of their own act as the publisher.
        SharedUtil.putString("userID", p);
        SharedUtil.putString("phonenumber", "13900000021");
    }

    String release(String name, String num) {
        api.sendReleaseTask(p, "2", name, "限新用户", num, "0", "1", "口令123", "1天", "86400", "xx").toBlocking().single();
        // Takes index 0 of page 1 (size 10), relying on the newest task being listed first.
        return api.getMyIssueTask(p, "1", "10", "0").toBlocking().single().getInfo().get(0).getTaskID();
    }

    String submit(String w, String task) throws Exception {
        // PUTs the bytes below to the stub under b/p.png, so the submitted step URL resolves to
        // real content that the audit page can decode.
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.server().baseUrl() + "b/p.png").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg=="));
        }
        // Reading the response code completes the upload before the order is claimed.
        c.getResponseCode();
        // Each call claims a new order and returns its receive ID, which review and audit key on.
        String r = api.clickonOrder(w, task).toBlocking().single().getInfo().getReceiveID();
        // Each step has an empty description and the uploaded URL; the same step is sent twice as
        // a JSON array.
        String img = "{\"descripte\":\"\",\"stepsImages\":\"" + c.getURL() + "\"}";
        api.userSubmitTask(w, task, r, "[" + img + "," + img + "]").toBlocking().single();
        return r;
    }

    static View row(RecyclerView rl, int i) {
        // Runs 100 ms of main-looper work so pending layout finishes; otherwise the holder may not
        // exist yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rl.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        TextView t = v.findViewById(id);
        // A hidden label reads as "", e.g. a closed task's row ends in a space because its pending
        // count is hidden.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    static View tab(MyreleaseActivity a, int i) {
        ViewPager vp = a.findViewById(R.id.view_pagers);
        // Gets tab i's fragment view through the pager adapter, without switching pages.
        return ((Fragment) vp.getAdapter().instantiateItem(vp, i)).getView();
    }

    int orders(String w, String isFinish) {
        // Counts w's orders on page 1 (size 10) whose finish status matches: "4" after a pass, "1"
        // for claimed but not submitted.
        return api.getMyOrderTask(w, "1", "10", isFinish).toBlocking().single().getInfo().size();
    }

    @Test
    public void myReleaseJob() throws Exception {
        // Two slots, so both workers can submit to the one task.
        String task = release("砍一刀", "2");
        submit(w1, task);
        submit(w2, task);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.myrelease).performClick();
        MyreleaseActivity a = Robolectric.buildActivity(MyreleaseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rl = tab(a, 0).findViewById(R.id.rl);
        TestServer.idleUntil(() -> rl.getAdapter().getItemCount() == 1);
        View row = row(rl, 0);
        // "2待审核" is the count of the two pending submissions.
        assertEquals("砍一刀 进行中 拼夕夕 2待审核", text(row, R.id.titletext) + " " + text(row, R.id.headlabel) + " "
                + text(row, R.id.typename) + " " + text(row, R.id.shnumbertext));

        a.findViewById(R.id.ruletext).performClick();
        Intent rule = shadowOf(a).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), rule.getComponent().getClassName());
        // Only checks that the rule screen starts.
        Robolectric.buildActivity(RuleActivity.class, rule).setup();
        // Tapping the pending count opens the review list, with the task ID under the extra
        // "taskid".
        row.findViewById(R.id.shnumbertext).performClick();
        Intent reviewed = shadowOf(a).getNextStartedActivity();
        assertEquals(ReviewedActivity.class.getName(), reviewed.getComponent().getClassName());
        assertEquals(task, reviewed.getStringExtra("taskid"));

        row.findViewById(R.id.labetext).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除该任务吗？", ((TextView) d.findViewById(R.id.centertext)).getText().toString());
        d.findViewById(R.id.confirm).performClick();
        // Waits for the toast and the emptied list together, because the toast can arrive before
        // the list reloads.
        TestServer.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rl.getAdapter().getItemCount() == 0);
        assertEquals(0, rl.getAdapter().getItemCount());
        // The task is gone from the server as well, not just from the list.
        assertEquals(0, api.getMyIssueTask(p, "1", "10", "0").toBlocking().single().getInfo().size());
    }

    @Test
    public void reviewJob() throws Exception {
        String task = release("砍一刀", "2");
        submit(w1, task);
        String r2 = submit(w2, task);
        ReviewedActivity a = Robolectric.buildActivity(ReviewedActivity.class, new Intent().putExtra("taskid", task)).setup().get();
        RecyclerView rl = a.findViewById(R.id.rl);
        TestServer.idleUntil(() -> rl.getAdapter().getItemCount() == 2);
        // Rows are in submission order, and the worker's phone number is shown with its middle
        // four digits masked.
        assertEquals("139****0022", text(row(rl, 0), R.id.nickname));
        assertFalse(text(row(rl, 0), R.id.time).isEmpty());
        SmartRefreshLayout layout = a.findViewById(R.id.refreshLayout);
        // With only two submissions, load-more returns nothing, and afterwards autoLoadMore
        // reports false.
        assertTrue(layout.autoLoadMore());
        TestServer.idleUntil(() -> layout.getState() == RefreshState.None);
        assertEquals(2, rl.getAdapter().getItemCount());
        assertFalse(layout.autoLoadMore()); // no more data

        // Passing w1's submission removes its row and moves w1's order to status "4".
        row(rl, 0).findViewById(R.id.adopt).performClick();
        TestServer.idleUntil(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()) && rl.getAdapter().getItemCount() == 1);
        assertEquals(1, orders(w1, "4"));
        assertEquals("139****0023", text(row(rl, 0), R.id.nickname));

        // Tapping the remaining row opens the audit page for w2's receive ID.
        row(rl, 0).performClick();
        Intent audit = shadowOf(a).getNextStartedActivity();
        assertEquals(AuditpageActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals(r2, audit.getStringExtra("receiveID"));

        row(rl, 0).findViewById(R.id.fail).performClick();
        // Confirming a failure with no reason is refused by a toast, and the server still has one
        // submission pending.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("请编辑审核失败原因", ShadowToast.getTextOfLatestToast());
        assertEquals(1, api.needAuditList(task).toBlocking().single().getInfo().size());

        row(rl, 0).findViewById(R.id.fail).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editid)).setText("截图不全");
        d.findViewById(R.id.confirm).performClick();
        // Failing w2 with a reason empties the list, so the no-data text appears.
        TestServer.idleUntil(() -> a.findViewById(R.id.tv_no_date).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) a.findViewById(R.id.tv_no_date)).getText().toString());
        // The reason is stored where the worker's complaint-check call reads it.
        assertEquals("截图不全", api.complaintCheckReason(w2, r2).toBlocking().single().getInfo().getOrderAuditContent());
    }

    @Test
    public void auditPageShowsProofsAndPassesOrFails() throws Exception {
        String task = release("砍一刀", "2");
        String r1 = submit(w1, task), r2 = submit(w2, task);
        AuditpageActivity a = Robolectric.buildActivity(AuditpageActivity.class, new Intent().putExtra("receiveID", r1)).setup().get();
        ImageView proof = a.findViewById(R.id.iamgezdy2);
        // Waits until the uploaded bytes are decoded into a bitmap.
        TestServer.idleUntil(() -> proof.getDrawable() instanceof BitmapDrawable);
        View v = a.getWindow().getDecorView();
        // 数量0/2: no order has passed yet, out of two slots.
        assertEquals("砍一刀 拼夕夕 数量0/2 完成后截图并上传", text(v, R.id.nametext) + " " + text(v, R.id.typename) + " "
                + text(v, R.id.tasknumber) + " " + text(v, R.id.edizdy2));
        assertTrue(proof.getDrawable() instanceof BitmapDrawable);
        a.findViewById(R.id.fail).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editid)).setText("没有关注");
        d.findViewById(R.id.confirm).performClick();
        TestServer.idleUntil(a::isFinishing);
        // Failing with a reason ends with the same success toast and closes the page.
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals("没有关注", api.complaintCheckReason(w1, r1).toBlocking().single().getInfo().getOrderAuditContent());

        AuditpageActivity b = Robolectric.buildActivity(AuditpageActivity.class, new Intent().putExtra("receiveID", r2)).setup().get();
        b.findViewById(R.id.adopt).performClick();
        TestServer.idleUntil(b::isFinishing);
        // Passing r2 from the second page moves w2's order to status "4".
        assertEquals(1, orders(w2, "4"));
    }

    @Test
    public void tabsFilterAndShowPendingCount() throws Exception {
        // A one-slot task whose only submission is passed below, so it is listed as closed.
        String closed = release("已满", "1");
        String r = submit(w1, closed);
        // The three-argument audit call passes r with status "1".
        api.doTaskAudit(p, r, "1").toBlocking().single();
        String open = release("进行", "3");
        submit(w2, open);
        MyreleaseActivity a = Robolectric.buildActivity(MyreleaseActivity.class).setup().get();
        // Tabs in order: all, an empty tab, in progress, closed, another empty tab; the closed
        // task shows no pending count.
        String[] expect = {"进行 进行中 1待审核|已满 已关闭 ", "暂无数据", "进行 进行中 1待审核", "已满 已关闭 ", "暂无数据"};
        for (int i = 0; i < 5; i++) {
            View page = tab(a, i);
            RecyclerView rl = page.findViewById(R.id.rl);
            // Waits for rows or for a non-empty no-data text, so the empty tabs return too.
            TestServer.idleUntil(() -> rl.getAdapter().getItemCount() > 0 || !text(page, R.id.tv_no_date).isEmpty());
            StringBuilder s = new StringBuilder(text(page, R.id.tv_no_date));
            for (int j = 0; j < rl.getAdapter().getItemCount(); j++)
                s.append(j > 0 ? "|" : "").append(text(row(rl, j), R.id.titletext)).append(' ')
                        .append(text(row(rl, j), R.id.headlabel)).append(' ').append(text(row(rl, j), R.id.shnumbertext));
            assertEquals(expect[i], s.toString());
        }
        // The closed tab is the fourth title in the indicator strip.
        TextView closedTab = (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.magic_indicators)).getChildAt(0)).getChildAt(3);
        assertEquals("已关闭", closedTab.getText().toString());
        closedTab.performClick();
        assertEquals(3, ((ViewPager) a.findViewById(R.id.view_pagers)).getCurrentItem());
    }

    @Test
    public void auditRefusedToOthersAndUnsubmittedOrders() throws Exception {
        String task = release("砍一刀", "2");
        // r1 is claimed but never submitted.
        String r1 = api.clickonOrder(w1, task).toBlocking().single().getInfo().getReceiveID();
        String r2 = submit(w2, task);
        for (String r : new String[]{r1, r2}) {
            // == compares references, and r is r2's own String from the array, so only the second
            // round switches the user to w1, who is not the publisher.
            if (r == r2) SharedUtil.putString("userID", w1);
            AuditpageActivity a = Robolectric.buildActivity(AuditpageActivity.class, new Intent().putExtra("receiveID", r)).setup().get();
            a.findViewById(R.id.adopt).performClick();
            TestServer.idleUntil(a::isFinishing);
            // Each refused audit toasts the same message and closes the page.
            assertEquals("该订单不能审核", ShadowToast.getTextOfLatestToast());
        }
        // Neither audit changed state: w1's order is still claimed, and r2 is still pending.
        assertEquals(1, orders(w1, "1"));
        assertEquals(1, api.needAuditList(task).toBlocking().single().getInfo().size());
    }
}
