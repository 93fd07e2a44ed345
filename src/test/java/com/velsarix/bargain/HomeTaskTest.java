/*
 * Robolectric tests for the home list, task details, the feedback report and the claim-and-submit
 * flow, run against TestServer, which is reset before each test. Tasks are published and queried
 * through the real ApiService, blocking with toBlocking. The UI is driven by clicks and checked
 * through shadows, toasts and the server's records. Asynchronous work is awaited with idleUntil on
 * a visible condition. Image picks are simulated by answering the picker with a file Uri of a
 * fresh PNG whose width tags it, so proof order on the server can be read back from widths.
 */
package com.velsarix.bargain;

import static com.velsarix.bargain.TestServer.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velsarix.bargain.api.*;
import com.velsarix.bargain.entity.*;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.view.main.activity.MainActivity;
import com.velsarix.bargain.view.sonview.home.*;
import com.velsarix.bargain.view.sonview.my.login.LoginActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;

import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The home list, task details, the report, and claiming and submitting a task. */
@RunWith(RobolectricTestRunner.class)
public class HomeTaskTest {

    /**
     * Starting from an empty server means counts such as the 12 rows below come only from that
     * test's own releases.
     */
    @Before
    public void reset() { TestServer.server().reset(); }

    <T> T get(rx.Observable<T> call) { return call.toBlocking().single(); }

    String toast() { return ShadowToast.getTextOfLatestToast(); }

    void click(Activity a, int id) { a.findViewById(id).performClick(); }

    ApiService api() { return ApiRetrofit.getInstance().getApiService(); }

    /** Another user publishes tasks; returns the newest id. */
    String release(String type, String linkType, String url, String steps, int times) {
        // A separate account publishes, so the tasks never belong to the tester logged in by
        // logIn. Titles run "t0" to "t" plus times-1.
        String a = TestServer.login("13900000011");
        for (int i = 0; i < times; i++) get(api().sendReleaseTask(a, type, "t" + i, "x", "3", "0", linkType, url, "1天", "86400", steps));
        return get(api().gettask(null, "1", "1", "0")).getInfo().get(0).getTaskID();
    }

    String logIn() {
        String token = TestServer.login("13900000012");
        SharedUtil.putString("userID", token);
        return token;
    }

    String text(Object o, int... ids) {
        // Accepts an activity or a row view and joins the texts of the given ids with single
        // spaces, so one assertion checks several fields.
        View v = o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(s.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
        return s.toString();
    }

    String started(Activity a) { return shadowOf(a).getNextStartedActivity().getComponent().getClassName(); }

    void grant() { shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE); }

    /** Picks a PNG this wide for the slot; waits for the upload. */
    void pick(Activity a, int slot, int code, int width) throws Exception {
        // The slot must have started the picker with the expected request code. The result is a
        // file Uri to a width×1 PNG, and proofWidths later reads that width back.
        a.findViewById(slot).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(code, started.requestCode);
        File png = File.createTempFile("pick", ".png");
        ImageIO.write(new BufferedImage(width, 1, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload dialog must be showing straight after the pick. Waiting for it to close
        // covers success and failure alike.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private RecyclerView list;
    private SmartRefreshLayout layout;

    MainActivity main(int rows) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        layout = main.findViewById(R.id.refreshLayout);
        list = main.findViewById(R.id.rl);
        // Both conditions are needed, because the row count can match while the refresh layout is
        // still busy.
        idleUntil(() -> list.getAdapter().getItemCount() == rows && layout.getState() == RefreshState.None);
        return main;
    }

    View row(int i) { return list.findViewHolderForAdapterPosition(i).itemView; }

    MaskdetailsActivity details(Intent intent) throws Exception {
        MaskdetailsActivity d = Robolectric.buildActivity(MaskdetailsActivity.class, intent).setup().get();
        // Details load asynchronously, and a non-empty task name marks them as filled in.
        idleUntil(() -> text(d, R.id.nametext).length() > 0);
        return d;
    }

    @Test
    public void homeListPagesAndSendsGuestToLogin() throws Exception {
        // Twelve tasks against a first page of ten: the first load-more adds the last 2, the next
        // finds nothing, and after that autoLoadMore refuses.
        release("2", "1", "k", "xx", 12);
        MainActivity main = main(10);
        View first = row(0);
        // Newest first, so row 0 is t11, shown with the publisher's phone masked.
        assertEquals("t11 139****0011 拼夕夕", text(first, R.id.nametext, R.id.nickname, R.id.typename));
        assertEquals(R.drawable.icon_pttype1, shadowOf(((ImageView) first.findViewById(R.id.pttypeimage)).getDrawable()).getCreatedFromResId());
        assertTrue(layout.autoLoadMore());
        idleUntil(() -> list.getAdapter().getItemCount() == 12 && layout.getState() == RefreshState.None);
        assertTrue(layout.autoLoadMore());
        idleUntil(() -> layout.getState() == RefreshState.None);
        assertFalse(layout.autoLoadMore());
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.tv_no_date).getVisibility());
        // The tester is logged out here, so a row tap goes to login with the same toast as the
        // account buttons.
        first.performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        assertEquals("请登录后在进行操作", toast());
    }

