// Stand-in for the game box's server: answers the app's cdcloud/ calls on 127.0.0.1 from stubs/server/box-data.json.
package com.quarizo.gamebox.box;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class BoxServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject d;
    private final JsonObject user;
    private final List<JsonObject> games, comments, topicComments, replies, deals, recycles = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, List<Map<String, String>>> posts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> taken = new HashSet<>();
    private final Set<String> failing = new HashSet<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private int nextId = 1000;

    private BoxServer(int port) throws IOException {
        // Every answer comes from box-data.json, read relative to the working directory, and
        // changes made by requests stay only in memory, so they are lost when the server stops.
        d = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/box-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        user = d.getAsJsonObject("user");
        games = list(d, "games");
        comments = list(d, "comments");
        for (int i = 0; i < comments.size(); i++) comments.get(i).addProperty("id", "" + (i + 1));
        topicComments = list(d.getAsJsonObject("topic"), "comments");
        replies = list(d.getAsJsonObject("topic"), "replies");
        deals = list(d, "deals");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "box-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BoxServer start(int port) throws IOException {
        return new BoxServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The forms (or multipart text parts) posted to a path under cdcloud/, e.g. "Comments/commit", oldest first. */
    public synchronized List<Map<String, String>> posts(String path) {
        return new ArrayList<>(posts.getOrDefault(path, new ArrayList<>()));
    }

    /** The verification code last sent to uid by user/yzm3. */
    public synchronized String code(String uid) {
        return codes.get(uid);
    }

    /** The next request to path (under cdcloud/) fails, as an unreachable server's would. */
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    /** The data the answers come from (box-data.json as loaded). */
    public JsonObject data() {
        return d;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/(cdcloud/)?", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            Map<String, byte[]> files = new LinkedHashMap<>();
            if (type.startsWith("multipart/")) p.putAll(multipart(body, type.substring(type.indexOf("boundary=") + 9), files));
            else p.putAll(form(new String(body, StandardCharsets.ISO_8859_1)));
            Object answer;
            synchronized (this) {
                if (ex.getRequestMethod().equals("POST")) posts.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
                // A path marked by failNext gets an HTTP 404 with no body rather than a connection
                // error, though a POST to it is still recorded in posts first.
                answer = failing.remove(path) ? null : answer(path, p, files);
            }
            byte[] out;
            String mime;
            if (answer instanceof JsonElement) {
                out = gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
                mime = "application/json; charset=utf-8";
            } else if (answer instanceof String) {
                out = ((String) answer).getBytes(StandardCharsets.UTF_8);
                mime = "text/html; charset=utf-8";
            } else if (answer instanceof byte[]) {
                out = (byte[]) answer;
                mime = path.startsWith("upload/") ? "application/octet-stream" : path.endsWith(".png") ? "image/png"
                        : path.endsWith(".mp4") ? "video/mp4" : "application/vnd.android.package-archive";
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", mime);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        String uid = p.getOrDefault("uid", "");
        String page = p.get("page");
        boolean loggedIn = uid.equals(s(user, "id"));
        switch (path) {
            case "user/login":
                // Only the single user in box-data.json can log in, and the password is compared
                // as plain text.
                return s(user, "username").equals(p.get("username")) && s(user, "password").equals(p.get("password"))
                        ? abc("1", "登录成功", s(user, "id")) : abc("-1", "用户名或密码错误", null);
            case "Update/versionCode":
                return abc("1", "", obj("version", s(d, "version"), "text", s(d, "update_text"), "download_url", u("apk/box.apk")));
            case "Gameindex/gamedetails":
            case "game/h5gameDetails": {
                JsonObject g = game(p.get("gid"));
                return g == null ? abc("-1", "游戏不存在", null) : abc("1", "", detail(g));
            }
            case "one/game": {
                JsonObject g = game(p.get("gid"));
                return g == null || hasNoApk(g) ? abc("-1", "该游戏暂无安装包", null) : abc("1", "", u("apk/" + s(g, "id") + ".apk"));
            }
            case "game/toSearch":
                return rows(filter(g -> s(g, "gamename").contains(p.getOrDefault("gamename", ""))));
            case "gamenew/search":
                return rows(byDownloads(games).subList(0, 6));
            case "Gameindex/popularity": {
                JsonArray pages = new JsonArray();
                List<JsonObject> top = byDownloads(games).subList(0, 9);
                for (int i = 0; i < top.size(); i += 3) {
                    JsonArray one = rows(top.subList(i, i + 3));
                    for (JsonElement r : one) r.getAsJsonObject().addProperty("id", Integer.parseInt(s(r.getAsJsonObject(), "id")));
                    pages.add(one);
                }
                return obj("lists", pages);
            }
            case "gamenew/fanliCollection": {
                JsonArray c = new JsonArray();
                for (JsonObject r : list(d, "rebates")) c.add(obj("gid", s(r, "gid"), "username", s(r, "username"), "gamename", name(s(r, "gid")), "money", s(r, "money")));
                return obj("a", 1, "b", "", "c", c);
            }
            case "game/gameSlide": {
                JsonArray a = new JsonArray();
                List<JsonObject> slides = list(d, "slides");
                for (int i = 0; i < slides.size(); i++) {
                    JsonObject sl = slides.get(i), g = game(s(sl, "gid"));
                    if (g == null || has(g, "edition", p.get("edition")))
                        a.add(obj("slide_pic", img("slide" + i), "colorcode", s(sl, "colorcode"), "gid", s(sl, "gid")));
                }
                return a;
            }
            case "game/homegamelists": {
                List<JsonObject> l = "2".equals(p.get("type")) ? filter(g -> g.has("hot")) : filter(g -> true);
                if (!"2".equals(p.get("type"))) l.sort(Comparator.comparing((JsonObject g) -> Integer.parseInt(s(g, "id"))).reversed());
                return obj("lists", rows(slice(l, page, 5)));
            }
            case "gamenew/index":
                return rows(slice(filter(g -> g.has("rec") && has(g, "edition", p.get("edition"))), page, 8));
            case "game/allTypeGame":
                return obj("lists", rows(slice(filter(g -> has(g, "type", p.get("type")) && has(g, "edition", p.get("edition"))
                        && has(g, "pktype", p.get("pktype"))), page, 8)));
            case "game/gamepk":
                return obj("lists", rows(slice(byDownloads(filter(g -> has(g, "pktype", p.get("pktype")))), page, 8)));
            case "game/gamestypes":
                return obj("c", d.get("types"));
            case "game/getserver": {
                int type = Integer.parseInt(p.getOrDefault("type", "3"));
                return servers(sv -> type == 3 ? day(sv) == 0 : type == 2 ? day(sv) == -1 : day(sv) >= 1, true);
            }
            case "Gameindex/detailserver":
                return servers(sv -> s(sv, "gid").equals(p.get("gid")), false);
            case "Information/fanlihuodong":
            case "Information/xinfuyugao": {
                String kind = path.endsWith("fanlihuodong") ? "fanli" : "xinfu";
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : list(d, "articles"))
                    if (s(a, "kind").equals(kind)) rows.add(obj("contentid", s(a, "id"), "title", s(a, "title"), "pic", img("a" + s(a, "id")), "time", s(a, "time")));
                return paged(rows, page, 5);
            }
            case "Comments/get": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : comments)
                    if (s(c, "gid").equals(p.get("gid"))) rows.add(obj("id", s(c, "id"), "full_name", s(c, "full_name"), "avatar", img("avatar"), "content", s(c, "content"), "createtime", s(c, "createtime")));
                return abc("1", "", paged(rows, page, 5));
            }
            case "Comments/commit": {
                String err = !loggedIn ? "请先登录" : game(p.get("gid")) == null ? "游戏不存在" : p.getOrDefault("content", "").isEmpty() ? "内容不能为空" : null;
                if (err != null) return abc("-1", err, null);
                comments.add(0, obj("id", "" + nextId++, "gid", p.get("gid"), "full_name", s(user, "full_name"), "content", p.get("content"), "createtime", now()));
                return abc("1", "评论成功", null);
            }
            case "Topic/indexInfo": {
                JsonObject t = d.getAsJsonObject("topic");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : topicComments)
                    rows.add(obj("id", s(c, "id"), "full_name", s(c, "full_name"), "avatar", img("avatar"), "content", s(c, "content"), "createtime", s(c, "createtime"), "reply_count", repliesOf(s(c, "id")).size()));
                JsonObject c = paged(rows, page, 5);
                c.addProperty("id", s(t, "id"));
                c.addProperty("title", s(t, "title"));
                c.addProperty("content", s(t, "content"));
                c.addProperty("pic", img("topic"));
                return abc("1", "", c);
            }
            case "Topic/addcooonets": {
                String pid = p.getOrDefault("pid", "");
                boolean top = pid.isEmpty() || pid.equals("0");
                String err = !loggedIn ? "请先登录" : !s(d.getAsJsonObject("topic"), "id").equals(p.get("topic_id")) ? "专题不存在"
                        : !top && topicComment(pid) == null ? "评论不存在" : p.getOrDefault("content", "").isEmpty() ? "内容不能为空" : null;
                if (err != null) return abc("-1", err, null);
                JsonObject c = obj("id", "" + nextId++, "pid", pid, "full_name", s(user, "full_name"), "content", p.get("content"), "createtime", now(), "good", 0, "super", user.get("super"));
                (top ? topicComments : replies).add(0, c);
                return abc("1", top ? "评论成功" : "回复成功", null);
            }
            case "topic/listscomments": {
                JsonObject c = s(d.getAsJsonObject("topic"), "id").equals(p.get("topic_id")) ? topicComment(p.get("pid")) : null;
                if (c == null) return abc("-1", "评论不存在", obj("main", null));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : repliesOf(s(c, "id"))) rows.add(obj("full_name", s(r, "full_name"), "content", s(r, "content"), "createtime", s(r, "createtime")));
                JsonObject out = paged(rows, page, 5);
                out.add("main", obj("avatar", img("avatar"), "full_name", s(c, "full_name"), "content", s(c, "content"), "createtime", s(c, "createtime"),
                        "interaction_bar", obj("count", "" + rows.size()), "good", c.get("good"), "isgood", 0, "super", c.get("super")));
                return abc("1", "", out);
            }
            case "transaction/transactionlists": {
                String name = p.getOrDefault("gamename", "");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject dl : deals)
                    if ((name.isEmpty() || name.equals(name(s(dl, "gid")))) && has(dl, "status", p.get("status"))) rows.add(deal(dl));
                if ("1".equals(p.get("reverseOrder"))) java.util.Collections.reverse(rows);
                return abc("1", "", paged(rows, page, 5));
            }
            case "transaction/details":
                for (JsonObject dl : deals) if (s(dl, "id").equals(p.get("id"))) return abc("1", "", deal(dl));
                return abc("-1", "商品不存在", null);
            case "Gameindex/center":
            case "Task/Trial": {
                boolean coupon = path.equals("Gameindex/center");
                JsonArray c = new JsonArray();
                for (JsonObject r : list(d, coupon ? "coupons" : "tasks")) {
                    JsonObject row = coupon ? obj("id", s(r, "id"), "gamename", name(s(r, "gid")), "money", s(r, "money"), "condition", s(r, "condition"))
                            : obj("id", s(r, "id"), "gamename", name(s(r, "gid")), "pic1", img("g" + s(r, "gid")), "content", s(r, "content"), "reward", s(r, "reward"));
                    row.addProperty("status", taken.contains(path + uid + "/" + s(r, "id")) ? 1 : 0);
                    c.add(row);
                }
                return abc("1", "", c);
            }
            case "Coupon/getcoupon":
            case "Task/getTrial": {
                boolean coupon = path.equals("Coupon/getcoupon");
                String id = p.get(coupon ? "coupon_id" : "task_id");
                String key = (coupon ? "Gameindex/center" : "Task/Trial") + uid + "/" + id;
                if (!loggedIn) return abc("-1", "请先登录", null);
                if (list(d, coupon ? "coupons" : "tasks").stream().noneMatch(r -> s(r, "id").equals(id))) return abc("-1", coupon ? "代金券不存在" : "任务不存在", null);
                if (!taken.add(key)) return abc("-1", coupon ? "已领取过该代金券" : "已接取该任务", null);
                return abc("1", coupon ? "领取成功" : "接取成功", null);
            }
            case "video/index": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject v : list(d, "videos"))
                    rows.add(obj("id", s(v, "id"), "gid", s(v, "gid"), "title", s(v, "title"), "url", u("video/" + s(v, "id") + ".mp4"), "pic", img("v" + s(v, "id")), "gamename", name(s(v, "gid"))));
                return abc("1", "", paged(rows, page, 4));
            }
            case "user/yzm3": {
                if (uid.isEmpty()) return obj("a", "error", "b", "请先登录");
                String code = String.format("%04d", new Random().nextInt(10000));
                codes.put(uid, code);
                return abc("1", "验证码已发送", code);
            }
            case "OfficialTrans/submit":
            case "transaction/submit": {
                for (String k : new String[]{"gid", "uid", "prices", "yzm"})
                    if (p.getOrDefault(k, "").isEmpty()) return abc("-1", "缺少" + k, null);
                List<JsonObject> orders = path.equals("transaction/submit") ? deals : recycles;
                String id = p.getOrDefault("id", "");
                JsonObject o = id.isEmpty() ? obj("id", "" + nextId++, "gid", p.get("gid"))
                        : orders.stream().filter(x -> s(x, "id").equals(id)).findFirst().orElse(null);
                if (o == null) return abc("-1", "商品不存在", null);
                if (!p.get("yzm").equals(codes.get(uid))) return abc("-1", "验证码错误", null);
                codes.remove(uid);
                if (id.isEmpty()) orders.add(0, o);
                o.addProperty("title", p.getOrDefault("title", ""));
                o.addProperty("prices", p.get("prices"));
                return abc("1", "提交成功", s(o, "id"));
            }
            case "Fileupload/uploadfiles":
            case "file/uploadavart":
            case "gamenew/submitproblem":
            case "GoldBox/transaction/submit": {
                boolean complaint = path.equals("gamenew/submitproblem");
                String err = complaint ? (p.getOrDefault("description", "").isEmpty() ? "请填写问题描述" : null)
                        : files.isEmpty() ? "没有上传文件" : path.equals("file/uploadavart") && !loggedIn ? "用户不存在" : null;
                if (err != null) return abc("-1", err, null);
                JsonArray urls = new JsonArray();
                for (Map.Entry<String, byte[]> f : files.entrySet()) {
                    String name = "upload/" + nextId++ + f.getKey().replaceAll("^[^.]*", "");
                    uploads.put(name, f.getValue());
                    urls.add(u(name));
                }
                return abc("1", "提交成功", urls.size() == 1 ? urls.get(0) : urls);
            }
            case "user/information":
            case "user/yinsi":
            case "welcome/about": {
                JsonArray pg = d.getAsJsonObject("pages").getAsJsonArray(path);
                return html(pg.get(0).getAsString(), pg.get(1).getAsString());
            }
            case "Information/details":
                for (JsonObject a : list(d, "articles")) if (s(a, "id").equals(p.get("id"))) return html(s(a, "title"), s(a, "time") + "<br>" + s(a, "content"));
                return null;
            case "welcome/jump":
            case "h5/play": {
                JsonObject g = game(p.get("gid"));
                return g == null ? null : html(s(g, "gamename"), (path.equals("h5/play") ? "游戏加载中……<br>" : "") + s(g, "notice") + "<br>" + s(g, "content"));
            }
        }
        if (path.startsWith("img/") && path.endsWith(".png")) return png(path);
        if (uploads.containsKey(path)) return uploads.get(path);
        String file = path.replaceAll("^(apk|video)/|\\.(apk|mp4)$", "");
        if (path.startsWith("apk/") && path.endsWith(".apk") && (file.equals("box") || game(file) != null && !hasNoApk(game(file))))
            return bytes(path);
        if (path.startsWith("video/") && path.endsWith(".mp4") && list(d, "videos").stream().anyMatch(v -> s(v, "id").equals(file)))
            return bytes(path);
        return null;
    }

    private JsonObject detail(JsonObject g) {
        String id = s(g, "id");
        List<JsonObject> videos = list(d, "videos").stream().filter(v -> s(v, "gid").equals(id)).collect(Collectors.toList());
        JsonObject v = videos.isEmpty() ? null : obj("url", u("video/" + s(videos.get(0), "id") + ".mp4"), "pic", img("v" + s(videos.get(0), "id")));
        return obj("id", Integer.parseInt(id), "gamename", s(g, "gamename"), "pic1", img("g" + id), "picheader", img("h" + id),
                "gametype", typeName(g), "gamesize", s(g, "size"), "downloadnum", s(g, "downloads"), "gamenotice", s(g, "notice"),
                "content", s(g, "content"), "ourl", u("welcome/jump?gid=" + id), "weburl", u("h5/play?gid=" + id), "openurl", u("h5/play?gid=" + id),
                "apkname", s(g, "apkname"), "isGM", g.has("gm"), "video", videos.size(), "videolists", v, "commentsnum", commentCount(id),
                "dealnum", deals.stream().filter(dl -> s(dl, "gid").equals(id)).count(), "scorenumbertotal", g.get("scores"),
                "scoreavg", g.get("score"), "fuli", g.get("fuli"));
    }

    /** One row of the game lists (AllGameResult, SyGameResult, PopGameResult, LookUpHotResult, RecommendResult). */
    private JsonArray rows(List<JsonObject> gs) {
        JsonArray a = new JsonArray();
        for (JsonObject g : gs)
            a.add(obj("id", s(g, "id"), "gid", s(g, "id"), "gamename", s(g, "gamename"), "pic1", img("g" + s(g, "id")), "gametype", typeName(g),
                    "typeword", typeName(g), "opinion", "" + commentCount(s(g, "id")), "fuli", g.get("fuli"), "box_discount", s(g, "discount")));
        return a;
    }

    private JsonArray servers(Predicate<JsonObject> which, boolean withName) {
        JsonArray a = new JsonArray();
        for (JsonObject sv : list(d, "servers")) {
            if (!which.test(sv)) continue;
            LocalDateTime at = LocalDateTime.parse(LocalDate.now().plusDays(day(sv)) + "T" + s(sv, "time"));
            a.add(obj("start_time", at.format(TIME), "servername", (withName ? name(s(sv, "gid")) + " " : "") + s(sv, "name"),
                    "servestop", at.isAfter(LocalDateTime.now()) ? "未开服" : "已开服"));
        }
        return a;
    }

    private JsonObject deal(JsonObject dl) {
        return obj("id", s(dl, "id"), "title", s(dl, "title"), "gamename", name(s(dl, "gid")), "prices", s(dl, "prices"), "pic1", img("g" + s(dl, "gid")));
    }

    private JsonObject paged(List<JsonObject> all, String page, int size) {
        JsonArray lists = new JsonArray();
        slice(all, page, size).forEach(lists::add);
        return obj("now_page", Math.max(1, toInt(page)), "total_page", (all.size() + size - 1) / size, "lists", lists);
    }

    private static <T> List<T> slice(List<T> all, String page, int size) {
        int from = (Math.max(1, toInt(page)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private List<JsonObject> filter(Predicate<JsonObject> keep) {
        return games.stream().filter(keep).collect(Collectors.toList());
    }

    private static List<JsonObject> byDownloads(List<JsonObject> gs) {
        List<JsonObject> l = new ArrayList<>(gs);
        l.sort(Comparator.comparing((JsonObject g) -> Integer.parseInt(s(g, "downloads"))).reversed());
        return l;
    }

    /** An empty filter value keeps every row; a list field matches when it holds the value. */
    private static boolean has(JsonObject o, String key, String value) {
        if (value == null || value.isEmpty()) return true;
        JsonElement e = o.has(key) ? o.get(key) : new JsonPrimitive(s(o, key));
        return e.isJsonArray() ? e.getAsJsonArray().contains(new JsonPrimitive(value)) : e.getAsString().equals(value);
    }

    private JsonObject game(String id) {
        return games.stream().filter(g -> s(g, "id").equals(id)).findFirst().orElse(null);
    }

    private boolean hasNoApk(JsonObject g) {
        return g.has("apk") && g.get("apk").getAsInt() == 0;
    }

    private String name(String gid) {
        JsonObject g = game(gid);
        return g == null ? "" : s(g, "gamename");
    }

    private String typeName(JsonObject g) {
        for (JsonObject t : list(d, "types")) if (s(t, "id").equals(s(g, "type"))) return s(t, "name");
        return "";
    }

    private long commentCount(String gid) {
        return comments.stream().filter(c -> s(c, "gid").equals(gid)).count();
    }

    private JsonObject topicComment(String id) {
        return topicComments.stream().filter(c -> s(c, "id").equals(id)).findFirst().orElse(null);
    }

    private List<JsonObject> repliesOf(String pid) {
        return replies.stream().filter(r -> s(r, "pid").equals(pid)).collect(Collectors.toList());
    }

    private static int day(JsonObject sv) {
        return sv.get("day").getAsInt();
    }

    private String u(String path) {
        return url() + "cdcloud/" + path;
    }

    private String img(String name) {
        return u("img/" + name + ".png");
    }

    private JsonObject abc(String a, String b, Object c) {
        return obj("a", a, "b", b, "c", c);
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] == null ? null : kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : key.equals("status") ? "0" : "";
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            return 1;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
    }

    /**
     * Every image is a 48x48 square of one colour, with the hue taken from the path's hash, so the
     * app gets distinct colours but no real picture content.
     */
    private static byte[] png(String name) throws IOException {
        BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) im.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    /** A few KB of bytes, the same each time for a name. */
    private static byte[] bytes(String name) {
        // Downloads are 4096 to 8191 pseudo-random bytes seeded from the path, not a real APK or
        // MP4, so installing or playing them fails.
        byte[] b = new byte[4096 + (name.hashCode() & 0xfff)];
        new Random(name.hashCode()).nextBytes(b);
        return b;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Text parts by name; a file part gives its file name, and its bytes go into files as "index/file name". */
    private static Map<String, String> multipart(byte[] body, String boundary, Map<String, byte[]> files) {
        Map<String, String> m = new LinkedHashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(headers);
            if (!n.find()) continue;
            String content = part.substring(head + 4, part.length() - 2);
            if (n.group(3) != null) files.put(files.size() + "/" + n.group(3), content.getBytes(StandardCharsets.ISO_8859_1));
            String value = n.group(3) != null ? n.group(3) : content;
            value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            m.merge(n.group(1), value, (a, b) -> a + "," + b);
        }
        return m;
    }
}
