/*
 * Exercises publishing through the preset-task form (ReleasetaskActivity) and the custom-step form
 * (ReleasetaskzdyActivity). start resets the server, logs a user in and grants the storage
 * permission needed to pick images. open taps a MainActivity button and checks the task-type
 * extra. set and fill enter values, pick answers the image picker with a temporary PNG, and time
 * chooses a duration from its dialog. send taps send and, given the expected total number of
 * stored tasks, waits for that count and the success dialog. stored reads the stub server's
 * private task list by reflection, to check fields the screens never show.
 */
package com.velsarix.bargain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.entity.Taskdetailsentity;
import com.velsarix.bargain.util.PutObjectSamples;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.view.main.activity.MainActivity;
import com.velsarix.bargain.view.main.fragment.ReleasetaskActivity;
import com.velsarix.bargain.view.main.fragment.ReleasetaskzdyActivity;
import com.velsarix.bargain.view.sonview.home.MaskdetailsActivity;
import com.velsarix.bargain.view.sonview.my.myrelease.RuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

/** Publishing a preset task and a custom task; the checks before sending and the time options. */
@RunWith(RobolectricTestRunner.class)
public class ReleasetaskTest {

    @Test
    public void publishPresetTask() throws Exception {
        start("13900000071");
        // This button opens the preset form with task type "2".
        Activity a = Robolectric.buildActivity(ReleasetaskActivity.class, open(R.id.releasepxx, "2")).setup().get();
        // The form opens prefilled with a name, limit text, a count of 10 and step text.
        assertEquals("拼多多新用户邀请 限新用户 10 请打开拼夕夕，截图上传个人中心页面",
                text(a, R.id.ediname) + " " + text(a, R.id.edilimitexplain) + " " + text(a, R.id.editnumber) + " " + text(a, R.id.steptext2));
        assertEquals(R.drawable.icon_signalpdd1, shadowOf(((ImageView) a.findViewById(R.id.imagestep2)).getDrawable()).getCreatedFromResId());
        // tiem4 is the 1天 option, as in the tables of the time test.
        time(a, R.id.tiem4);
        assertEquals("1天", text(a, R.id.timetext));
        set(a, R.id.linkedit, "口令abc");
        // 1 is the total number of tasks the server should now hold.
        send(a, 1);
        // Fields of the stored task: label and seconds travel together, then type, subtype, link
        // type and the entered link.
        assertEquals("1天 86400 2 0 1 口令abc", stored(0, "validTime", "seconds", "taskType", "secendtaskType", "linkType", "linkUrl"));
        ShadowDialog.getLatestDialog().dismiss();
        // Lets the work from the dismissal run before checking that the screen has finished.
        TestServer.idleUntil(() -> true);
        assertTrue(a.isFinishing());

        // A second user sees exactly the one published task in the home list.
        SharedUtil.putString("userID", TestServer.login("13900000072"));
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rl);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void publishCustomTaskWithThreeSteps() throws Exception {
        String token = start("13900000073");
        // The custom form uses task type "1".
        Activity a = Robolectric.buildActivity(ReleasetaskzdyActivity.class, open(R.id.releasezdy, "1")).setup().get();
        rules(a);
        fill(a);
        // Only the first step row is shown at first; each add reveals the next one.
        assertEquals(View.GONE, a.findViewById(R.id.zdyly2).getVisibility());
        a.findViewById(R.id.addzdy).performClick();
        a.findViewById(R.id.addzdy).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.zdyly3).getVisibility());
        // Two adds show rows 2 and 3 and leave row 4 hidden.
        assertEquals(View.GONE, a.findViewById(R.id.zdyly4).getVisibility());
        // With 0, send does not wait; the checks stop at the first gap, descriptions before
        // images.
        send(a, 0);
        assertEquals("请编辑描述", ShadowToast.getTextOfLatestToast());
        int[] edits = {R.id.edizdy1, R.id.edizdy2, R.id.edizdy3}, images = {R.id.iamgezdy1, R.id.iamgezdy2, R.id.iamgezdy3};
        for (int i = 0; i < 3; i++) set(a, edits[i], "步骤" + (i + 1));
        send(a, 0);
        assertEquals("请编辑详情图片", ShadowToast.getTextOfLatestToast());
        // Image i uses request code 11 + i, so 11, 12 and 13.
        for (int i = 0; i < 3; i++) pick(a, images[i], 11 + i);
        send(a, 1);

        String id = stored(0, "id");
        List<Taskdetailsentity.InfoBean.CustomDescriptionBean> steps = ApiRetrofit.getInstance().getApiService()
                .gettaskDetails(token, id).toBlocking().single().getInfo().getCustomDescription();
        assertEquals(3, steps.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("步骤" + (i + 1), steps.get(i).getDescripte());
            // Each step image URL points into storage, which shows it was uploaded.
            assertTrue(steps.get(i).getStepsImages().startsWith(PutObjectSamples.STORAGE_URL + "app-bucket-placeholder/sales/image/"));
        }
        Activity d = Robolectric.buildActivity(MaskdetailsActivity.class,
                new Intent().putExtra("taskID", id)).setup().get();
        // The details screen shows all three steps and hides the fourth row.
        TestServer.idleUntil(() -> d.findViewById(R.id.zdyly3).getVisibility() == View.VISIBLE);
        assertEquals("步骤3", text(d, R.id.edizdy3));
        assertEquals(View.GONE, d.findViewById(R.id.zdyly4).getVisibility());
    }

    @Test
    public void taobaoTypeQrUploadAndDouyinLayout() throws Exception {
        start("13900000074");
        // This button opens the preset form with task type "3".
        Activity a = Robolectric.buildActivity(ReleasetaskActivity.class, open(R.id.releasetb, "3")).setup().get();
        rules(a);
        // Row rl5 is shown for type 3 and hidden for type 4, as checked at the end.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl5).getVisibility());
        a.findViewById(R.id.tbgb2).performClick();
        a.findViewById(R.id.gb3).performClick();
        pick(a, R.id.qriamge, 1);
        send(a, 1);
        // tbgb2 sets subtype 2 and gb3 sets link type 3, whose link is a picked QR image (request
        // code 1).
        assertEquals("3 2 3", stored(0, "taskType", "secendtaskType", "linkType"));
        // The stored link is the uploaded QR image's storage URL.
        assertTrue(stored(0, "linkUrl").startsWith(PutObjectSamples.STORAGE_URL + "app-76838/sales/image/"));
        // The step texts are captured before another user opens the details, to check both screens
        // show the same text.
        String shown = text(a, R.id.steptext2) + " " + text(a, R.id.steptext3);
        SharedUtil.putString("userID", TestServer.login("13900000077"));
        Activity d = Robolectric.buildActivity(MaskdetailsActivity.class, new Intent().putExtra("taskID", stored(0, "id"))).setup().get();
        TestServer.idleUntil(() -> text(d, R.id.edizdy2).length() > 0);
        assertEquals("请打开点陶app，截图上传个人中心页面 完成后截图并上传", shown);
        assertEquals(shown, text(d, R.id.edizdy1) + " " + text(d, R.id.edizdy2));

        Activity dy = Robolectric.buildActivity(ReleasetaskActivity.class, open(R.id.releasedy, "4")).setup().get();
        assertEquals(View.GONE, dy.findViewById(R.id.rl4).getVisibility());
        assertEquals(View.GONE, dy.findViewById(R.id.rl5).getVisibility());
    }

    @Test
    public void presetChecksStopTheSendInOrder() throws Exception {
        start("13900000075");
        Activity a = Robolectric.buildActivity(ReleasetaskActivity.class, open(R.id.releasepxx, "2")).setup().get();
        // Each row holds a view id, a value to enter (null means tap the view), the expected
        // toast, and a value to leave afterwards (null keeps it); e.g. count "" gives 请编辑任务数量,
        // then "0" gives 任务数量必须大于0, then "2" passes.
        Object[][] steps = {{R.id.ediname, "", "请编辑任务名称", "任务"}, {R.id.edilimitexplain, "", "请编辑限制说明", "限新用户"},
                {R.id.editnumber, "", "请编辑任务数量", null}, {R.id.editnumber, "0", "任务数量必须大于0", "2"},
                {R.id.gb1, null, "请编辑口令", null}, {R.id.gb2, null, "请编辑邀请码", null}, {R.id.gb3, null, "请编辑二维码", null}};
        for (Object[] s : steps) {
            int id = (Integer) s[0];
            if (s[1] == null) a.findViewById(id).performClick();
            else set(a, id, (String) s[1]);
            send(a, 0);
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
            if (s[3] != null) set(a, id, (String) s[3]);
        }
        // Every send was refused, so the server stored no task.
        assertEquals("0", stored(-1, "size"));
    }

    @Test
    public void timeOptionsSendLabelAndSecondsTogether() throws Exception {
        start("13900000076");
        Activity p = Robolectric.buildActivity(ReleasetaskActivity.class, open(R.id.releasepxx, "2")).setup().get();
        set(p, R.id.linkedit, "口令");
        Activity z = Robolectric.buildActivity(ReleasetaskzdyActivity.class, open(R.id.releasezdy, "1")).setup().get();
        fill(z);
        set(z, R.id.edizdy1, "步骤1");
        pick(z, R.id.iamgezdy1, 11);
        String[] labels = {"30分钟", "1小时", "6小时", "1天", "2天", "3天"};
        // Seconds match the labels: 30 × 60 = 1800 and 3 × 86400 = 259200.
        long[] seconds = {1800, 3600, 21600, 86400, 172800, 259200};
        int[] options = {R.id.tiem1, R.id.tiem2, R.id.tiem3, R.id.tiem4, R.id.tiem5, R.id.tiem6};
        int n = 0;
        for (Activity a : new Activity[]{p, z}) {
            assertEquals("30分钟", text(a, R.id.timetext));
            // Goes from the longest option down, so each pick differs from the one shown before.
            for (int i = 5; i >= 0; i--) {
                time(a, options[i]);
                assertEquals(labels[i], text(a, R.id.timetext));
                // n is the running total over both screens (1 to 12), and stored(n - 1) is the
                // task just added.
                send(a, ++n);
                assertEquals(labels[i] + " " + seconds[i], stored(n - 1, "validTime", "seconds"));
            }
        }
    }

    @Test
    public void aReplyAfterTheScreenClosedShowsNoDialog() throws Exception {
        start("13900000078");
        ActivityController<ReleasetaskActivity> p = Robolectric.buildActivity(ReleasetaskActivity.class, open(R.id.releasepxx, "2")).setup();
        set(p.get(), R.id.linkedit, "口令");
        ActivityController<ReleasetaskzdyActivity> z = Robolectric.buildActivity(ReleasetaskzdyActivity.class, open(R.id.releasezdy, "1")).setup();
        fill(z.get());
        set(z.get(), R.id.edizdy1, "步骤1");
        pick(z.get(), R.id.iamgezdy1, 11);
        int n = 0;
        for (ActivityController<?> screen : List.of(p, z)) {
            send(screen.get(), 0);
            // The screen is destroyed before its reply comes back.
            screen.pause().stop().destroy();
            // Copied to a fresh local because the lambda needs an effectively final value.
            int tasks = ++n;
            TestServer.idleUntil(() -> Integer.parseInt(stored(-1, "size")) == tasks);
            // Gives the reply time to arrive before the looper runs; no success dialog may appear
            // for a closed screen.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        }
    }

    private static String start(String phone) {
        TestServer.server().reset();
        String token = TestServer.login(phone);
        SharedUtil.putString("userID", token);
        SharedUtil.putString("phonenumber", phone);
        // Picking images needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return token;
    }

    /** Taps a publish button on the main screen; returns the screen it opens. */
    private static Intent open(int button, String tasktype) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The extra tells the form which task type it is publishing.
        assertEquals(tasktype, next.getStringExtra("tasktype"));
        return next;
    }

    /** Taps 《发布规则》: the publishing rules page opens. */
    private static void rules(Activity a) {
        TextView rule = a.findViewById(R.id.ruletext);
        ((Spanned) rule.getText()).getSpans(10, 16, ClickableSpan.class)[0].onClick(rule);
        assertEquals(RuleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static void fill(Activity a) {
        set(a, R.id.ediname, "自定义");
        set(a, R.id.edilimitexplain, "限新用户");
        set(a, R.id.editnumber, "3");
        set(a, R.id.linkedit, "口令");
    }

    private static void time(Activity a, int option) {
        // Tapping rl3 opens the duration dialog; the option is tapped inside that latest dialog.
        a.findViewById(R.id.rl3).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    /** Sends the form and, when tasks is above 0, waits for that many stored tasks and the success dialog. */
    private static void send(Activity a, int tasks) throws Exception {
        a.findViewById(R.id.releasesend).performClick();
        if (tasks > 0) {
            // tasks is the expected total, not an increase; the wait also requires the latest
            // dialog to be the success AlertDialog.
            TestServer.idleUntil(() -> Integer.parseInt(stored(-1, "size")) == tasks && ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** Picks a new PNG in the system picker for the tapped view and waits for its upload. */
    private static void pick(Activity a, int view, int code) throws Exception {
        File png = File.createTempFile("pick", ".png");
        // Writes a 2×2 RGB image, so the file is a real PNG for the upload.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        a.findViewById(view).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // Checks the picker intent's action and request code together as one string.
        assertEquals(Intent.ACTION_GET_CONTENT + " " + code, picker.intent.getAction() + " " + picker.requestCode);
        // Hands the file URI back as the picker's result, which starts the upload.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Relies on the dialog shown during the upload being the latest one; it closes when the
        // upload ends.
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The stub server's stored tasks (it shows some fields nowhere): task i's fields joined by spaces, or with i -1 their count. */
    private static String stored(int i, String... fields) {
        try {
            // tasks is a private field of the stub server, so it is read by reflection.
            Field f = TestServer.server().getClass().getDeclaredField("tasks");
            f.setAccessible(true);
            List<?> tasks = (List<?>) f.get(TestServer.server());
            // A negative i returns the count, e.g. "0" when every send was refused.
            if (i < 0) return "" + tasks.size();
            StringBuilder s = new StringBuilder();
            for (String name : fields) {
                Field g = tasks.get(i).getClass().getDeclaredField(name);
                g.setAccessible(true);
                // Values are joined by single spaces, so a missing value prints as "null".
                s.append(s.length() > 0 ? " " : "").append(g.get(tasks.get(i)));
            }
            return s.toString();
        } catch (ReflectiveOperationException e) {
            // A renamed field or class fails the test here instead of giving a wrong value.
            throw new IllegalStateException(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void set(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }
}
