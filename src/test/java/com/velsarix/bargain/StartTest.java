/*
 * Runs the app's start against the stub server. It first seeds exactly one published task, then
 * launches the welcome screen and follows the intent that screen starts to the main screen. It
 * then waits for the home list to fill and checks the list, the logged-out label and the shown
 * task name. The reset, login and publish must come before any activity is built, so that the list
 * the main screen loads holds exactly that one task.
 */
package com.velsarix.bargain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.view.main.activity.MainActivity;
import com.velsarix.bargain.view.main.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, as the README's start command runs it: the launcher opens the main screen with the home list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreenWithHomeList() throws Exception {
        // Drops users and tasks left by earlier tests on the shared server, so the count of 1
        // asserted below counts only the task published here.
        TestServer.server().reset();
        String token = TestServer.login("13900000001");
        ApiRetrofit.getInstance().getApiService().sendReleaseTask(token, "2", "砍一刀", "限新用户", "3", "0", "1",
                "口令123", "1天", "86400", "xx").toBlocking().single();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.rl);
        // The list fills from a reply on another thread, so the main looper has to be idled until
        // the adapter has rows; asserting at once would see an empty adapter.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("未登录", ((TextView) main.findViewById(R.id.usertext)).getText().toString());
        StringBuilder texts = new StringBuilder();
        collect(main.getWindow().getDecorView(), texts);
        System.out.println("MainActivity shows:" + texts);
        assertTrue(texts.toString().contains("砍一刀"));
    }

    /**
     * Walks the view tree depth first. A hidden view is skipped together with its whole subtree,
     * and each non-empty text is appended as " [text]".
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
