// A replacement of the app's server for running and testing the app here: the in-memory state
// (loaded from backend-seed.json) and the work of every API path the app's Retrofit interfaces declare.
package com.elrenor.teacher.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the seed as one mutable JSON tree and does each API path's work on it. The constructor
 * replaces "{base}" with the server address, then turns seed time strings into epoch milliseconds.
 * It gives each homework its student's portrait and defaults for book, idioms and checked, and
 * loads the seeded collections. call switches on the path, looks records up by field value, edits
 * them in place and wraps results with ok or fail, which build the success/resultCode/message
 * envelope; an unknown path gives null. List answers hold PAGE_SIZE items per 1-based page, with
 * "total" as the page count. Collections are kept per "teacherId/kind", and newly collected ids go
 * to the front. Public methods lock the instance, so HTTP threads see one state.
 */
class BackendState {

    static final int PAGE_SIZE = 10;
    static final String LOGIN_PATH = "teacher/postTeacherLogin";

    private final String baseUrl;
    private final JsonObject seed;
    private final Map<String, String> tokens = new HashMap<>();
    /** Collected ids per "teacherId/kind" (kind: tasks, videos, articles), newest first. */
    private final Map<String, List<String>> collections = new HashMap<>();
    /** Stored images by file name, served at baseUrl + "oss/images/" + name. */
    final Map<String, byte[]> images = new LinkedHashMap<>();
    private int uploads;

    BackendState(String seedJson, String baseUrl) {
        this.baseUrl = baseUrl;
        this.seed = JsonParser.parseString(seedJson.replace("{base}", baseUrl)).getAsJsonObject();
        convertTimes(seed);
        for (JsonObject h : list("homework")) {
            JsonObject student = find("students", "studentName", str(h, "studentName"));
            if (student != null) h.addProperty("headPortrait", str(student, "headProtrait"));
            if (!h.has("book")) h.add("book", new JsonArray());
            if (!h.has("idioms")) h.addProperty("idioms", "");
            if (!h.has("checked")) h.addProperty("checked", false);
        }
        JsonObject seeded = seed.getAsJsonObject("collections");
        for (Map.Entry<String, JsonElement> teacher : seeded.entrySet()) {
            for (Map.Entry<String, JsonElement> kind : teacher.getValue().getAsJsonObject().entrySet()) {
                List<String> ids = collected(teacher.getKey(), kind.getKey());
                for (JsonElement id : kind.getValue().getAsJsonArray()) ids.add(id.getAsString());
            }
        }
    }

