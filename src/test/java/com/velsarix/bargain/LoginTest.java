/*
 * Robolectric tests for SMS-code login from the main screen, the phone and code checks, and the
 * version tool, run against TestServer, which is reset before each test. The login flow reads the
 * issued code through lastCode and tries a wrong code first. It then logs in and checks the stored
 * token, the login record, and the main screen's name after a pause and resume. Last, it checks
 * that logging out invalidates the token on the server.
 */
package com.velsarix.bargain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.entity.Versionentity;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.view.main.activity.MainActivity;
import com.velsarix.bargain.view.sonview.my.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log in by SMS code from the main screen, see who is logged in, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800000000";

    @Before
    public void setUp() {
        TestServer.server().reset();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void logInBySmsCodeThenLogOut() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("未登录", text(main.get(), R.id.usertext));
        main.get().findViewById(R.id.loginbutton).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phonenumber)).setText("138000000");
        login.findViewById(R.id.getcode).performClick();
        assertEquals("请输入11位数电话号码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.phonenumber)).setText(PHONE);
        login.findViewById(R.id.getcode).performClick();
        // Waits until the server has issued a code and the button has switched to its countdown
        // text.
        TestServer.idleUntil(() -> TestServer.server().lastCode(PHONE) != null && text(login, R.id.getcode).endsWith("s"));
        assertTrue(text(login, R.id.getcode).matches("5\\ds")); // counting down from 59s
        String sent = TestServer.server().lastCode(PHONE);

        ((EditText) login.findViewById(R.id.code)).setText(sent.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.sure).performClick();
        TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A rejected code must leave nobody logged in.
        assertNull(SharedUtil.getString("userID"));

        ((EditText) login.findViewById(R.id.code)).setText(sent);
        Thread.sleep(1000); // a tap moments after the last one is ignored
        login.findViewById(R.id.sure).performClick();
        TestServer.idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        String token = SharedUtil.getString("userID");
        assertNotNull(token);
        assertEquals(PHONE, SharedUtil.getString("phonenumber"));
        // The login record is sent asynchronously, so the test waits until exactly one has
        // arrived.
        TestServer.idleUntil(() -> TestServer.server().records().size() == 1);
        assertEquals("APP登录", TestServer.server().records().get(0).get("status"));
        assertEquals(token, TestServer.server().records().get(0).get("userID"));

        // Pause and resume trigger onResume and a redraw. The name may be the nickname if
        // getUserInfo has stored one, otherwise the phone number.
        main.pause().resume();
        String shown = text(main.get(), R.id.usertext);
        assertTrue(shown, shown.equals(PHONE) || shown.equals(SharedUtil.getString("nickname")));

        main.get().findViewById(R.id.loginbutton).performClick();
        assertEquals("未登录", text(main.get(), R.id.usertext));
        // Token invalidation is observed through the server, so the test polls until getUserInfo
        // stops returning code 1.
        TestServer.idleUntil(() -> ApiRetrofit.getInstance().getApiService().getUserInfo(token, "38")
                .toBlocking().single().getCode() != 1);
        assertFalse(ApiRetrofit.getInstance().getApiService().getUserInfo(token, "38").toBlocking().single().getCode() == 1);
    }

    @Test
    public void numberAndCodeChecks() throws Exception {
        // Eleven digits starting 13 or 19 pass. A leading 12, ten digits, a letter or null fail.
        assertTrue(LoginActivity.isChinaMobile("13800000000"));
        assertTrue(LoginActivity.isChinaMobile("19912345678"));
        assertFalse(LoginActivity.isChinaMobile("12800000000"));
        assertFalse(LoginActivity.isChinaMobile("1380000000"));
        assertFalse(LoginActivity.isChinaMobile("1380000000a"));
        assertFalse(LoginActivity.isChinaMobile(null));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phonenumber)).setText(PHONE);
        login.findViewById(R.id.sure).performClick();
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.code)).setText("123");
        login.findViewById(R.id.sure).performClick();
        // a tap moments after the last one is ignored
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000);
        login.findViewById(R.id.sure).performClick();
        // Once a second has passed the tap goes through, and a three-digit code is rejected as
        // incomplete.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionToolRecordsNotesOfVersion10() {
        // Runs LoginActivity.main as a plain program. Afterwards the server must report version 10
        // for type "38", with the expected notes.
        LoginActivity.main(new String[0]);
        Versionentity.InfoBean version = ApiRetrofit.getInstance().getApiService().getversion("38").toBlocking().single().getInfo();
        assertEquals("10", version.getVersionNumber());
        assertTrue(version.getUpdateContent().contains("解决了一些已知bug"));
    }
}
