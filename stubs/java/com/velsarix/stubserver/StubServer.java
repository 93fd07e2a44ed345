/*
 * Stand-in for the app's backend API (the endpoints of api/ApiService that the app calls) and for
 * its object storage, neither of which can be had here. A small in-memory server on the JDK's
 * HttpServer: form-encoded POSTs get JSON replies in the envelope {"code":1,"msg":…,"info":…}
 * (a refusal is code 0 with a Chinese msg); PUT /<bucket>/<key> stores bytes and GET of the same
 * path serves them back. The SMS gateway's stand-in is the console: getcode prints the code there.
 * Run: mvn -q compile exec:java -Dexec.mainClass=com.velsarix.stubserver.StubServer -Dexec.args=8080
 * (the port is args[0], default 8080; it prints its base URL).
 */
package com.velsarix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, String> TYPE_NAMES = Map.of("1", "自定义", "2", "拼夕夕", "3", "陶宝", "4", "抖音");
    /** The first step that ReleasetaskActivity shows the publisher of each preset (steptext2); the second is the same for all. */
    private static final Map<String, String> PRESET_FIRST_STEPS = Map.of("2", "请打开拼夕夕，截图上传个人中心页面",
            "3", "请打开点陶app，截图上传个人中心页面", "4", "请打开钭音极速版app，截图上传个人中心页面");
    /** Order states per getMyOrderTask isFinish "0".."4". */
    private static final String[] FINISH = {"123456", "1", "234", "5", "6"};

    static class User { String id, phone, nickname, headTmg = "", regTime; }

    static class Task {
        String id, taskType, taskName, limitExplain, secendtaskType, linkType, linkUrl, validTime, createTime;
        User owner;
        int taskNum, residueNum;
        long seconds;
        List<Map<String, String>> steps;
    }

    /** state: 1 待提交, 2 已放弃, 3 已过期, 4 已提交, 5 审核失败, 6 已完成 */
    static class Order {
        String id, createTime, time, orderAuditContent, complaintContent;
        Task task;
        User user;
        int state = 1;
        long created = System.currentTimeMillis();
        List<Map<String, String>> proofs = new ArrayList<>();
    }

    static class Message { String id, content, time; User user; }

    private HttpServer server;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Map<String, Object>> versions = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final List<Map<String, String>> records = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private int ids;

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** For tests: forgets every user, code, task, order, message and object (ids keep counting). */
    public synchronized void reset() {
        codes.clear(); users.clear(); tokens.clear(); versions.clear(); objects.clear();
        records.clear(); tasks.clear(); orders.clear(); messages.clear();
    }

    /** For tests: the last code sent to a phone (what the console shows). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** For tests: closes the port (a stopped server) until restart(), which opens it again with the state kept. */
    public void stop() {
        server.stop(0);
    }

    public void restart() throws IOException {
        server = HttpServer.create(server.getAddress(), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** For tests: what addSuggestions and addOpenAPP recorded, oldest first. */
    public synchronized List<Map<String, String>> records() {
        return new ArrayList<>(records);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("StubServer (backend API and object storage stand-in) at " + s.baseUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        byte[] body = ex.getRequestBody().readAllBytes(), out = new byte[0];
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            if (method.equals("PUT")) {
                objects.put(path, body);
            } else if (method.equals("GET") && objects.containsKey(path)) {
                out = objects.get(path);
                type = URLConnection.guessContentTypeFromName(path);
                if (type == null) type = "application/octet-stream";
            } else {
                Object reply = method.equals("POST") ? api(path, form(new String(body, StandardCharsets.UTF_8))) : null;
                if (reply == null) status = 404;
                else out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return f;
    }

    /** The endpoints that need a known userToken (addSuggestions also takes the guest 游客). */
    private static final List<String> NEED_LOGIN = Arrays.asList(("/Weituyun/Wtypro/obtainUserInfo /Weituyun/User/logout"
            + " /Dailytool/Bargaining/userReleaseTask /Dailytool/Bargaining/taskDetails /Dailytool/Bargaining/clickonOrder"
            + " /Dailytool/Bargaining/userSubmitTask /Dailytool/Bargaining/doTaskAudit /Dailytool/Bargaining/complaintOrder"
            + " /Dailytool/Bargaining/giveupOrder /Dailytool/Bargaining/deleteOrder /Dailytool/Bargaining/taskDelete"
            + " /Dailytool/Bargaining/deleteMessage /Dailytool/Bargaining/complaintCheckReason"
            + " /Dailytool/Bargaining/getMyIssueTask /Dailytool/Bargaining/getMyOrderTask /Dailytool/Bargaining/getMyMessage").split(" "));

    /** The reply to one call, or null for a path that is not an endpoint. */
    private Object api(String path, Map<String, String> f) {
        expire();
        User u = tokens.get(f.get("userToken"));
        if (u == null && NEED_LOGIN.contains(path)) return no("请先登录");
        Order o = order(f.get("receiveID"));
        Task t = task(f.get("taskID"));
        switch (path) {
            case "/Weituyun/Login/sendVerifyMsg": {
                String phone = f.get("phone");
                if (phone == null || !phone.matches("\\d{11}")) return no("请输入正确的手机号");
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": 验证码 " + code);
                return ok("验证码已发送", null);
            }
            case "/Weituyun/Loginchange/register": {
                String phone = f.get("phone");
                if (phone == null || codes.get(phone) == null || !codes.get(phone).equals(f.get("verifyCode"))) return no("验证码错误");
                User user = users.get(phone);
                if (user == null) {
                    user = new User();
                    user.id = id();
                    user.phone = phone;
                    user.nickname = phone.substring(0, 3) + "****" + phone.substring(7);
                    user.regTime = now();
                    users.put(phone, user);
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user);
                return ok("登录成功", map("userToken", token));
            }
            case "/Weituyun/User/logout":
                tokens.remove(f.get("userToken"));
                return ok("退出成功", null);
            case "/Weituyun/Wtypro/obtainUserInfo":
                return ok("获取成功", map("id", u.id, "phone", u.phone, "nickname", u.nickname, "headTmg", u.headTmg,
                        "regTime", u.regTime, "messageNum", "" + messages.stream().filter(m -> m.user == u).count()));
            case "/Weituyun/Softwarenew/updateVersion":
                versions.put(f.get("joinType"), map("versionNumber", f.get("versionNumber"), "updateContent", f.get("updateContent")));
                return ok("更新成功", versions.get(f.get("joinType")));
            case "/Weituyun/Softwarenew/getSoftware":
                return versions.containsKey(f.get("joinType")) ? ok("获取成功", versions.get(f.get("joinType"))) : no("暂无版本信息");
            case "/Weituyun/User/addSuggestions":
                if (u == null && !"游客".equals(f.get("userToken"))) return no("请先登录");
                // falls through: both only record what was sent
            case "/Weituyun/Log/addOpenAPP":
                f.put("path", path);
                f.put("time", now());
                records.add(f);
                return ok("提交成功", null);
            case "/Dailytool/Bargaining/userReleaseTask": {
                Task n = new Task();
                n.id = id();
                n.owner = u;
                n.taskType = f.get("taskType");
                n.taskName = f.get("taskName");
                n.limitExplain = f.get("limitExplain");
                n.taskNum = n.residueNum = Integer.parseInt(f.get("taskNum"));
                n.secendtaskType = f.get("secendtaskType");
                n.linkType = f.get("linkType");
                n.linkUrl = f.get("linkUrl");
                n.validTime = f.get("validTime");
                n.seconds = Long.parseLong(f.get("seconds"));
                n.steps = steps(f.get("customDescription"));
                if (n.steps == null) n.steps = List.of(
                        Map.of("descripte", PRESET_FIRST_STEPS.getOrDefault(n.taskType, ""), "stepsImages", ""),
                        Map.of("descripte", "完成后截图并上传", "stepsImages", ""));
                n.createTime = now();
                tasks.add(n);
                return ok("发布成功", null);
            }
            case "/Dailytool/Bargaining/getTaskList": {
                List<Object> rows = new ArrayList<>();
                for (Task x : newest(tasks)) {
                    if (x.residueNum > 0 && ("0".equals(f.get("taskType")) || x.taskType.equals(f.get("taskType")))) {
                        rows.add(map("taskID", x.id, "taskName", x.taskName, "taskType", x.taskType,
                                "taskTypeName", TYPE_NAMES.get(x.taskType), "nickname", x.owner.nickname, "headTmg", x.owner.headTmg));
                    }
                }
                return ok("获取成功", page(rows, f));
            }
            case "/Dailytool/Bargaining/taskDetails": {
                if (t == null) return no("任务不存在");
                Map<String, Object> m = taskInfo(t);
                m.put("receiveID", "");
                for (Order x : orders) if (x.task == t && x.user == u && x.state == 1) m.put("receiveID", x.id);
                return ok("获取成功", m);
            }
            case "/Dailytool/Bargaining/clickonOrder": {
                if (t == null) return no("任务不存在");
                if (t.owner == u) return no("不能领取自己发布的任务");
                // one claim a person, unless given up or expired
                for (Order x : orders) if (x.task == t && x.user == u && x.state != 2 && x.state != 3) return no("您已领取过该任务");
                if (t.residueNum <= 0) return no("任务已被领完");
                Order n = new Order();
                n.id = id();
                n.task = t;
                n.user = u;
                n.createTime = now();
                orders.add(n);
                t.residueNum--;
                return ok("领取成功", map("receiveID", n.id));
            }
            case "/Dailytool/Bargaining/userSubmitTask":
                if (o == null || o.user != u || o.state != 1) return no("该订单不能提交");
                List<Map<String, String>> proofs = steps(f.get("finishDescription"));
                if (proofs != null) o.proofs = proofs;
                o.state = 4;
                o.time = now();
                return ok("提交成功", null);
            case "/Dailytool/Bargaining/needAuditList": {
                List<Object> rows = new ArrayList<>();
                for (Order x : orders) {
                    if (x.task == t && x.state == 4) {
                        rows.add(map("receiveID", x.id, "nickname", x.user.nickname, "headTmg", x.user.headTmg, "time", x.time));
                    }
                }
                return ok("获取成功", rows);
            }
            case "/Dailytool/Bargaining/doTaskAudit":
                if (o == null || o.task.owner != u || o.state != 4) return no("该订单不能审核");
                if ("1".equals(f.get("orderAudit"))) {
                    o.state = 6;
                    message(o.user, "您的任务「" + o.task.taskName + "」已审核通过");
                } else {
                    o.state = 5;
                    o.orderAuditContent = f.get("orderAuditContent");
                    message(o.user, "您的任务「" + o.task.taskName + "」审核失败：" + o.orderAuditContent);
                }
                return ok("审核成功", null);
            case "/Dailytool/Bargaining/complaintOrder":
                if (o == null || o.user != u || o.state != 5) return no("该订单不能申诉");
                o.state = 4;
                o.complaintContent = f.get("complaintContent");
                message(o.task.owner, "任务「" + o.task.taskName + "」收到申诉：" + o.complaintContent);
                return ok("申诉已提交", null);
            case "/Dailytool/Bargaining/giveupOrder":
                if (o == null || o.user != u || o.state != 1) return no("该订单不能放弃");
                o.state = 2;
                o.task.residueNum++;
                return ok("已放弃", null);
            case "/Dailytool/Bargaining/deleteOrder":
                if (o == null || o.user != u) return no("订单不存在");
                if (o.state == 1) o.task.residueNum++;
                orders.remove(o);
                return ok("删除成功", null);
            case "/Dailytool/Bargaining/taskDelete":
                if (t == null || t.owner != u) return no("任务不存在");
                tasks.remove(t);
                return ok("删除成功", null);
            case "/Dailytool/Bargaining/deleteMessage":
                return messages.removeIf(m -> m.user == u && m.id.equals(f.get("messageID"))) ? ok("删除成功", null) : no("消息不存在");
            case "/Dailytool/Bargaining/receiveDetails":
                return o == null ? no("订单不存在") : ok("获取成功", detail(o));
            case "/Dailytool/Bargaining/complaintCheckReason": {
                if (o == null || o.user != u) return no("订单不存在");
                Map<String, Object> m = detail(o);
                m.put("orderAuditContent", o.orderAuditContent);
                return ok("获取成功", m);
            }
            case "/Dailytool/Bargaining/getMyIssueTask": {
                List<Object> rows = new ArrayList<>();
                for (Task x : newest(tasks)) {
                    if (x.owner != u) continue;
                    int done = 0, waiting = 0;
                    for (Order y : orders) {
                        if (y.task == x && y.state == 6) done++;
                        if (y.task == x && y.state == 4) waiting++;
                    }
                    String icon = done >= x.taskNum ? "3" : "2";
                    if ("0".equals(f.get("auditType")) || icon.equals(f.get("auditType"))) {
                        rows.add(map("taskID", x.id, "taskName", x.taskName, "taskType", x.taskType, "iconType", icon,
                                "nickname", u.nickname, "headTmg", u.headTmg, "createTime", x.createTime, "needAuditNum", waiting));
                    }
                }
                return ok("获取成功", page(rows, f));
            }
            case "/Dailytool/Bargaining/getMyOrderTask": {
                List<Object> rows = new ArrayList<>();
                for (Order x : newest(orders)) {
                    if (x.user == u && FINISH[Integer.parseInt(f.get("isFinish"))].contains("" + x.state)) {
                        rows.add(map("receiveID", x.id, "taskID", x.task.id, "taskName", x.task.taskName, "taskType", x.task.taskType,
                                "iconType", "" + x.state, "nickname", x.task.owner.nickname, "headTmg", x.task.owner.headTmg,
                                "createTime", x.createTime));
                    }
                }
                return ok("获取成功", page(rows, f));
            }
            case "/Dailytool/Bargaining/getMyMessage": {
                List<Object> rows = new ArrayList<>();
                for (Message m : newest(messages)) {
                    if (m.user == u) rows.add(map("messageID", m.id, "content", m.content, "time", m.time));
                }
                return ok("获取成功", page(rows, f));
            }
            default:
                return null;
        }
    }

    /** An order left in 待提交 longer than its task's seconds becomes 已过期 and frees its slot. */
    private void expire() {
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            if (o.state == 1 && now > o.created + o.task.seconds * 1000) {
                o.state = 3;
                o.task.residueNum++;
            }
        }
    }

    private Task task(String id) {
        for (Task t : tasks) if (t.id.equals(id)) return t;
        return null;
    }

    private Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    private void message(User to, String content) {
        Message m = new Message();
        m.id = id();
        m.user = to;
        m.content = content;
        m.time = now();
        messages.add(m);
    }

    private static Map<String, Object> taskInfo(Task t) {
        return map("headTmg", t.owner.headTmg, "taskID", t.id, "taskName", t.taskName, "taskType", t.taskType,
                "taskTypeName", TYPE_NAMES.get(t.taskType), "taskNum", "" + t.taskNum, "residueNum", "" + t.residueNum,
                "limitExplain", t.limitExplain, "linkType", t.linkType, "linkUrl", t.linkUrl, "validTime", t.validTime,
                "customDescription", t.steps);
    }

    private static Map<String, Object> detail(Order o) {
        Map<String, Object> m = taskInfo(o.task);
        m.put("finishDescription", o.proofs);
        return m;
    }

    /** Steps sent as a JSON array of {descripte, stepsImages}; null when the text is not one. */
    private static List<Map<String, String>> steps(String json) {
        try {
            return GSON.fromJson(json, new TypeToken<List<Map<String, String>>>() {}.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static List<Object> page(List<Object> rows, Map<String, String> f) {
        int size = Integer.parseInt(f.get("pageSize")), from = (Integer.parseInt(f.get("pageIndex")) - 1) * size;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    private static <T> List<T> newest(List<T> list) {
        List<T> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String msg, Object info) {
        return map("code", 1, "msg", msg, "info", info);
    }

    private static Map<String, Object> no(String msg) {
        return map("code", 0, "msg", msg);
    }

    private String id() {
        return "" + ++ids;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