    @Test
    public void emptyFirstPageAndStoppedServerShowTheirStates() throws Exception {
        MainActivity main = main(0);
        idleUntil(() -> main.findViewById(R.id.tv_no_date).isShown() && layout.getState() == RefreshState.None);
        assertEquals("暂无数据", text(main, R.id.tv_no_date));
        TestServer.server().stop();
        // The server is stopped inside try so that restart always runs and later tests still have
        // a server.
        try {
            assertTrue(layout.autoRefresh());
            idleUntil(() -> text(main, R.id.tv_no_date).startsWith("网络"));
        } finally {
            TestServer.server().restart();
        }
        assertEquals("网络故障，请检查网络", text(main, R.id.tv_no_date));
    }

    @Test
    public void detailsShowTaskCopyOrSaveLinkRulesAndReport() throws Exception {
        // The link-type "3" task with an image URL is the one used for the QR view below. The
        // later "k123" release is newer, so it is row 0.
        release("2", "3", TestServer.server().baseUrl() + "qr.png", "xx", 1);
        release("2", "1", "k123", "xx", 1);
        logIn();
        MainActivity main = main(2);
        row(0).performClick();
        MaskdetailsActivity d = details(shadowOf(main).getNextStartedActivity());
        // "数量3/3" reflects the count "3" passed by release, with nothing claimed yet.
        assertEquals("t0 拼夕夕 数量3/3 1天 x 完成后截图并上传 k123", text(d, R.id.nametext,
                R.id.typename, R.id.tasknumber, R.id.tasktime, R.id.explain, R.id.edizdy2, R.id.linktext));
        click(d, R.id.copytext);
        assertEquals("k123", ((ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        click(d, R.id.doubtimage);
        assertEquals(TaskruleActivity.class.getName(), started(d));
        Robolectric.buildActivity(TaskruleActivity.class).setup();
        click(d, R.id.reporttext);
        assertEquals(ReportActivity.class.getName(), started(d));

        row(1).performClick();
        MaskdetailsActivity qr = details(shadowOf(main).getNextStartedActivity());
        assertTrue(qr.findViewById(R.id.qriamge).isShown() && !qr.findViewById(R.id.copytext).isShown());
        click(qr, R.id.saveimage);
        // The save toast carries the file path after its prefix, so the saved file is located from
        // the toast text.
        File saved = new File(toast().replace("二维码保存至", ""));
        assertEquals(qr.getExternalFilesDir(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }

    /** Opens feedback from the main screen, sends op with a picture (removed if remove); returns the record. */
    Map<String, String> report(boolean remove, int record) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.feedback);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), opened.getComponent().getClassName());
        // The report is opened from the intent MainActivity actually started, which is the
        // guest-friendly path.
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, opened).setup().get();
        click(r, R.id.submission);
        // Submitting with no text is refused before anything is sent.
        assertEquals("请填写宝贵意见", toast());
        pick(r, R.id.idjust, 1, 1);
        if (remove) click(r, R.id.close1);
        ((TextView) r.findViewById(R.id.feeaback)).setText("op");
        click(r, R.id.submission);
        idleUntil(r::isFinishing);
        assertTrue(r.isFinishing());
        // record indexes the server's records, which accumulate across reports within one test.
        return TestServer.server().records().get(record);
    }

    @Test
    public void reportSendsUploadedPictureAsUserAndXAsGuest() throws Exception {
        String token = logIn();
        grant();
        Map<String, String> sent = report(false, 0);
        assertEquals(token + " op", sent.get("userToken") + " " + sent.get("content"));
        assertTrue(sent.get("resourceUrl1").startsWith(TestServer.server().baseUrl()));
        // Clearing "userID" makes the next report a guest one, and it is record 1 because record 0
        // is the first report.
        SharedUtil.putString("userID", null);
        sent = report(true, 1);
        assertEquals("游客 x", sent.get("userToken") + " " + sent.get("resourceUrl1"));
    }

