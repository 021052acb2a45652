/*
 * Stand-in for the fangping backend's database: the in-memory state of the backend stand-in,
 * seeded from seed.json, with the rows (beans) the endpoints build from it. Every count, flag
 * and balance is computed from this state. Callers hold the BackendServer lock.
 */
package fangping.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

final class Store {
    static final class Named { String id, name; }
    static final class District { String id, name; List<Named> areas = new ArrayList<>(); }
    static final class City { String city_id, name; List<District> districts = new ArrayList<>(); }
    static final class Range { String id, name; double min, max; }
    static final class PriceGroup { String id, name; List<Range> child = new ArrayList<>(); }
    static final class ExtraGroup { String id, name; List<Named> child = new ArrayList<>(); }
    static final class Filters { List<PriceGroup> price; List<Named> type; List<ExtraGroup> extra; }
    static final class House {
        String id, city_id, district, area, type, name, price, grade, tag, street, kaipan, kaipan_intro, telephone, img, x, y, is_sale;
        List<String> album = new ArrayList<>(), brokers = new ArrayList<>();
    }
    static final class User {
        String id, phone, pwd, username, avatar, role, title, info, tag, field, answer_price, im_price, company_id, is_push;
        BigDecimal balance;
    }
    static final class Company { String id, city_id, name, intro, info, img, head_img, tag, is_push, recommend_broker, created; }
    static final class Card { String id, kind, name, price, description, img, thumb, end_date; List<String> house = new ArrayList<>(); }
    static final class Banner { String city_id, place, img, title, url, url_type; }
    static final class Wenda {
        String id, quizzer_id, professor_id, house_id, house_name, type, price, content, reply_content, created, replied;
        int shang;
    }
    static final class Pinglun { String id, uid, house_id, content, created; List<String> img = new ArrayList<>(); int shang; }
    static final class Message { String id, to, from, type, direct, content, check, created; }
    static final class Room { String uid, title, img, created; boolean live; Set<String> audience = new LinkedHashSet<>(), muted = new HashSet<>(); }
    static final class Entry { String title, money, created; }
    static final class Seed {
        Map<String, String> settings; List<City> cities; Filters filters; List<House> houses; List<User> users;
        List<Company> companies; List<Card> cards; List<Banner> banners; List<Wenda> wendas; List<Pinglun> pingluns;
    }

    /** Thrown by a handler to refuse a request: the answer is status 0 with this msg. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String msg) { super(msg); }
    }

    final String base;
    final Random random = new Random();
    final Map<String, String> settings;
    final List<City> cities;
    final Filters filters;
    final List<Banner> banners;
    final Map<String, House> houses = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, Card> cards = new LinkedHashMap<>();
    final Map<String, Wenda> wendas = new LinkedHashMap<>();
    final Map<String, Pinglun> pingluns = new LinkedHashMap<>();
    final Map<String, Message> messages = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();        // token -> uid
    final Map<String, String> codes = new HashMap<>();         // phone -> unused SMS code
    final Map<String, String> sentCodes = new HashMap<>();     // phone -> last SMS code sent
    final Map<String, String> oauth = new HashMap<>();         // "Qq:openid" -> uid
    // uid -> ordered keys: likes/zans "1:wendaId", "2:pinglunId", "3:houseId"; follows uids;
    // recommends house ids; owned card ids. Insertion order = time order.
    final Map<String, Set<String>> likes = new HashMap<>(), zans = new HashMap<>(), follows = new HashMap<>(),
            recommends = new HashMap<>(), owned = new HashMap<>();
    final Map<String, Long> tops = new HashMap<>();            // "uid:type:id" -> pin order
    final Set<String> peeks = new HashSet<>();                 // "uid:wendaId" bought with toutou
    final Map<String, Long> chats = new HashMap<>();           // "from>to" -> paid chat valid until (ms)
    final Map<String, String> watching = new HashMap<>();      // uid -> room (host uid) last watched
    final Map<String, List<Entry>> wallet = new HashMap<>();   // uid -> money movements, oldest first
    final Map<String, byte[]> uploads = new HashMap<>();       // image name -> bytes posted by the app
    final List<JsonObject> feedback = new ArrayList<>(), applications = new ArrayList<>();
    private int nextId = 100;
    private long topSeq;

    Store(String base) {
        this.base = base;
        Seed seed;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        settings = seed.settings;
        cities = seed.cities;
        filters = seed.filters;
        banners = seed.banners;
        for (House h : seed.houses) houses.put(h.id, h);
        for (User u : seed.users) users.put(u.id, u);
        for (Company c : seed.companies) companies.put(c.id, c);
        for (Card c : seed.cards) cards.put(c.id, c);
        for (Wenda w : seed.wendas) wendas.put(w.id, w);
        for (Pinglun p : seed.pingluns) pingluns.put(p.id, p);
    }

    // ---- small helpers ----

    String newId() { return String.valueOf(nextId++); }

    long nextTop() { return ++topSeq; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String date(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    /** "2026-01-10 12:30:00" shown as "2026-01-10 12:30"; empty stays empty. */
    static String shortDate(String d) { return d == null || d.length() < 16 ? (d == null ? "" : d) : d.substring(0, 16); }

