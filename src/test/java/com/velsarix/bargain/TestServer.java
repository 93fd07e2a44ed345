package com.velsarix.bargain;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.api.ApiService;
import com.velsarix.stubserver.StubServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The stub server for tests: one per test JVM (per Robolectric sandbox), on 127.0.0.1 and an
 * ephemeral port. The first call to server() starts it and sets bargain.server, so a test calls
 * it (e.g. in @Before) before the app first touches ApiRetrofit.
 */
public class TestServer {

    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("bargain.server", server.baseUrl());
        }
        return server;
    }

    /** Logs phone in through getcode and login over HTTP; returns its userToken. */
    public static String login(String phone) {
        StubServer s = server();
        ApiService api = ApiRetrofit.getInstance().getApiService();
        api.getcode(phone).toBlocking().single();
        return api.login(phone, s.lastCode(phone), null, null, null, null, null, null, null, null, null)
                .toBlocking().single().getInfo().getUserToken();
    }

    /** Idles the main looper (its clock moving on, for the refresh animations) while a reply travels from the io thread, 5 s at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
