// Stand-in for the app's content servers: computes every endpoint's answer from the data file and the request params.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * One method per endpoint family, chosen by a switch on the endpoint name. Keys of the replies
 * follow the app's bean field names. Lists are newest (highest id) first where they page.
 */
class ContentHandler {

    private static final int PAGE = 10;

    private final JsonObject data;
    private final Map<Integer, JsonObject> catById = new HashMap<>();
    /** file name -> title, for every .pdf/.png/.jpg named anywhere in the data file. */
    private final Map<String, String> files = new HashMap<>();
    private final List<JsonObject> errorReports = new ArrayList<>();

    ContentHandler(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        // The data's dates are relative to its "anchorDate": at load each moves by (today - anchor) days,
        // so the newest data is always today's (article/book updatedAt, video date, yyyyMMdd ids of date quizzes).
        long days = data.has("anchorDate") ? ChronoUnit.DAYS.between(LocalDate.parse(data.get("anchorDate").getAsString()), LocalDate.now()) : 0;
        for (JsonObject o : list("articles")) shiftDate(o, "updatedAt", days);
        for (JsonObject o : list("books")) shiftDate(o, "updatedAt", days);
        for (JsonObject o : list("videos")) shiftDate(o, "date", days);
        for (JsonObject o : list("questions")) shiftDate(o, "mockTestId", days);
        for (JsonObject c : list("categories")) catById.put(num(c, "id"), c);
        collectFiles(data, null);
    }