    String claim(MaskdetailsActivity d) throws Exception {
        click(d, R.id.helptext);
        // A successful claim turns the help button into "提交任务".
        idleUntil(() -> text(d, R.id.helptext).equals("提交任务"));
        assertEquals("领取成功", toast());
        // Each test claims a single task, so the first order in the tester's list is the one just
        // claimed.
        return get(api().getMyOrderTask(SharedUtil.getString("userID"), "1", "10", "1")).getInfo().get(0).getReceiveID();
    }

    /** Widths of the order's proof images on the server. */
    List<Integer> proofWidths(String receiveID) throws Exception {
        // Downloads each proof image from its server URL and returns their widths in the order
        // receiveDetails lists them.
        List<Integer> widths = new ArrayList<>();
        for (var p : get(api().receiveDetails(receiveID)).getInfo().getFinishDescription()) {
            widths.add(ImageIO.read(new java.net.URL(p.getStepsImages())).getWidth());
        }
        return widths;
    }

    @Test
    public void claimThenSubmitOneProofPerStep() throws Exception {
        String id = release("2", "1", "k", "xx", 1), w = logIn();
        grant();
        Intent task = new Intent().putExtra("taskID", id);
        // Two screens for the same task. The second never sees the claim in its UI, so its later
        // tap reaches the server's duplicate check.
        MaskdetailsActivity d = details(task), twice = details(task);
        // Before claiming, a slot tap only shows a toast and starts no picker.
        click(d, R.id.iamgezdy1);
        assertEquals("请点击立即帮忙", toast());
        assertNull(shadowOf(d).getNextStartedActivityForResult());
        String rid = claim(d);
        // Claiming lowers the remaining count from the released 3 to 2.
        assertEquals("2", get(api().gettaskDetails(w, id)).getInfo().getResidueNum());

        // Each slot's request code is 10 plus its position. Submitting with only the first slot
        // filled is refused.
        pick(d, R.id.iamgezdy1, 11, 1);
        click(d, R.id.helptext);
        assertEquals("请上传图片", toast());
        pick(d, R.id.iamgezdy2, 12, 2);
        click(d, R.id.helptext);
        idleUntil(d::isFinishing);
        assertEquals("4", get(api().getMyOrderTask(w, "1", "10", "2")).getInfo().get(0).getIconType());
        assertEquals(List.of(1, 2), proofWidths(rid));
        click(twice, R.id.helptext);
        idleUntil(() -> toast().startsWith("您"));
        assertEquals("您已领取过该任务", toast());
    }

    @Test
    public void taskWithNoStepsOpensClaimedAndSubmitsNoProof() throws Exception {
        // With steps "[]" there are no image slots, so a reopened details screen already shows the
        // claimed state and submits without pictures.
        String id = release("2", "1", "k", "[]", 1);
        logIn();
        Intent task = new Intent().putExtra("taskID", id);
        claim(details(task));
        MaskdetailsActivity again = details(task);
        assertEquals("提交任务", text(again, R.id.helptext));
        click(again, R.id.helptext);
        idleUntil(again::isFinishing);
        assertTrue(again.isFinishing());
    }

    @Test
    public void slotsAskPermissionUseOwnCodesAndSurviveFailedUpload() throws Exception {
        // Five CustomDescripentity entries give five slots. Permission is not granted yet, to
        // exercise the request path.
        String id = release("1", "1", "k", Collections.nCopies(5, new CustomDescripentity("s", "")).toString(), 1);
        logIn();
        MaskdetailsActivity d = details(new Intent().putExtra("taskID", id));
        String rid = claim(d);
        // Without permission, tapping slot 3 requests it with that slot's own code, 13. Granting
        // then continues into the picker.
        click(d, R.id.iamgezdy3);
        shadowOf(d).getNextStartedActivityForResult(); // the permission request
        ShadowActivity.PermissionsRequest asked = shadowOf(d).getLastRequestedPermission();
        assertEquals(13, asked.requestCode);
        grant();
        d.onRequestPermissionsResult(13, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A Uri to a missing file makes the upload fail, yet the dialog must still close and the
        // screen stay usable.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/nonexistent/gone.png"))));
        idleUntil(() -> "上传失败".equals(toast()));
        assertEquals("上传失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        int[] slots = {R.id.iamgezdy1, R.id.iamgezdy2, R.id.iamgezdy3, R.id.iamgezdy4, R.id.iamgezdy5};
        // Slots are filled from 5 down to 1 with widths 5 to 1, and the server still lists proofs
        // in slot order.
        for (int i = 4; i >= 0; i--) pick(d, slots[i], 11 + i, 1 + i);
        click(d, R.id.helptext);
        idleUntil(d::isFinishing);
        assertEquals(List.of(1, 2, 3, 4, 5), proofWidths(rid));
    }
}
