/*
 * Checks the stub server's rules through the app's own ApiService, with each call made blocking so
 * that replies are read in order. Before each test the server is reset and two users log in: a
 * publishes tasks and w claims them, so every ownership check has one user on each side. The
 * helpers chain the usual life of a task: publish, claim, submit proof, list orders. The tests
 * then check refusals, audit and appeal moves, list filters, paging and expiry.
 */
package com.velsarix.bargain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.api.ApiService;
import com.velsarix.bargain.entity.Appealentity;
import com.velsarix.bargain.entity.CustomDescripentity;
import com.velsarix.bargain.entity.Messageentity;
import com.velsarix.bargain.entity.Mytaskentity;
import com.velsarix.bargain.entity.Taskdetailsentity;
import com.velsarix.bargain.entity.Tasklistentity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/** The stub server's rules the jobs rest on, called through the app's own ApiService. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    private ApiService api;
    /**
     * Tokens of the publisher and the worker, made fresh for each test because reset drops every
     * token.
     */
    private String a;
    private String w;

    @Before
    public void setUp() {
        TestServer.server().reset();
        api = ApiRetrofit.getInstance().getApiService();
        a = TestServer.login("13800000001");
        w = TestServer.login("13800000002");
    }

    /**
     * Blocks until the Observable gives its value; single() throws, and so fails the test, if the
     * call gives no value or more than one.
     */
    private static <T> T get(Observable<T> call) {
        return call.toBlocking().single();
    }

    /** a publishes a task and gets its id back from its own list (newest first). */
    private String release(String type, String steps) {
        // Code 1 means the publish was accepted. Page 1 with size 1 of a's own list is the newest
        // task, which is the one just published.
        assertEquals(1, get(api.sendReleaseTask(a, type, "任务" + type, "限新用户", "1", "0", "1", "口令", "1小时", "3600", steps)).getCode());
        return get(api.getMyIssueTask(a, "1", "1", "0")).getInfo().get(0).getTaskID();
    }

    private String claim(String token, String taskID) {
        // The order id that the later submit, give-up and audit calls refer to.
        return get(api.clickonOrder(token, taskID)).getInfo().getReceiveID();
    }

    private void submit(String taskID, String receiveID) {
        // The proof image URL carries the receive id, so a proof read back can be matched to its
        // order.
        String proofs = Arrays.asList(new CustomDescripentity("1", "http://p/" + receiveID + ".png")).toString();
        assertEquals(1, get(api.userSubmitTask(w, taskID, receiveID, proofs)).getCode());
    }

    private List<Mytaskentity.InfoBean> orders(String isFinish) {
        return get(api.getMyOrderTask(w, "1", "10", isFinish)).getInfo();
    }

    @Test
    public void loginTakesOnlyTheLastCodeSentToThatPhone() {
        String phone = "13900000001";
        // The phone must be eleven digits, so a seven-digit one is refused with code 0.
        assertEquals(0, get(api.getcode("1390000")).getCode());
        get(api.getcode(phone));
        String code = TestServer.server().lastCode(phone);
        // A code that surely differs from the sent one: the next number mod 10000, padded to four
        // digits. For example 0417 gives 0418, and 9999 gives 0000.
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        assertEquals("验证码错误", get(api.login(phone, wrong, null, null, null, null, null, null, null, null, null)).getMsg());
        // The right code sent from another phone fails as well, because codes are kept per phone.
        assertEquals("验证码错误", get(api.login("13900000009", code, null, null, null, null, null, null, null, null, null)).getMsg());

        String token = get(api.login(phone, code, null, null, null, null, null, null, null, null, null)).getInfo().getUserToken();
        // A new user's nickname is the phone with its middle four digits masked.
        assertEquals("139****0001", get(api.getUserInfo(token, "38")).getInfo().getNickname());
        assertTrue(get(api.logout(token, "device")).contains("\"code\":1"));
        // Logout drops the token, so the same token is now refused exactly as a missing token is.
        assertEquals("请先登录", get(api.getUserInfo(token, "38")).getMsg());
        assertEquals("请先登录", get(api.getUserInfo(null, "38")).getMsg());
    }

    @Test
    public void claimIsRefusedForOwnTaskOpenOrderAndNoneLeft() {
        // The steps "xx" are not a JSON array, so the task gets the two preset steps. The details
        // show the preset type name and no receive id for w yet.
        String id = release("2", "xx");
        Taskdetailsentity.InfoBean d = get(api.gettaskDetails(w, id)).getInfo();
        assertEquals("拼夕夕", d.getTaskTypeName());
        assertEquals(2, d.getCustomDescription().size());
        assertEquals("", d.getReceiveID());

        assertEquals("不能领取自己发布的任务", get(api.clickonOrder(a, id)).getMsg());
        String rid = claim(w, id);
        assertEquals(rid, get(api.gettaskDetails(w, id)).getInfo().getReceiveID());
        assertEquals("您已领取过该任务", get(api.clickonOrder(w, id)).getMsg());
        // Each released task has one slot. After w's claim, a third user finds none left, and the
        // open list, which shows only tasks with free slots, is empty.
        String v = TestServer.login("13800000003");
        assertEquals("任务已被领完", get(api.clickonOrder(v, id)).getMsg());
        assertTrue(get(api.gettask(null, "1", "10", "0")).getInfo().isEmpty());

        // Giving up frees the slot: the remaining count goes back to 1 and the third user's claim
        // succeeds.
        assertEquals(1, get(api.giveupOrder(w, rid)).getCode());
        assertEquals("1", get(api.gettaskDetails(v, id)).getInfo().getResidueNum());
        assertEquals(1, get(api.clickonOrder(v, id)).getCode());
    }

    @Test
    public void auditPassFailAndAppealMoveTheOrder() {
        // A step text containing quotes checks that steps survive the round trip into the task and
        // back out.
        String steps = Arrays.asList(new CustomDescripentity("关注\"店铺\"", "http://s/1.png")).toString();
        String id = release("1", steps);
        String rid = claim(w, id);
        // Only a submitted order can be audited. Before submit the audit is refused; after submit
        // the order appears in the need-audit list and in the publisher's count.
        assertEquals("该订单不能审核", get(api.doTaskAudit(a, rid, "1")).getMsg());
        submit(id, rid);
        assertEquals(rid, get(api.needAuditList(id)).getInfo().get(0).getReceiveID());
        assertEquals(1, get(api.getMyIssueTask(a, "1", "10", "0")).getInfo().get(0).getNeedAuditNum());
        // w is not the task's publisher, so w may not audit this order even though it is
        // submitted.
        assertEquals("该订单不能审核", get(api.doTaskAudit(w, rid, "1")).getMsg());

        // A fail with a reason (state 5) takes the order off the need-audit list. The worker can
        // then read the reason, the task's steps and its own proof.
        assertEquals(1, get(api.doTaskAudit(a, rid, "2", "截图不清楚")).getCode());
        assertTrue(get(api.needAuditList(id)).getInfo().isEmpty());
        Appealentity.InfoBean r = get(api.complaintCheckReason(w, rid)).getInfo();
        assertEquals("截图不清楚", r.getOrderAuditContent());
        assertEquals("关注\"店铺\"", r.getCustomDescription().get(0).getDescripte());
        assertEquals("http://p/" + rid + ".png", r.getFinishDescription().get(0).getStepsImages());

        // An appeal puts the failed order back to submitted, so a second appeal is refused. The
        // publisher's pass then finishes it: icon 6 in group 4. Because the task's only slot is
        // done, the task moves to finished group 3.
        assertEquals(1, get(api.complaintOrder(w, rid, "我做完了")).getCode());
        assertEquals("该订单不能申诉", get(api.complaintOrder(w, rid, "again")).getMsg());
        assertEquals(1, get(api.doTaskAudit(a, rid, "1")).getCode());
        assertEquals("6", orders("4").get(0).getIconType());
        assertEquals(id, get(api.getMyIssueTask(a, "1", "10", "3")).getInfo().get(0).getTaskID());

        // Messages come newest first: the pass message, then the fail message with its reason. The
        // publisher received the appeal text.
        List<Messageentity.InfoBean> toWorker = get(api.getMyMessage(w, "1", "5")).getInfo();
        assertTrue(toWorker.get(0).getContent().contains("审核通过"));
        assertTrue(toWorker.get(1).getContent().contains("截图不清楚"));
        assertTrue(get(api.getMyMessage(a, "1", "5")).getInfo().get(0).getContent().contains("我做完了"));
    }

    @Test
    public void listsFilterByTypeAndStateAndPage() throws InterruptedException {
        // Eleven type-3 tasks, then four type-4 tasks that w claims. The four orders are then left
        // in four states: index 0 open, 1 given up, 2 failed, 3 passed.
        for (int i = 0; i < 11; i++) release("3", "xx");
        String[] ids = new String[4];
        String[] rids = new String[4];
        for (int i = 0; i < 4; i++) {
            ids[i] = release("4", "xx");
            rids[i] = claim(w, ids[i]);
        }
        get(api.giveupOrder(w, rids[1]));
        submit(ids[2], rids[2]);
        submit(ids[3], rids[3]);
        get(api.doTaskAudit(a, rids[2], "2", "no"));
        get(api.doTaskAudit(a, rids[3], "1"));

        // Open tasks are those with a free slot, newest first. These are ids[1] (freed by giving
        // up) plus the eleven type-3 tasks, twelve in all. So page 1 holds 10 rows, led by ids[1],
        // page 2 holds 2 rows, and the type-4 filter gives only ids[1].
        List<Tasklistentity.InfoBean> first = get(api.gettask(null, "1", "10", "0")).getInfo();
        assertEquals(10, first.size());
        assertEquals(ids[1], first.get(0).getTaskID());
        assertEquals(2, get(api.gettask(null, "2", "10", "0")).getInfo().size());
        assertEquals(1, get(api.gettask(null, "1", "10", "4")).getInfo().size());

        // Group 0 holds all four orders newest first, so rids[3] leads. Groups 1 to 4 each hold
        // exactly one order, in states 1, 2, 5 and 6.
        assertEquals(4, orders("0").size());
        assertEquals(rids[3], orders("0").get(0).getReceiveID());
        String[] states = {"1", "2", "5", "6"};
        for (int i = 0; i < 4; i++) {
            assertEquals(1, orders("" + (i + 1)).size());
            assertEquals(rids[i], orders("" + (i + 1)).get(0).getReceiveID());
            assertEquals(states[i], orders("" + (i + 1)).get(0).getIconType());
        }
        // Of a's fifteen tasks, only ids[3] has all its slots passed (group 3); the other fourteen
        // are in group 2.
        assertEquals(14, get(api.getMyIssueTask(a, "1", "20", "2")).getInfo().size());
        assertEquals(ids[3], get(api.getMyIssueTask(a, "1", "20", "3")).getInfo().get(0).getTaskID());

        get(api.sendReleaseTask(a, "2", "限时", "x", "1", "0", "1", "口令", "1秒", "1", "xx"));
        // This is the task just published, whose limit is one second.
        String late = get(api.getMyIssueTask(a, "1", "1", "0")).getInfo().get(0).getTaskID();
        String lateOrder = claim(w, late);
        // Sleeps past the one-second limit. Expiry runs at the start of every server call, so the
        // next list call turns the open order into state 3 (group 2) and frees its slot. That puts
        // the task back at the top of the open type-2 list.
        Thread.sleep(1100);
        assertEquals("3", orders("2").get(0).getIconType());
        assertEquals(lateOrder, orders("2").get(0).getReceiveID());
        assertEquals(late, get(api.gettask(null, "1", "1", "2")).getInfo().get(0).getTaskID());
    }
}