    JsonElement answer(String endpoint, Map<String, String> p, String base) {
        switch (endpoint) {
            case "get-home-data":
                return homeData(intParam(p, "parent_id"), lang(p.get("id")));
            case "get-subcategories-tree":
                return wrap(tree(intParam(p, "id")), "image_path", base + "images/");
            case "get-home-page-extra-data":
                return homeExtra(lang(p.get("application_id")), base);
            case "get-home-page-extra-data-v2":
                return homeExtraV2(p, base);
            case "get-important-update-ids":
                return impIds(lang(p.get("id")));
            case "get-previous-content-by-cat-id":
                return articlesBefore(intParam(p, "id"), longParam(p, "max_content_id"), PAGE);
            case "get-content-and-subcat-ids-by-cat-id":
                return articleIds(intParam(p, "id"), longParam(p, "max_content_id"));
            case "get-content-by-id":
                JsonObject a = find("articles", "id", intParam(p, "id"));
                return a == null ? JsonNull.INSTANCE : a;
            case "get-content-by-product-ids-array":
                return articlesByIds(p.get("id_array"));
            case "get-contents-by-next-or-previous-date":
                return articlesByDate(intParam(p, "id"), p.get("date"), intParam(p, "is_previous_or_next"));
            case "gk-mock-data":
                return localMockData(lang(p.get("id")));
            case "gk-mock-list":
                return localMockList(lang(p.get("id")));
            case "get-sub-cats-titles-with-ids":
                return subjects(intParam(p, "id"));
            case "get-ncrt-content-v3":
                return wrap(books(intParam(p, "id"), intParam(p, "max_content_id")), "pdf_path", base + "pdf/");
            case "download-mock-test":
                return array(filter("questions", q -> num(q, "catId") == intParam(p, "cat_id") && num(q, "mockTestId") == intParam(p, "id")));
            case "get-mcq-by-cat-id":
                return mcqByCat(intParam(p, "cat_id"), p.get("sub_cat_ids"), intParam(p, "limit"));
            case "get-user-rank":
                return rank(intParam(p, "cat_id"), intParam(p, "test_id"), p.get("user_id"));
            case "post-user-paid-categories":
                return status(p);
            case "send-error":
                return sendError(p);
            case "translate":
                return translate(p.get("text"), p.get("lang"));
            case "get-video-categories":
                return wrap(array(filter("videoCategories", o -> num(o, "contentId") == intParam(p, "id"))), null, null);
            case "get-cat-details-by-cat-id":
                return wrap(array(filter("videoCategories", o -> num(o, "id") == intParam(p, "id"))), null, null);
            case "get-video-list":
                return wrap(videos(intParam(p, "id"), p.get("date"), null, intParam(p, "max_content_id"), base), "image_path", base + "images/");
            case "get-video-bookmarks":
                return wrap(videos(0, null, p.get("user_id") == null ? "" : p.get("user_id"), intParam(p, "max_content_id"), base), "image_path", base + "images/");
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- categories

    /** The children of parentId; for parent 0 every category of the app's language. */
    private JsonArray homeData(int parentId, String lang) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list("categories")) {
            if (parentId == 0 ? inLang(num(c, "id"), lang) : num(c, "parent_id") == parentId) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(c, "id"));
                o.addProperty("parent_id", num(c, "parent_id"));
                o.addProperty("title", str(c, "title"));
                o.addProperty("image", str(c, "image"));
                o.addProperty("categoryType", num(c, "categoryType"));
                out.add(o);
            }
        }
        return out;
    }

    private List<JsonObject> children(int parentId) {
        List<JsonObject> kids = filter("categories", c -> num(c, "parent_id") == parentId);
        kids.sort(Comparator.comparingInt(c -> num(c, "ranking")));
        return kids;
    }

    /** Children of parentId as ServerCatListBean nodes, each with its own children in catBeans. */
    private JsonArray tree(int parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : children(parentId)) {
            JsonObject node = node(c);
            JsonArray kids = new JsonArray();
            for (JsonObject k : children(num(c, "id"))) kids.add(node(k));
            node.add("catBeans", kids);
            out.add(node);
        }
        return out;
    }

    private JsonObject node(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(c, "id"));
        o.addProperty("parentId", num(c, "parent_id"));
        o.addProperty("title", str(c, "title"));
        o.addProperty("image", str(c, "image"));
        o.addProperty("categoryType", num(c, "categoryType"));
        o.addProperty("ranking", num(c, "ranking"));
        return o;
    }

    private JsonArray rankBeans(int parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : children(parentId)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(c, "id"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("image", str(c, "image"));
            o.addProperty("categoryType", num(c, "categoryType"));
            out.add(o);
        }
        return out;
    }

    private boolean under(int catId, int ancestor) {
        for (int i = 0; i < 20 && catId != 0; i++) {
            if (catId == ancestor) return true;
            JsonObject c = catById.get(catId);
            catId = c == null ? 0 : num(c, "parent_id");
        }
        return false;
    }

    /** Whether the category lies under one of the language's top-level "categories". */
    private boolean inLang(int catId, String lang) {
        for (JsonElement root : langCfg(lang).getAsJsonArray("categories")) {
            if (under(catId, root.getAsInt())) return true;
        }
        return false;
    }

    private JsonArray subjects(int classId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : children(classId)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(c, "id"));
            o.addProperty("title", str(c, "title"));
            out.add(o);
        }
        return out;
    }

    /** Chapters of a subject newer than the stored max id (0 = all), oldest first. */
    private JsonArray books(int subjectId, int maxId) {
        List<JsonObject> l = filter("books", b -> num(b, "subjectId") == subjectId && num(b, "id") > maxId);
        l.sort(Comparator.comparingInt(b -> num(b, "id")));
        return array(l);
    }

    // ---------------------------------------------------------------- home extras

    private String lang(String appId) {
        return appId != null && appId.toLowerCase().contains("hindi") ? "hindi" : "english";
    }

    private JsonObject langCfg(String lang) {
        return data.getAsJsonObject("languages").getAsJsonObject(lang);
    }

    private JsonObject homeExtra(String lang, String base) {
        JsonObject cfg = langCfg(lang);
        JsonObject o = new JsonObject();
        o.add("catRankBeans", rankBeans(num(cfg, "examTargetCatId")));
        o.add("pdfCourseRankBeans", rankBeans(num(cfg, "pdfCourseCatId")));
        o.addProperty("categoryImagePath", base + "images/");
        o.addProperty("imagePath", base + "images/");
        o.add("slidersBeanList", cfg.get("sliders"));
        o.add("impCatBeans", impIds(lang));
        o.add("oliveBoardData", cfg.get("oliveBoard"));
        return o;
    }

    private JsonObject homeExtraV2(Map<String, String> p, String base) {
        JsonObject o = new JsonObject();
        o.add("exam_target", tree(intParam(p, "parent_id")));
        o.addProperty("categoryImagePath", base + "images/");
        o.add("impCatBeans", idsUnder(intParam(p, "category_id")));
        return o;
    }

    private JsonArray impIds(String lang) {
        return idsUnder(num(langCfg(lang), "impUpdateCatId"));
    }

    /** {"id"} of every article under catId, newest first. */
    private JsonArray idsUnder(int catId) {
        List<JsonObject> l = filter("articles", a -> under(num(a, "categoryId"), catId));
        l.sort(Comparator.comparingInt((JsonObject a) -> num(a, "id")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject a : l) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(a, "id"));
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- articles

    /** Articles of a category (or its sub-categories) with id below maxId, newest first, one page. */
    private JsonArray articlesBefore(int catId, long maxId, int page) {
        List<JsonObject> l = filter("articles", a -> under(num(a, "categoryId"), catId) && num(a, "id") < maxId);
        l.sort(Comparator.comparingInt((JsonObject a) -> num(a, "id")).reversed());
        return array(l.subList(0, Math.min(page, l.size())));
    }

    /** Ids (with their sub-category) of every article of a category below maxId, newest first. */
    private JsonArray articleIds(int catId, long maxId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : articlesBefore(catId, maxId, Integer.MAX_VALUE)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(e.getAsJsonObject(), "id"));
            o.addProperty("categoryId", num(e.getAsJsonObject(), "categoryId"));
            out.add(o);
        }
        return out;
    }

    private JsonArray articlesByIds(String idArray) {
        List<Integer> ids = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(idArray == null ? "" : idArray);
        while (m.find()) ids.add(Integer.parseInt(m.group()));
        return array(filter("articles", a -> ids.contains(num(a, "id"))));
    }

    /**
     * date is yyyyMMdd. direction 1: the articles of that date; 0: of the nearest earlier date
     * that has any; 2: of the nearest later date that has any.
     */
    private JsonArray articlesByDate(int catId, String date, int direction) {
        String day = date == null || date.length() != 8 ? "" : date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        List<JsonObject> inCat = filter("articles", a -> under(num(a, "categoryId"), catId));
        String target = direction == 1 ? day : null;
        if (direction != 1) {
            for (JsonObject a : inCat) {
                String d = day(a);
                boolean ok = direction == 0 ? d.compareTo(day) < 0 : d.compareTo(day) > 0;
                if (ok && (target == null || (direction == 0 ? d.compareTo(target) > 0 : d.compareTo(target) < 0))) target = d;
            }
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : inCat) if (day(a).equals(target)) l.add(a);
        l.sort(Comparator.comparingInt((JsonObject a) -> num(a, "id")).reversed());
        return array(l);
    }

    private String day(JsonObject a) {
        String d = str(a, "updatedAt");
        return d.length() >= 10 ? d.substring(0, 10) : d;
    }

    // ---------------------------------------------------------------- mock tests

    /** Questions of the local mock tests (the ones the app bundles, listed by gk-mock-list). */
    private JsonArray localMockData(String lang) {
        JsonArray out = new JsonArray();
        for (JsonObject q : list("questions")) {
            if (testOf(q) != null && inLang(num(q, "catId"), lang)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "catId", "mockTestId", "subCatId"}) o.addProperty(k, num(q, k));
                for (String k : new String[]{"que", "optA", "optB", "optC", "optD", "ans"}) o.addProperty(k, str(q, k));
                out.add(o);
            }
        }
        return out;
    }

    /** The local mock tests of the app's language. */
    private JsonArray localMockList(String lang) {
        JsonArray out = new JsonArray();
        for (JsonObject t : filter("localMockTests", m -> inLang(num(m, "catId"), lang))) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "catId", "subCatId"}) o.addProperty(k, num(t, k));
            o.addProperty("title", str(t, "title"));
            boolean hasQuestions = !filter("questions", q -> testOf(q) == t).isEmpty();
            o.addProperty("isDownloaded", hasQuestions ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    /** Questions of a category (only of the listed sub-categories when given), at most limit (0 = all). */
    private JsonArray mcqByCat(int catId, String subCatIds, int limit) {
        List<Integer> subs = new ArrayList<>();
        for (String s : str(subCatIds).split(",")) if (s.trim().matches("\\d+")) subs.add(Integer.parseInt(s.trim()));
        List<JsonObject> l = filter("questions", q -> num(q, "catId") == catId && (subs.isEmpty() || subs.contains(num(q, "subCatId"))));
        return array(limit > 0 && l.size() > limit ? l.subList(0, limit) : l);
    }

    private JsonObject testOf(JsonObject q) {
        for (JsonObject t : list("localMockTests")) {
            if (num(t, "id") == num(q, "mockTestId") && num(t, "catId") == num(q, "catId")) return t;
        }
        return null;
    }

    /** rank = 1 + number of higher scores of the same test; total = scores of the test; 0 when the user has none. */
    private JsonObject rank(int catId, int testId, String userId) {
        List<JsonObject> scores = filter("scores", s -> num(s, "catId") == catId && num(s, "testId") == testId);
        Double mine = null;
        for (JsonObject s : scores) if (str(s, "userId").equals(userId)) mine = s.get("score").getAsDouble();
        int rank = 0;
        if (mine != null) {
            rank = 1;
            for (JsonObject s : scores) if (s.get("score").getAsDouble() > mine) rank++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("userTestRank", rank);
        o.addProperty("totalCount", scores.size());
        return o;
    }

    // ---------------------------------------------------------------- misc

    /** status 1 when a user id and a selection were sent, else 0. */
    private JsonObject status(Map<String, String> p) {
        JsonObject o = new JsonObject();
        boolean ok = !str(p.get("user_id")).isEmpty() && !"null".equals(p.get("user_id")) && !str(p.get("data")).isEmpty();
        o.addProperty("status", ok ? 1 : 0);
        return o;
    }

    private synchronized JsonObject sendError(Map<String, String> p) {
        JsonObject report = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) report.addProperty(e.getKey(), e.getValue());
        errorReports.add(report);
        JsonObject o = new JsonObject();
        o.addProperty("status", str(p.get("message")).isEmpty() ? "failure" : "success");
        o.addProperty("id", errorReports.size());
        return o;
    }

    /** Meaning from the word list of the language pair ("en-hi" or "hi-en"); an unknown word gives code 404 and no text. */
    private JsonObject translate(String text, String lang) {
        String pair = lang == null ? "en-hi" : lang;
        String word = str(text).trim().replaceAll("^[\\p{Punct}\\s]+|[\\p{Punct}\\s]+$", "").toLowerCase();
        JsonObject words = data.getAsJsonObject("words").getAsJsonObject(pair);
        JsonObject o = new JsonObject();
        JsonArray out = new JsonArray();
        boolean found = words != null && words.has(word);
        if (found) out.add(words.get(word).getAsString());
        o.addProperty("code", found ? 200 : 404);
        o.addProperty("lang", pair);
        o.add("text", out);
        return o;
    }

    /** Videos of a category (optionally of one date) or bookmarked by a user, below maxId (0 = newest), newest first. */
    private JsonArray videos(int catId, String date, String userId, int maxId, String base) {
        List<Integer> marked = new ArrayList<>();
        if (userId != null) {
            for (JsonObject b : list("videoBookmarks")) if (str(b, "userId").equals(userId)) marked.add(num(b, "videoId"));
        }
        List<JsonObject> l = filter("videos", v -> (userId != null ? marked.contains(num(v, "id")) : num(v, "catId") == catId)
                && (date == null || date.isEmpty() || date.equals(str(v, "date")))
                && (maxId <= 0 || num(v, "id") < maxId));
        l.sort(Comparator.comparingInt((JsonObject v) -> num(v, "id")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject v : l.subList(0, Math.min(PAGE, l.size()))) {
            JsonObject o = v.deepCopy();
            String pdf = str(v, "pdf");
            if (!pdf.isEmpty() && !pdf.startsWith("http")) o.addProperty("pdf", base + "pdf/" + pdf);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- files

    /** Bytes of a file named in the data file: a one-page PDF showing its title, or a PNG tile. */
    byte[] file(String name) {
        String title = files.get(name);
        if (title == null) return null;
        return name.toLowerCase().endsWith(".pdf") ? pdf(title) : png(name.hashCode());
    }

    private void collectFiles(JsonElement e, String title) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String t = o.has("title") && o.get("title").isJsonPrimitive() ? o.get("title").getAsString() : title;
            for (Map.Entry<String, JsonElement> en : o.entrySet()) collectFiles(en.getValue(), t);
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) collectFiles(x, title);
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            String lower = v.toLowerCase();
            if (lower.endsWith(".pdf") || lower.endsWith(".png") || lower.endsWith(".jpg")) {
                String name = v.substring(v.lastIndexOf('/') + 1);
                files.put(name, title == null ? name : title);
            }
        }
    }

    private static byte[] pdf(String title) {
        String text = title.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A 48x48 single-colour PNG whose colour comes from seed. */
    private static byte[] png(int seed) {
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (seed >> 16);
                raw[i++] = (byte) (seed >> 8);
                raw[i++] = (byte) seed;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) compressed.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.write(t, 0, 4);
        out.write(body, 0, body.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---------------------------------------------------------------- helpers

    /** Moves a "yyyy-MM-dd..." string or a yyyyMMdd number by days; other values stay. */
    private static void shiftDate(JsonObject o, String k, long days) {
        String v = str(o, k);
        try {
            if (v.matches("\\d{8}")) {
                o.addProperty(k, Integer.parseInt(LocalDate.parse(v, DateTimeFormatter.BASIC_ISO_DATE).plusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE)));
            } else if (v.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                o.addProperty(k, LocalDate.parse(v.substring(0, 10)).plusDays(days) + v.substring(10));
            }
        } catch (DateTimeParseException e) {
            // not a date: kept as it is
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        if (data.has(key)) for (JsonElement e : data.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private List<JsonObject> filter(String key, Predicate<JsonObject> test) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(key)) if (test.test(o)) l.add(o);
        return l;
    }

    private JsonObject find(String key, String field, int value) {
        for (JsonObject o : list(key)) if (num(o, field) == value) return o;
        return null;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    /** {"data": list} plus one extra string key when given. */
    private static JsonObject wrap(JsonArray list, String key, String value) {
        JsonObject o = new JsonObject();
        o.add("data", list);
        if (key != null) o.addProperty(key, value);
        return o;
    }

    private static int num(JsonObject o, String k) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static int intParam(Map<String, String> p, String k) {
        return (int) Math.min(Integer.MAX_VALUE, longParam(p, k));
    }

    private static long longParam(Map<String, String> p, String k) {
        try {
            return Long.parseLong(str(p.get(k)).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