    static String flag(boolean b) { return b ? "1" : "0"; }

    static String money(BigDecimal m) { return m.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    /** A price string as a number; empty or bad input counts as 0. */
    static BigDecimal price(String s) {
        try { return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim()); }
        catch (NumberFormatException e) { return BigDecimal.ZERO; }
    }

    static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return Double.NaN; }
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object from key/value pairs; values become strings unless they are JSON already. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : new JsonPrimitive(v == null ? "" : String.valueOf(v)));
        }
        return o;
    }

    static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) a.add(s);
        return a;
    }

    static <T> List<T> filter(Iterable<T> all, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (p.test(t)) out.add(t);
        return out;
    }

    /** Newest first by the "yyyy-MM-dd HH:mm:ss" text, then by the larger id. */
    static <T> void newestFirst(List<T> list, java.util.function.Function<T, String> created, java.util.function.Function<T, String> id) {
        list.sort(Comparator.comparing(created).thenComparing(t -> Long.parseLong(id.apply(t))).reversed());
    }

    /** An image name from state as a URL served by this server; URLs and data URIs pass. */
    String url(String name) {
        if (name == null || name.isEmpty()) return "";
        if (name.startsWith("http") || name.startsWith("data:")) return name;
        return name.startsWith("/") ? base + name : base + "/img/" + name;
    }

    JsonArray urls(List<String> names) {
        JsonArray a = new JsonArray();
        for (String n : names) a.add(url(n));
        return a;
    }

    /** Stores a posted image (a data URI or plain base64) and returns its name. */
    String saveImage(String data) {
        if (data == null || data.trim().isEmpty()) return "";
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) data = data.substring(comma + 1);
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(data);
            if (bytes.length == 0) throw new IllegalArgumentException();
            String name = "up" + newId() + ".jpg";
            uploads.put(name, bytes);
            return name;
        } catch (IllegalArgumentException e) {
            throw new Refused("图片格式不正确");
        }
    }

    // ---- relations ----

    static boolean has(Map<String, Set<String>> m, User me, String key) {
        return me != null && m.containsKey(me.id) && m.get(me.id).contains(key);
    }

    static int count(Map<String, Set<String>> m, String key) {
        int n = 0;
        for (Set<String> s : m.values()) if (s.contains(key)) n++;
        return n;
    }

    static void set(Map<String, Set<String>> m, User me, String key, boolean on) {
        Set<String> s = m.get(me.id);
        if (s == null) m.put(me.id, s = new LinkedHashSet<>());
        if (on) { s.remove(key); s.add(key); } else s.remove(key);
    }

    /** The keys of one user, newest first. */
    static List<String> keys(Map<String, Set<String>> m, String uid) {
        List<String> l = new ArrayList<>(m.containsKey(uid) ? m.get(uid) : Collections.<String>emptySet());
        Collections.reverse(l);
        return l;
    }

    long pin(String uid, String type, String id) {
        Long v = tops.get(uid + ":" + type + ":" + id);
        return v == null ? 0 : v;
    }

    // ---- lookups that refuse ----

    User user(String id, String msg) {
        User u = users.get(id);
        if (u == null) throw new Refused(msg);
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    House house(String id) {
        House h = houses.get(id);
        if (h == null) throw new Refused("楼盘不存在");
        return h;
    }

    Wenda wenda(String id) {
        Wenda w = wendas.get(id);
        if (w == null) throw new Refused("问题不存在");
        return w;
    }

    Pinglun pinglun(String id) {
        Pinglun p = pingluns.get(id);
        if (p == null) throw new Refused("点评不存在");
        return p;
    }

    City city(String id) {
        for (City c : cities) if (c.city_id.equals(id)) return c;
        throw new Refused("城市不存在");
    }

    String districtName(House h) {
        for (City c : cities) for (District d : c.districts) if (d.id.equals(h.district)) return d.name;
        return "";
    }

    List<User> withRole(String role) { return filter(users.values(), u -> role.equals(u.role)); }

    List<User> staff(Company c) { return filter(users.values(), u -> "2".equals(u.role) && c.id.equals(u.company_id)); }

    /** Houses an agency sells: those with one of its agents as broker. */
    List<House> companyHouses(Company c) {
        List<User> staff = staff(c);
        return filter(houses.values(), h -> { for (User u : staff) if (h.brokers.contains(u.id)) return true; return false; });
    }

    List<Pinglun> commentsOn(String houseId) {
        List<Pinglun> l = filter(pingluns.values(), p -> p.house_id.equals(houseId));
        newestFirst(l, p -> p.created, p -> p.id);
        return l;
    }

    boolean answered(Wenda w) { return w.reply_content != null && !w.reply_content.isEmpty(); }

    /** A paid answer stays locked for everyone but the asker, the answerer and its buyers. */
    boolean locked(Wenda w, User me) {
        if (price(w.price).signum() <= 0 || !answered(w)) return false;
        return me == null || !(me.id.equals(w.quizzer_id) || me.id.equals(w.professor_id) || peeks.contains(me.id + ":" + w.id));
    }

    /** The city of a question is its house's; a question without a house shows in every city. */
    boolean inCity(Wenda w, String city) {
        House h = houses.get(w.house_id);
        return city.isEmpty() || h == null || h.city_id.equals(city);
    }

    // ---- money ----

    void log(User u, String title, BigDecimal amount) {
        Entry e = new Entry();
        e.title = title;
        e.money = (amount.signum() > 0 ? "+" : "") + money(amount);
        e.created = now();
        if (!wallet.containsKey(u.id)) wallet.put(u.id, new ArrayList<Entry>());
        wallet.get(u.id).add(e);
    }

    /** Moves amount from payer to payee (none: the money leaves), refusing a short balance. */
    void transfer(User payer, User payee, BigDecimal amount, String title) {
        if (amount.signum() <= 0) return;
        if (payer.balance.compareTo(amount) < 0) throw new Refused("余额不足");
        payer.balance = payer.balance.subtract(amount);
        log(payer, payee == null ? title : title + "（" + payee.username + "）", amount.negate());
        if (payee != null) {
            payee.balance = payee.balance.add(amount);
            log(payee, title + "收入（" + payer.username + "）", amount);
        }
    }

    /**
     * Charges me for something priced amount by the request's pay_type: "0" only when it is
     * free, "1" from the balance to payee, "2"/"3" an Alipay/WeChat order payload that moves no
     * money and grants nothing. Returns that payload, or null when the caller may grant.
     */
    JsonObject charge(Req r, User me, BigDecimal amount, User payee, String title) {
        String type = r.get("pay_type");
        String no = "FP" + System.currentTimeMillis() + newId();
        String fee = money(amount);
        if ("2".equals(type)) {
            // Unlike a real Alipay order string, this one carries a fixed partner value, and its
            // sign is base64 over the hex SHA-256 of the string rather than a signature made with
            // a merchant's private key. Alipay would therefore not accept it, and no payment made
            // through this branch ever reaches the store.
            String str = "partner=\"2088000000000000\"&out_trade_no=\"" + no + "\"&subject=\"" + title
                    + "\"&total_fee=\"" + fee + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
            return o("str", str, "sign", Base64.getEncoder().encodeToString(sha256(str).getBytes(StandardCharsets.UTF_8)));
        }
        if ("3".equals(type)) {
            String nonce = Long.toHexString(random.nextLong()), stamp = String.valueOf(System.currentTimeMillis() / 1000);
            String prepay = "wx" + no;
            // Unlike a real WeChat Pay order, the appid and partnerid here are fixed and the
            // prepayid is built locally instead of being issued by WeChat's order API. The sign is
            // a truncated SHA-256 digest, not one made with a merchant key, so the WeChat SDK
            // would not complete this payment.
            return o("appid", "wxfangpingstandin", "partnerid", "1900000000", "prepayid", prepay, "package", "Sign=WXPay",
                    "packageX", "Sign=WXPay", "noncestr", nonce, "timestamp", stamp,
                    "sign", sha256(prepay + nonce + stamp).substring(0, 32).toUpperCase());
        }
        if ("1".equals(type)) {
            transfer(me, payee, amount, title);
            return null;
        }
        if ("0".equals(type) || type.isEmpty()) {
            if (amount.signum() > 0) throw new Refused("该服务需要付费，请先支付");
            return null;
        }
        throw new Refused("不支持的支付方式");
    }

    /** Adds a message to user `to`: type 1 system, 2 question to answer (direct = wenda id), 3 chat. */
    void notify(String to, String type, String from, String direct, String content) {
        Message m = new Message();
        m.id = newId();
        m.to = to;
        m.type = type;
        m.from = from;
        m.direct = direct;
        m.content = content;
        m.check = "0";
        m.created = now();
        messages.put(m.id, m);
    }

    // ---- rows (the beans the app parses) ----

    static String roleName(String role) {
        return "1".equals(role) ? "房评师" : "2".equals(role) ? "经纪人" : "普通用户";
    }

    /** ExpertBean, AllManagerBean, MyConcernBean, UserDetailBean and CompanyUser in one. */
    JsonObject userRow(User u, User me) {
        return o("id", u.id, "uid", u.id, "username", u.username, "avatar", url(u.avatar), "role", u.role,
                "role_name", roleName(u.role), "title", u.title, "info", u.info, "tag", u.tag, "field", u.field,
                "is_push", u.is_push, "telephone", "2".equals(u.role) ? u.phone : "", "answer_price", u.answer_price,
                "im_price", u.im_price, "follow", count(follows, u.id), "is_follow", flag(has(follows, me, u.id)),
                "company_id", u.company_id);
    }

    private void person(JsonObject o, String prefix, User u) {
        o.addProperty(prefix + "id", u == null ? "" : u.id);
        o.addProperty(prefix + "name", u == null ? "" : u.username);
        o.addProperty(prefix + "avatar", u == null ? "" : url(u.avatar));
        o.addProperty(prefix + "title", u == null ? "" : u.title);
        o.addProperty(prefix + "role", u == null ? "" : u.role);
    }

    /** AllListBean, WordDataBean and the question rows; a locked answer hides its text. */
    JsonObject wendaRow(Wenda w, User me) {
        String k = "1:" + w.id;
        House h = houses.get(w.house_id);
        boolean locked = locked(w, me);
        JsonObject o = o("id", w.id, "contentType", "2", "type", w.type, "content", w.content, "price", w.price,
                "reply_content", locked ? "" : w.reply_content, "reply_date", shortDate(w.replied),
                "create_date", shortDate(w.created), "house_id", w.house_id, "house_name", h == null ? w.house_name : h.name,
                "check_type", locked ? "2" : "1", "like", count(likes, k), "zan", count(zans, k), "shang", w.shang,
                "is_like", flag(has(likes, me, k)), "is_zan", flag(has(zans, me, k)),
                "top", flag(pin(w.professor_id, "1", w.id) > 0));
        person(o, "professor_", users.get(w.professor_id));
        person(o, "quizzer_", users.get(w.quizzer_id));
        return o;
    }

    /** UserCommentBean, FPSearchCommentBean, WordDataBean and the comment rows. */
    JsonObject pinglunRow(Pinglun c, User me) {
        String k = "2:" + c.id;
        House h = houses.get(c.house_id);
        JsonObject o = o("id", c.id, "contentType", "1", "content", c.content, "reply_content", "",
                "data", shortDate(c.created), "date", shortDate(c.created), "create_date", shortDate(c.created),
                "house_id", c.house_id, "house_name", h == null ? "" : h.name, "check_type", "1",
                "like", count(likes, k), "zan", count(zans, k), "shang", c.shang,
                "is_like", flag(has(likes, me, k)), "is_zan", flag(has(zans, me, k)), "top", flag(pin(c.uid, "2", c.id) > 0));
        o.add("img", urls(c.img));
        person(o, "professor_", users.get(c.uid));
        return o;
    }

    /** FindRoomBean, NewCommentBean and CompanyHouse. */
    JsonObject houseRow(House h, User me) {
        List<Pinglun> cs = commentsOn(h.id);
        return o("id", h.id, "name", h.name, "img", url(h.img), "grade", h.grade, "price", h.price,
                "district", districtName(h), "street", h.street, "kaipan", h.kaipan, "kaipan_intro", h.kaipan_intro,
                "tag", h.tag, "x", h.x, "y", h.y, "is_sale", h.is_sale, "sale", "1".equals(h.is_sale) ? "在售" : "待售",
                "telephone", h.telephone, "pinglun_amount", cs.size(), "new_pinglun", cs.isEmpty() ? "" : cs.get(0).content,
                "like", count(likes, "3:" + h.id), "is_like", flag(has(likes, me, "3:" + h.id)),
                "has_recommend", flag(has(recommends, me, h.id)));
    }

    /** ManagerBean: an agency with its featured agent. */
    JsonObject companyRow(Company c) {
        List<User> staff = staff(c);
        User star = users.get(c.recommend_broker);
        if (star == null && !staff.isEmpty()) star = staff.get(0);
        return o("id", c.id, "name", c.name, "img", url(c.img), "intro", c.intro, "info", c.info,
                "onsell", companyHouses(c).size(), "staff", staff.size(), "tag", c.tag, "is_push", c.is_push,
                "recommend_broker", c.recommend_broker, "sort", c.id, "role_name", roleName("2"),
                "professor_id", star == null ? "" : star.id, "professor_username", star == null ? "" : star.username,
                "professor_avatar", star == null ? "" : url(star.avatar), "professor_title", star == null ? "" : star.title,
                "professor_tag", star == null ? "" : star.tag);
    }
}
