/*
 * Stand-in for the app's backend, which cannot be had. A small working HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 only. It answers the JSON requests the app builds
 * ({method:"...",type:"2",params:{...}} POSTed to the base address) with
 * {"code":0,"msg":"...","result":...} (code 0 = success, any other code = failure, msg the text),
 * computing every answer from its state and the request. Its seed data (users with their service
 * passwords, articles by articleCode, ads by posterRuleCode, the latest app version, files) is
 * stubs/server/data.json; changes stay in memory. A login starts a session through the cookie
 * JSESSIONID. GET serves uploaded and seeded files under files/ and a small HTML page for any
 * other path, so WebViews and wap pages load. The SMS network is a device it does not have: the
 * reply to smsCode carries the code in its text, as a test gateway does.
 *
 * Start: BackendServer.start() (tests; free port) or main(port) (java ... BackendServer 8080).
 */
package com.jalnovia.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Values of the app's string resources serlogin / smslogin. */
    static final String LOGIN_SERVICE_PASSWORD = "01";
    static final String LOGIN_SMS_CODE = "2";

    static final int CODE_OK = 0;
    static final int CODE_FAIL = 1;
    static final int CODE_NO_SESSION = 401;

    static final long SMS_CODE_VALIDITY_MS = 5 * 60 * 1000L;
    static final String SESSION_COOKIE = "JSESSIONID";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    // State, guarded by this.
    private final Data data;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, List<Suggestion>> suggestions = new HashMap<>();
    private int nextId = 1;

    private BackendServer(HttpServer server, Data data) {
        this.server = server;
        this.data = data;
        for (Map.Entry<String, String> file : data.files.entrySet()) {
            files.put(file.getKey(), Base64.getMimeDecoder().decode(file.getValue()));
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                        handlePost(exchange);
                    } else {
                        handleGet(exchange);
                    }
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /** Starts on 127.0.0.1 on a free port with the data file stubs/server/data.json. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        File dataFile = new File(System.getProperty("stubs.dir", "stubs"), "server/data.json");
        Data data;
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer backend = new BackendServer(httpServer, data);
        httpServer.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Starts the stand-in on the port given (default 8080) and blocks. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = start(port);
        System.out.println("Backend stand-in listening on " + backend.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handleGet(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] bytes;
            synchronized (this) {
                bytes = files.get(path.substring("/files/".length()));
            }
            if (bytes == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, contentType(path), bytes);
            }
            return;
        }
        String title = path.length() > 1 ? path.substring(path.lastIndexOf('/') + 1) : "home";
        String query = exchange.getRequestURI().getRawQuery();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escapeHtml(title)
                + "</title></head><body><h1>" + escapeHtml(title) + "</h1><p>" + escapeHtml(path)
                + "</p><p>" + escapeHtml(query == null ? "" : query) + "</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void handlePost(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Reply reply;
        JsonObject request = null;
        try {
            JsonReader reader = new JsonReader(new StringReader(body));
            reader.setLenient(true);
            JsonElement element = JsonParser.parseReader(reader);
            if (element.isJsonObject()) {
                request = element.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null || !request.has("method")) {
            reply = Reply.fail("请求报文格式错误");
        } else {
            String method = request.get("method").getAsString();
            JsonObject params = request.has("params") && request.get("params").isJsonObject()
                    ? request.getAsJsonObject("params") : new JsonObject();
            String sessionId = cookie(exchange, SESSION_COOKIE);
            synchronized (this) {
                reply = dispatch(method, params, sessionId);
            }
        }
        if (reply.setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", reply.setCookie);
        }
        JsonObject json = new JsonObject();
        json.addProperty("code", reply.code);
        json.addProperty("msg", reply.msg);
        json.add("result", reply.result);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- methods

    private Reply dispatch(String method, JsonObject p, String sessionId) {
        switch (method) {
            case "getSecu":
                return getSecu();
            case "smsCode":
                return smsCode(str(p, "utel"));
            case "login":
                return login(str(p, "utel"), str(p, "pass"), str(p, "type"));
            case "util/version":
                return Reply.ok("查询成功", gson.toJsonTree(data.version));
            case "util/wapsParams":
                return wapsParams(str(p, "utel"), sessions.get(sessionId));
            case "arti/adList":
                return adList(str(p, "posterRuleCode"));
            case "arti/list":
                return articleList(str(p, "articleCode"), str(p, "pageNo"), str(p, "pageSize"));
            default:
                break;
        }
        Session session = sessionId == null ? null : sessions.get(sessionId);
        switch (method) {
            case "valiUser":
            case "userInfo":
            case "member/memberInfo":
            case "member/updateMemberInfo":
            case "member/userBusiInfo":
            case "consumer/busiInfo":
            case "util/upload_file":
            case "member/findSuggestionIndex":
            case "member/findSuggestionReplyIndex":
            case "member/addSuggestion":
            case "member/addSuggestionReply":
            case "logout":
                if (session == null) {
                    return new Reply(CODE_NO_SESSION, "请先登录", null);
                }
                break;
            default:
                return Reply.fail("未知的方法：" + method);
        }
        switch (method) {
            case "valiUser":
                return valiUser(str(p, "utel"));
            case "userInfo":
                return memberByTel(str(p, "utel"));
            case "member/memberInfo":
                return memberById(str(p, "memberId"));
            case "member/updateMemberInfo":
                return updateMemberInfo(p);
            case "member/userBusiInfo":
            case "consumer/busiInfo":
                return busiInfo(str(p, "utel"));
            case "util/upload_file":
                return uploadFile(str(p, "file_data"), str(p, "file_type"));
            case "member/findSuggestionIndex":
                return findSuggestionIndex(session, str(p, "suggestionType"), str(p, "pageNo"), str(p, "pageSize"));
            case "member/findSuggestionReplyIndex":
                return findSuggestionReplyIndex(session, str(p, "suggestionId"), str(p, "pageNo"), str(p, "pageSize"));
            case "member/addSuggestion":
                return addSuggestion(session, str(p, "suggestionType"), str(p, "title"), str(p, "content"));
            case "member/addSuggestionReply":
                return addSuggestionReply(session, str(p, "suggestionId"), str(p, "content"));
            default:
                return logout(sessionId);
        }
    }

    private Reply getSecu() {
        return Reply.ok("获取成功", new JsonPrimitive(randomHex(16)));
    }

    private Reply smsCode(String utel) {
        if (user(utel) == null) {
            return Reply.fail("该号码未开通服务：" + utel);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(utel, new SmsCode(code, System.currentTimeMillis() + SMS_CODE_VALIDITY_MS));
        return Reply.ok("验证码已发送，验证码：" + code + "（" + SMS_CODE_VALIDITY_MS / 60000 + "分钟内有效）",
                new JsonPrimitive(code));
    }

    private Reply login(String utel, String pass, String type) {
        User user = user(utel);
        if (user == null) {
            return Reply.fail("该号码未开通服务：" + utel);
        }
        if (LOGIN_SERVICE_PASSWORD.equals(type)) {
            if (!user.password.equals(pass)) {
                return Reply.fail("服务密码错误");
            }
        } else if (LOGIN_SMS_CODE.equals(type)) {
            SmsCode sms = smsCodes.get(utel);
            if (sms == null || !sms.code.equals(pass)) {
                return Reply.fail("短信验证码错误");
            }
            if (System.currentTimeMillis() > sms.expires) {
                smsCodes.remove(utel);
                return Reply.fail("短信验证码已过期");
            }
            smsCodes.remove(utel);
        } else {
            return Reply.fail("登录类型错误：" + type);
        }
        String sessionId = randomHex(16);
        Session session = new Session(utel, randomHex(16));
        sessions.put(sessionId, session);
        Reply reply = Reply.ok("登录成功", new JsonPrimitive(session.token));
        reply.setCookie = SESSION_COOKIE + "=" + sessionId + "; Path=/; HttpOnly";
        return reply;
    }

    private Reply logout(String sessionId) {
        sessions.remove(sessionId);
        Reply reply = Reply.ok("退出成功", null);
        reply.setCookie = SESSION_COOKIE + "=; Path=/; Max-Age=0";
        return reply;
    }

    private Reply valiUser(String utel) {
        User user = user(utel);
        if (user == null) {
            return Reply.fail("用户不存在：" + utel);
        }
        JsonObject result = new JsonObject();
        result.addProperty("utel", user.utel);
        result.addProperty("shopId", user.shopId);
        return Reply.ok("验证成功", result);
    }

    private Reply memberByTel(String utel) {
        User user = user(utel);
        return user == null ? Reply.fail("用户不存在：" + utel) : Reply.ok("查询成功", member(user));
    }

    private Reply memberById(String memberId) {
        User user = userById(memberId);
        return user == null ? Reply.fail("会员不存在：" + memberId) : Reply.ok("查询成功", member(user));
    }

    private Reply updateMemberInfo(JsonObject p) {
        User user = userById(str(p, "memberId"));
        if (user == null) {
            return Reply.fail("会员不存在：" + str(p, "memberId"));
        }
        if (!str(p, "memberRealname").isEmpty()) {
            user.memberRealname = str(p, "memberRealname");
        }
        if (!str(p, "memberNickname").isEmpty()) {
            user.memberNickname = str(p, "memberNickname");
        }
        if (!str(p, "memberSex").isEmpty()) {
            user.memberSex = str(p, "memberSex");
        }
        if (!str(p, "memberHeadimage").isEmpty()) {
            user.memberHeadimage = str(p, "memberHeadimage");
        }
        return Reply.ok("修改成功", member(user));
    }

    private JsonObject member(User user) {
        JsonObject result = new JsonObject();
        result.addProperty("memberId", user.memberId);
        result.addProperty("memberRealname", user.memberRealname);
        result.addProperty("memberNickname", user.memberNickname);
        result.addProperty("memberSex", user.memberSex);
        result.addProperty("memberHeadimage", user.memberHeadimage);
        // The member's user id in the shop system is its member id.
        result.addProperty("memberShopUserId", user.memberId);
        result.addProperty("utel", user.utel);
        return result;
    }

    private Reply busiInfo(String utel) {
        User user = user(utel);
        if (user == null) {
            return Reply.fail("用户不存在：" + utel);
        }
        JsonObject result = new JsonObject();
        result.addProperty("userName", user.userName);
        result.addProperty("balance", user.balance);
        result.addProperty("flow", user.flow);
        result.addProperty("score", user.score);
        return Reply.ok("查询成功", result);
    }

    private Reply uploadFile(String fileData, String fileType) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(fileData);
        } catch (IllegalArgumentException e) {
            return Reply.fail("文件解码失败");
        }
        if (bytes.length == 0) {
            return Reply.fail("文件内容为空");
        }
        String extension = fileType.isEmpty() ? "" : (fileType.startsWith(".") ? fileType : "." + fileType);
        String name = "upload_" + (nextId++) + "_" + randomHex(4) + extension;
        files.put(name, bytes);
        return Reply.ok("上传成功", new JsonPrimitive(baseUrl() + "files/" + name));
    }

    private Reply wapsParams(String utel, Session session) {
        StringBuilder params = new StringBuilder("utel=").append(urlEncode(utel));
        boolean loggedIn = session != null && session.utel.equals(utel);
        params.append("&logined=").append(loggedIn ? "1" : "0");
        if (loggedIn) {
            params.append("&token=").append(session.token);
        }
        JsonObject result = new JsonObject();
        result.addProperty("urlParams", params.toString());
        return Reply.ok("查询成功", result);
    }

    private Reply adList(String posterRuleCode) {
        JsonArray result = new JsonArray();
        List<Ad> ads = data.ads.get(posterRuleCode);
        if (ads != null) {
            for (Ad ad : ads) {
                JsonObject item = new JsonObject();
                item.addProperty("title", ad.title);
                item.addProperty("picUrl", absolute(ad.picUrl));
                item.addProperty("linkUrl", ad.linkUrl);
                result.add(item);
            }
        }
        return Reply.ok("查询成功", result);
    }

    private Reply articleList(String articleCode, String pageNo, String pageSize) {
        List<Article> articles = data.articles.get(articleCode);
        List<JsonObject> rows = new ArrayList<>();
        if (articles != null) {
            for (Article article : articles) {
                JsonObject row = new JsonObject();
                row.addProperty("articleId", article.articleId);
                row.addProperty("title", article.title);
                row.addProperty("articleInfo", article.articleInfo);
                row.addProperty("url", article.url);
                rows.add(row);
            }
        }
        return page(rows, pageNo, pageSize);
    }

    private Reply findSuggestionIndex(Session session, String type, String pageNo, String pageSize) {
        List<JsonObject> rows = new ArrayList<>();
        List<Suggestion> own = suggestionsOf(session.utel);
        // Most recently updated first.
        for (int i = own.size() - 1; i >= 0; i--) {
            Suggestion s = own.get(i);
            if (type.isEmpty() || type.equals(s.suggestionType)) {
                JsonObject row = new JsonObject();
                row.addProperty("suggestionId", s.suggestionId);
                row.addProperty("suggestionType", s.suggestionType);
                row.addProperty("title", s.title);
                row.addProperty("content", s.content);
                row.addProperty("createTime", s.createTime);
                row.addProperty("updateTime", s.updateTime);
                row.addProperty("replyCount", s.replies.size());
                rows.add(row);
            }
        }
        return page(rows, pageNo, pageSize);
    }

    private Reply findSuggestionReplyIndex(Session session, String suggestionId, String pageNo, String pageSize) {
        Suggestion suggestion = suggestion(session.utel, suggestionId);
        if (suggestion == null) {
            return Reply.fail("反馈不存在：" + suggestionId);
        }
        return page(suggestion.replies, pageNo, pageSize);
    }

    private Reply addSuggestion(Session session, String type, String title, String content) {
        if (title.trim().isEmpty() || content.trim().isEmpty()) {
            return Reply.fail("反馈标题和内容不能为空");
        }
        Suggestion s = new Suggestion();
        s.suggestionId = String.valueOf(nextId++);
        s.suggestionType = type;
        s.title = title;
        s.content = content;
        s.createTime = now();
        s.updateTime = s.createTime;
        List<Suggestion> own = suggestionsOf(session.utel);
        own.add(s);
        JsonObject result = new JsonObject();
        result.addProperty("suggestionId", s.suggestionId);
        return Reply.ok("反馈提交成功", result);
    }

    private Reply addSuggestionReply(Session session, String suggestionId, String content) {
        Suggestion suggestion = suggestion(session.utel, suggestionId);
        if (suggestion == null) {
            return Reply.fail("反馈不存在：" + suggestionId);
        }
        if (content.trim().isEmpty()) {
            return Reply.fail("回复内容不能为空");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("replyId", String.valueOf(nextId++));
        reply.addProperty("replyUserName", user(session.utel).memberNickname);
        reply.addProperty("replyDate", now());
        reply.addProperty("content", content);
        suggestion.replies.add(reply);
        suggestion.updateTime = reply.get("replyDate").getAsString();
        // The suggestion moves to the top of the list.
        List<Suggestion> own = suggestionsOf(session.utel);
        own.remove(suggestion);
        own.add(suggestion);
        return Reply.ok("回复成功", reply);
    }

    /** One page of rows: pageNo counts from 1 (0 or less means the first page). */
    private Reply page(List<JsonObject> rows, String pageNoText, String pageSizeText) {
        int pageNo;
        int pageSize;
        try {
            pageNo = Math.max(1, Integer.parseInt(pageNoText.trim()));
            pageSize = Integer.parseInt(pageSizeText.trim());
        } catch (NumberFormatException e) {
            return Reply.fail("分页参数错误");
        }
        if (pageSize < 1) {
            return Reply.fail("分页参数错误");
        }
        int totalPages = (rows.size() + pageSize - 1) / pageSize;
        JsonArray result = new JsonArray();
        long from = (long) (pageNo - 1) * pageSize;
        for (long i = from; i < rows.size() && i < from + pageSize; i++) {
            result.add(rows.get((int) i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalCount", rows.size());
        page.addProperty("totalPages", totalPages);
        page.add("result", result);
        return Reply.ok("查询成功", page);
    }

    // ---------------------------------------------------------------- helpers

    private User user(String utel) {
        for (User user : data.users) {
            if (user.utel.equals(utel)) {
                return user;
            }
        }
        return null;
    }

    private User userById(String memberId) {
        for (User user : data.users) {
            if (user.memberId.equals(memberId)) {
                return user;
            }
        }
        return null;
    }

    private List<Suggestion> suggestionsOf(String utel) {
        List<Suggestion> own = suggestions.get(utel);
        if (own == null) {
            own = new ArrayList<>();
            suggestions.put(utel, own);
        }
        return own;
    }

    private Suggestion suggestion(String utel, String suggestionId) {
        for (Suggestion s : suggestionsOf(utel)) {
            if (s.suggestionId.equals(suggestionId)) {
                return s;
            }
        }
        return null;
    }

    private String absolute(String url) {
        return url == null || url.startsWith("http://") || url.startsWith("https://") ? url : baseUrl() + url;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(JsonObject params, String key) {
        JsonElement value = params.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                        return part.substring(eq + 1).trim();
                    }
                }
            }
        }
        return null;
    }

    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (p.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---------------------------------------------------------------- state types

    static class Reply {
        final int code;
        final String msg;
        final JsonElement result;
        String setCookie;

        Reply(int code, String msg, JsonElement result) {
            this.code = code;
            this.msg = msg;
            this.result = result;
        }

        static Reply ok(String msg, JsonElement result) {
            return new Reply(CODE_OK, msg, result);
        }

        static Reply fail(String msg) {
            return new Reply(CODE_FAIL, msg, null);
        }
    }

    static class Session {
        final String utel;
        final String token;

        Session(String utel, String token) {
            this.utel = utel;
            this.token = token;
        }
    }

    static class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static class Suggestion {
        String suggestionId;
        String suggestionType;
        String title;
        String content;
        String createTime;
        String updateTime;
        final List<JsonObject> replies = new ArrayList<>();
    }

    /** Shape of data.json. */
    static class Data {
        List<User> users = new ArrayList<>();
        Map<String, List<Article>> articles = new LinkedHashMap<>();
        Map<String, List<Ad>> ads = new LinkedHashMap<>();
        JsonObject version = new JsonObject();
        Map<String, String> files = new LinkedHashMap<>();
    }

    static class User {
        String utel;
        String password;
        String memberId;
        String memberRealname;
        String memberNickname;
        String memberSex;
        String memberHeadimage;
        String shopId;
        String userName;
        String balance;
        String flow;
        String score;
    }

    static class Article {
        String articleId;
        String title;
        String articleInfo;
        String url;
    }

    static class Ad {
        String title;
        String picUrl;
        String linkUrl;
    }
}