    /** The teacher id the token belongs to, or null. */
    synchronized String ownerOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Answers one API path for the token's owner (teacherId null only for the login path). */
    synchronized JsonObject call(String path, String teacherId, JsonObject req) {
        JsonObject me = find("teachers", "teacherId", teacherId);
        switch (path) {
            case LOGIN_PATH: {
                JsonObject t = find("teachers", "phone", str(req, "loginName"));
                if (t == null) return fail("201", "该手机号未注册");
                if (!str(t, "password").equalsIgnoreCase(String.valueOf(str(req, "loginPassword")))) {
                    return fail("202", "密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, str(t, "teacherId"));
                JsonObject profile = profile(t);
                profile.addProperty("token", token);
                return ok(profile, "登录成功");
            }
            case "teacher/getMyInfo": {
                String id = str(req, "teacherId");
                JsonObject t = id == null || id.isEmpty() ? me : find("teachers", "teacherId", id);
                return t == null ? fail("204", "没有这位老师") : ok(profile(t), "ok");
            }
            case "teacher/updateEmail":
                return update(me, "email", str(req, "email"));
            case "teacher/updatePhone":
                return update(me, "phone", str(req, "phone"));
            case "teacher/updateHeadPortrait":
                return update(me, "headProtrait", str(req, "imageUrl"));
            case "teacher/updateQq":
                return update(me, "qq", str(req, "qqNumber"));
            case "teacher/updateWechat":
                return update(me, "weixin", str(req, "wechatId"));
            case "teacher/getOfficeImage": {
                JsonObject t = find("teachers", "teacherId", str(req, "teacherId"));
                if (t == null) t = me;
                JsonObject data = new JsonObject();
                data.add("image", seed.getAsJsonObject("officeImages").get(str(t, "officeName")));
                return ok(data, "ok");
            }
            case "teacher/getMovements":
                return ok(page(list("movements"), req), "ok");
            case "teacher/getOfficeRecentlyNotice": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject n : list("notices")) {
                    if (teacherId.equals(str(n, "to"))) mine.add(pick(n, "noticeId", "senderName", "time", "content", "isRead"));
                }
                return ok(all(mine), "ok");
            }
            case "teacher/markNoticeRead": {
                JsonObject n = find("notices", "noticeId", str(req, "noticeId"));
                if (n == null || !teacherId.equals(str(n, "to"))) return fail("204", "通知不存在");
                n.addProperty("isRead", true);
                return ok(null, "ok");
            }
            case "school/getSchoolStudents": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject s : list("students")) {
                    if (str(me, "officeName").equals(str(s, "officeName"))) out.add(pick(s, "studentName", "phone", "headProtrait"));
                }
                return ok(all(out), "ok");
            }
            case "school/getSchoolTeachers": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject t : list("teachers")) {
                    if (str(me, "officeName").equals(str(t, "officeName"))) out.add(pick(t, "teacherId", "teacherName", "phone", "headProtrait"));
                }
                return ok(all(out), "ok");
            }
            case "train/getTrainVideos": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject v : list("videos")) {
                    if (num(v, "deleted") == 0) out.add(pick(v, "courseId", "courseTitle", "courseIntro", "courseImageUrl", "createTime", "isNew"));
                }
                return ok(page(out, req), "ok");
            }
            case "train/getTrainArticles": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject a : list("articles")) {
                    if (num(a, "deleted") != 0) continue;
                    JsonObject item = pick(a, "articleId", "title", "articleAbstract", "articleUrl", "articlePic", "time", "isNew");
                    item.addProperty("isCollect", collected(teacherId, "articles").contains(str(a, "articleId")) ? 1 : 0);
                    out.add(item);
                }
                return ok(page(out, req), "ok");
            }
            case "train/getTrainVideoDetail": {
                JsonObject v = find("videos", "courseId", str(req, "courseId"));
                if (v == null || num(v, "deleted") != 0) return fail("204", "视频不存在或已删除");
                JsonObject data = pick(v, "courseTitle", "courseIntro", "courseAuthor", "courseImageUrl", "courseVideoUrlSD", "courseVideoUrlHD", "createTime");
                data.addProperty("isCollect", collected(teacherId, "videos").contains(str(v, "courseId")) ? 1 : 0);
                return ok(data, "ok");
            }
            case "message/checkMessage": {
                JsonObject app = seed.getAsJsonObject("app");
                JsonObject data = new JsonObject();
                boolean newer = compareVersions(str(app, "version"), str(req, "version")) > 0;
                data.addProperty("newVersion", newer);
                data.addProperty("messageInfo", newer ? str(app, "message") : "已是最新版本");
                if (newer) data.addProperty("apkUrl", baseUrl + "apk/teacher-" + str(app, "version") + ".apk");
                return ok(data, "ok");
            }
            case "collect/collectTask":
                return toggle(teacherId, "tasks", "homework", "taskId", str(req, "taskId"), num(req, "type"));
            case "collect/collectArticle":
                return toggle(teacherId, "articles", "articles", "articleId", str(req, "articleId"), num(req, "type"));
            case "collect/collectVideo":
                return toggle(teacherId, "videos", "videos", "courseId", str(req, "courseId"), num(req, "type"));
            case "collect/getCollectTasks": {
                List<JsonObject> out = new ArrayList<>();
                for (String id : collected(teacherId, "tasks")) {
                    JsonObject h = find("homework", "taskId", id);
                    JsonObject item = pick(h, "taskId", "studentName", "headPortrait", "time", "idioms", "deleted");
                    JsonObject poetry = h.getAsJsonObject("poetry");
                    item.addProperty("poetryContent", poetry == null ? "" : str(poetry, "content"));
                    out.add(item);
                }
                return ok(page(out, req), "ok");
            }
            case "collect/getCollectArticles": {
                List<JsonObject> out = new ArrayList<>();
                for (String id : collected(teacherId, "articles")) {
                    out.add(pick(find("articles", "articleId", id), "articleId", "title", "articleAbstract", "articleUrl", "articlePic", "time", "articleNew=isNew", "deleted"));
                }
                return ok(page(out, req), "ok");
            }
            case "collect/getCollectVideos": {
                List<JsonObject> out = new ArrayList<>();
                for (String id : collected(teacherId, "videos")) {
                    out.add(pick(find("videos", "courseId", id), "courseId", "courseTitle", "courseIntro", "courseImageUrl", "createTime", "courseNew=isNew", "deleted"));
                }
                return ok(page(out, req), "ok");
            }
            case "task/getTaskList": {
                String date = str(req, "date");
                String name = str(req, "studentName");
                int checkType = req.has("checkType") ? num(req, "checkType") : -1;
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject h : list("homework")) {
                    if (num(h, "deleted") != 0 || h.has("rejected")) continue;
                    if (date != null && !day(h.get("time").getAsLong()).equals(date)) continue;
                    if (name != null && !str(h, "studentName").contains(name)) continue;
                    boolean checked = h.get("checked").getAsBoolean();
                    if (checkType == 1 && !checked || checkType == 0 && checked) continue;
                    out.add(pick(h, "taskId", "studentName", "headPortrait", "time", "checked"));
                }
                return ok(page(out, req), "ok");
            }
            case "task/getTaskDetail":
                return detail(teacherId, str(req, "taskId"));
            case "task/getMovementDetail":
                return detail(teacherId, str(req, "movementDataId"));
            case "task/submitScore": {
                JsonObject h = task(str(req, "taskId"));
                if (h == null) return fail("210", "作业不存在或已删除");
                int score;
                try {
                    score = Integer.parseInt(String.valueOf(str(req, "score")).trim());
                } catch (NumberFormatException e) {
                    score = -1;
                }
                if (score < 0 || score > 100) return fail("203", "分数须在0到100之间");
                h.addProperty("checked", true);
                h.addProperty("score", String.valueOf(score));
                h.addProperty("comment", str(req, "comment") == null ? "" : str(req, "comment"));
                h.addProperty("checkedBy", teacherId);
                h.addProperty("checkTime", System.currentTimeMillis());
                return ok(null, "批改成功");
            }
            case "task/rejectTask": {
                JsonObject h = task(str(req, "taskId"));
                if (h == null) return fail("210", "作业不存在或已删除");
                h.addProperty("rejected", true);
                return ok(null, "已驳回");
            }
            case "task/getCheckedTaskList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject h : list("homework")) {
                    if (teacherId.equals(str(h, "checkedBy"))) out.add(pick(h, "taskId", "studentName", "headPortrait", "createTime=time", "checkTime", "deleted"));
                }
                out.sort((a, b) -> Long.compare(b.get("checkTime").getAsLong(), a.get("checkTime").getAsLong()));
                return ok(page(out, req), "ok");
            }
            case "live/getLiveRoom": {
                JsonObject room = find("liveRooms", "officeName", str(me, "officeName"));
                if (room == null) return fail("204", "暂无直播间");
                return ok(pick(room, "roomId", "roomName", "photo", "rtmpPullUrl", "openStatus", "statusIntro"), "ok");
            }
            case "live/getLiveStatus": {
                JsonObject room = find("liveRooms", "roomId", str(req, "classId"));
                if (room == null) return fail("204", "直播间不存在");
                return ok(pick(room, "openStatus"), "ok");
            }
            case "live/getPushUrl": {
                JsonObject room = find("liveRooms", "officeName", str(me, "officeName"));
                if (room == null) return fail("204", "暂无直播间");
                return ok(pick(room, "pushUrl"), "ok");
            }
            default:
                return null;
        }
    }

    /** Stores an uploaded image and answers its address. */
    synchronized JsonObject upload(String fileName, byte[] bytes) {
        String ext = fileName != null && fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = "u" + (++uploads) + ext;
        images.put(name, bytes);
        return ok(new com.google.gson.JsonPrimitive(baseUrl + "oss/images/" + name), "上传成功");
    }

    /** The article's page for the web view, or null. */
    synchronized String articlePage(String articleId) {
        JsonObject a = find("articles", "articleId", articleId);
        if (a == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(a, "title") + "</title></head><body><h1>"
                + str(a, "title") + "</h1><p>" + str(a, "content") + "</p></body></html>";
    }

    /** The newest version's name (the APK served is named after it). */
    synchronized String newestVersion() {
        return str(seed.getAsJsonObject("app"), "version");
    }

    /** Every string in the seed naming an image of this server (placeholders are drawn for them). */
    List<String> seedImageNames() {
        List<String> names = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(baseUrl + "oss/images/") + "([\\w.-]+)")
                .matcher(seed.toString());
        while (m.find()) names.add(m.group(1));
        return names;
    }

    private JsonObject detail(String teacherId, String taskId) {
        JsonObject h = task(taskId);
        if (h == null) return fail("210", "作业不存在或已删除");
        JsonObject data = pick(h, "studentName", "headPortrait", "time", "book", "idioms", "poetry", "checked", "score", "comment");
        data.addProperty("collected", collected(teacherId, "tasks").contains(taskId));
        return ok(data, "ok");
    }

    /** A homework that exists and is not deleted, or null. */
    private JsonObject task(String taskId) {
        JsonObject h = find("homework", "taskId", taskId);
        return h == null || num(h, "deleted") != 0 ? null : h;
    }

    private JsonObject toggle(String teacherId, String kind, String listName, String idField, String id, int type) {
        JsonObject item = find(listName, idField, id);
        if (item == null || num(item, "deleted") != 0) {
            return "tasks".equals(kind) ? fail("210", "作业不存在或已删除") : fail("204", "内容不存在或已删除");
        }
        List<String> ids = collected(teacherId, kind);
        if (type == 1) {
            if (!ids.contains(id)) ids.add(0, id);
            return ok(null, "收藏成功");
        } else if (type == 2) {
            ids.remove(id);
            return ok(null, "取消收藏");
        }
        return fail("203", "未知的操作类型");
    }

    private JsonObject update(JsonObject me, String field, String value) {
        me.addProperty(field, value);
        return ok(profile(me), "修改成功");
    }

    private JsonObject profile(JsonObject t) {
        return pick(t, "teacherId", "teacherName", "officeName", "headProtrait", "phone", "email", "qq", "weixin");
    }

    private List<String> collected(String teacherId, String kind) {
        return collections.computeIfAbsent(teacherId + "/" + kind, k -> new ArrayList<>());
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String listName, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : list(listName)) {
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    /** One page of the items (page from the request, 1-based) and the number of pages. */
    private static JsonObject page(List<JsonObject> items, JsonObject req) {
        int page = Math.max(1, num(req, "page"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) data.add(items.get(i));
        JsonObject result = new JsonObject();
        result.add("dataList", data);
        result.addProperty("total", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return result;
    }

    /** All items in one page. */
    private static JsonObject all(List<JsonObject> items) {
        JsonArray data = new JsonArray();
        for (JsonObject o : items) data.add(o);
        JsonObject result = new JsonObject();
        result.add("dataList", data);
        result.addProperty("total", 1);
        return result;
    }

    /** A copy of the named fields ("out=in" renames); absent fields stay absent. */
    private static JsonObject pick(JsonObject src, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            String[] names = f.split("=");
            JsonElement v = src.get(names[names.length - 1]);
            if (v != null) out.add(names[0], v.deepCopy());
        }
        return out;
    }

    static JsonObject ok(JsonElement data, String message) {
        JsonObject o = envelope(true, "200", message);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(String code, String message) {
        return envelope(false, code, message);
    }

    private static JsonObject envelope(boolean success, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("resultCode", code);
        o.addProperty("message", message);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    /** Positive when a is a newer version name than b ("1.10.0" > "1.9.2"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOrZero(x[i]) : 0, q = i < y.length ? parseOrZero(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String day(long millis) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** Seed times ("yyyy-MM-dd HH:mm" or "D-n HH:mm", n days before today) become epoch milliseconds. */
    private static void convertTimes(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) convertTimes(c);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                String k = f.getKey();
                if ((k.equals("time") || k.equals("createTime") || k.equals("checkTime")) && f.getValue().isJsonPrimitive()
                        && f.getValue().getAsJsonPrimitive().isString()) {
                    String[] parts = f.getValue().getAsString().split(" ");
                    LocalDate date = parts[0].startsWith("D-")
                            ? LocalDate.now().minusDays(Integer.parseInt(parts[0].substring(2)))
                            : LocalDate.parse(parts[0]);
                    LocalDateTime at = date.atTime(java.time.LocalTime.parse(parts[1], DateTimeFormatter.ofPattern("HH:mm")));
                    f.setValue(new com.google.gson.JsonPrimitive(at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
                } else {
                    convertTimes(f.getValue());
                }
            }
        }
    }
}
