/*
 * Stand-in for the fangping backend's list endpoints: the All tab (allList), the home feed
 * (Frontpage index), search with its per-type counts, a user's or a building's contributions,
 * collections (likeList, myLike) and follow lists. Built from the Store with paging.
 */
package fangping.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import fangping.server.Store.Company;
import fangping.server.Store.House;
import fangping.server.Store.Pinglun;
import fangping.server.Store.Refused;
import fangping.server.Store.User;
import fangping.server.Store.Wenda;

import static fangping.server.Store.filter;
import static fangping.server.Store.o;

final class Content {
    private static final int SECTION_SIZE = 5;
    private final Store s;

    Content(Store s) { this.s = s; }

    void routes(Map<String, Req.Handler> m) {
        m.put("Api.Api.allList", this::allList);
        m.put("Api.Frontpage.index", this::frontpage);
        m.put("Api.Api.search", this::search);
        m.put("User.Api.usersContribute", this::usersContribute);
        m.put("User.Profile.likeList", this::likeList);
        m.put("User.Profile.myLike", this::myLike);
        m.put("User.Profile.myFollow", r -> follows(r, true));
        m.put("User.Profile.followMe", r -> follows(r, false));
    }

    // ---- the state as sorted lists ----

    /** Answered questions for a city, newest answer first, none answered after `before`. */
    private List<Wenda> answered(String city, String before) {
        List<Wenda> l = filter(s.wendas.values(), w -> s.answered(w) && s.inCity(w, city)
                && (before.isEmpty() || w.replied.compareTo(before) <= 0));
        Store.newestFirst(l, w -> w.replied, w -> w.id);
        return l;
    }

    private List<Pinglun> comments(String city, String before) {
        List<Pinglun> l = filter(s.pingluns.values(), p -> (city.isEmpty() || s.houses.get(p.house_id).city_id.equals(city))
                && (before.isEmpty() || p.created.compareTo(before) <= 0));
        Store.newestFirst(l, p -> p.created, p -> p.id);
        return l;
    }

    private List<Company> companies(String city) {
        return filter(s.companies.values(), c -> city.isEmpty() || c.city_id.isEmpty() || c.city_id.equals(city));
    }

    private static <T> List<T> byLikes(List<T> list, Store st, String kind, java.util.function.Function<T, String> id) {
        List<T> l = new ArrayList<>(list);
        l.sort(Comparator.comparing((T t) -> -Store.count(st.likes, kind + ":" + id.apply(t))));
        return l;
    }

    private List<User> role(String role) {
        List<User> l = s.withRole(role);
        l.sort(Comparator.comparing((User u) -> -Store.count(s.follows, u.id)));
        return l;
    }

    // ---- endpoints ----

    private JsonElement allList(Req r) {
        User me = r.guest();
        String city = r.get("city_id"), before = r.lastTime();
        switch (r.get("type")) {
            case "1":
                return r.rows(answered(city, before), w -> s.wendaRow(w, me));
            case "2": {
                // Houses by their latest comment (NewCommentBean).
                List<House> l = new ArrayList<>();
                for (Pinglun p : comments(city, before)) {
                    House h = s.houses.get(p.house_id);
                    if (!l.contains(h)) l.add(h);
                }
                return r.rows(l, h -> s.houseRow(h, me));
            }
            case "3":
                return r.rows(role("1"), u -> s.userRow(u, me));
            case "4":
                return r.rows(companies(city), s::companyRow);
            case "5":
                return r.rows(role("2"), u -> s.userRow(u, me));
            default:
                throw new Refused("参数错误");
        }
    }

    private JsonObject section(String city, String place, List<? extends Object> rows, Req r, boolean first) {
        JsonArray img = new JsonArray();
        if (first) for (Store.Banner b : s.banners) {
            if (b.place.equals(place) && b.city_id.equals(city)) {
                img.add(o("img", s.url(b.img), "title", b.title, "url", "1".equals(b.url_type) ? s.url(b.url) : b.url,
                        "url_type", b.url_type, "city_id", b.city_id));
            }
        }
        JsonArray words = new JsonArray();
        User me = r.guest();
        int page = first ? 1 : Math.max(1, Integer.parseInt(r.get("page").trim()));
        for (int i = (page - 1) * SECTION_SIZE; i < Math.min(rows.size(), page * SECTION_SIZE); i++) {
            Object row = rows.get(i);
            words.add(row instanceof Wenda ? s.wendaRow((Wenda) row, me) : s.pinglunRow((Pinglun) row, me));
        }
        return o("img_data", img, "word_data", words);
    }

    /** Home feed: type 1 questions and 2 comments in sections (AskRoomBean), 3 judges, 4 agencies. */
    private JsonElement frontpage(Req r) {
        User me = r.guest();
        String city = r.get("city_id");
        String type = r.get("type");
        if ("3".equals(type)) return r.rows(role("1"), u -> s.userRow(u, me));
        if ("4".equals(type)) return r.rows(companies(city), s::companyRow);
        if (!"1".equals(type) && !"2".equals(type)) throw new Refused("参数错误");
        boolean first;
        try { first = r.get("page").trim().isEmpty() || Integer.parseInt(r.get("page").trim()) <= 1; }
        catch (NumberFormatException e) { throw new Refused("参数错误"); }
        if ("1".equals(type)) {
            List<Wenda> all = answered(city, "");
            return o("toutiao", section(city, "toutiao", all, r, first),
                    "daka", section(city, "daka", filter(all, w -> "1".equals(s.users.get(w.professor_id).role)), r, first),
                    "jingjiren", section(city, "jingjiren", filter(all, w -> "2".equals(s.users.get(w.professor_id).role)), r, first),
                    "caini", section(city, "caini", byLikes(all, s, "1", w -> w.id), r, first));
        }
        List<Pinglun> all = comments(city, "");
        return o("dianping", section(city, "dianping", all, r, first),
                "daka", section(city, "daka", filter(all, p -> "1".equals(s.users.get(p.uid).role)), r, first),
                "jingjiren", section(city, "jingjiren", filter(all, p -> "2".equals(s.users.get(p.uid).role)), r, first),
                "caini", section(city, "caini", byLikes(all, s, "2", p -> p.id), r, first));
    }

    private static boolean hit(String text, String... fields) {
        for (String f : fields) if (f != null && f.contains(text)) return true;
        return false;
    }

    /** Substring search over all cities; type 0 answers the count of every other type. */
    private JsonElement search(Req r) {
        User me = r.guest();
        String text = r.get("text").trim(), companyId = r.get("companyid");
        Company company = companyId.isEmpty() ? null : s.companies.get(companyId);
        if (!companyId.isEmpty() && company == null) throw new Refused("机构不存在");
        List<House> houses = filter(company == null ? s.houses.values() : s.companyHouses(company),
                h -> hit(text, h.name, h.street, h.tag, s.districtName(h)));
        List<User> agents = filter(s.withRole("2"), u -> (company == null || company.id.equals(u.company_id))
                && hit(text, u.username, u.title, u.info, u.field, u.tag));
        List<User> judges = filter(s.withRole("1"), u -> hit(text, u.username, u.title, u.info, u.tag));
        List<Wenda> wendas = filter(answered("", ""), w -> hit(text, w.content, w.reply_content, w.house_name));
        List<Pinglun> comments = filter(comments("", ""), p -> hit(text, p.content, s.houses.get(p.house_id).name));
        switch (r.get("type")) {
            case "0": {
                JsonArray a = new JsonArray();
                String[] labels = {"楼盘", "经纪人", "房评师", "问答", "点评"};
                int[] counts = {houses.size(), agents.size(), judges.size(), wendas.size(), comments.size()};
                for (int i = 0; i < 5; i++) {
                    if (counts[i] > 0) a.add(o("type", i + 1, "content", labels[i], "amount", counts[i]));
                }
                return a;
            }
            case "1": return r.rows(houses, h -> s.houseRow(h, me));
            case "2": return r.rows(agents, u -> s.userRow(u, me));
            case "3": return r.rows(judges, u -> s.userRow(u, me));
            case "4": return r.rows(wendas, w -> s.wendaRow(w, me));
            case "5": return r.rows(comments, p -> s.pinglunRow(p, me));
            default: throw new Refused("参数错误");
        }
    }

    /** Pinned items first (latest pin first), the rest in the given order; marks "top". */
    private <T> List<T> pinnedFirst(List<T> list, String uid, String type, java.util.function.Function<T, String> id) {
        List<T> l = new ArrayList<>(list);
        l.sort(Comparator.comparing((T t) -> -s.pin(uid, type, id.apply(t))));
        return l;
    }

    /**
     * User mode (uid): 1 questions uid answered, 2 uid's comments, 3 houses uid recommends.
     * House mode (id): 1 its answered questions, 2 comments by professionals, 4 by plain users.
     */
    private JsonElement usersContribute(Req r) {
        User me = r.guest();
        String type = r.get("type");
        if (!r.get("uid").isEmpty()) {
            User u = s.user(r.get("uid"), "用户不存在");
            switch (type) {
                case "1": return r.rows(pinnedFirst(filter(answered("", ""), w -> w.professor_id.equals(u.id)), u.id, "1", w -> w.id),
                        w -> s.wendaRow(w, me));
                case "2": return r.rows(pinnedFirst(filter(comments("", ""), p -> p.uid.equals(u.id)), u.id, "2", p -> p.id),
                        p -> s.pinglunRow(p, me));
                case "3": {
                    List<House> l = new ArrayList<>();
                    for (String id : Store.keys(s.recommends, u.id)) l.add(s.houses.get(id));
                    return r.rows(pinnedFirst(l, u.id, "2", h -> h.id), h -> {
                        JsonObject row = s.houseRow(h, me);
                        row.addProperty("top", Store.flag(s.pin(u.id, "2", h.id) > 0));
                        return row;
                    });
                }
                default: throw new Refused("参数错误");
            }
        }
        House h = s.house(r.get("id"));
        switch (type) {
            case "1": return r.rows(filter(answered("", ""), w -> h.id.equals(w.house_id)), w -> s.wendaRow(w, me));
            case "2": return r.rows(filter(s.commentsOn(h.id), p -> !"0".equals(s.users.get(p.uid).role)), p -> s.pinglunRow(p, me));
            case "4": return r.rows(filter(s.commentsOn(h.id), p -> "0".equals(s.users.get(p.uid).role)), p -> s.pinglunRow(p, me));
            default: throw new Refused("参数错误");
        }
    }

    /** Collections (likes): type 1 houses, type 2 questions and comments, latest first. */
    private JsonElement likeList(Req r) {
        User me = r.me();
        boolean houses = "1".equals(r.get("type"));
        if (!houses && !"2".equals(r.get("type"))) throw new Refused("参数错误");
        List<JsonObject> rows = new ArrayList<>();
        for (String key : Store.keys(s.likes, me.id)) {
            String kind = key.substring(0, 1), id = key.substring(2);
            if (houses && "3".equals(kind) && s.houses.containsKey(id)) rows.add(s.houseRow(s.houses.get(id), me));
            if (!houses && "1".equals(kind) && s.wendas.containsKey(id)) rows.add(s.wendaRow(s.wendas.get(id), me));
            if (!houses && "2".equals(kind) && s.pingluns.containsKey(id)) rows.add(s.pinglunRow(s.pingluns.get(id), me));
        }
        return r.rows(rows, x -> x);
    }

    private JsonElement myLike(Req r) {
        User me = r.me();
        int houses = 0, content = 0;
        for (String key : Store.keys(s.likes, me.id)) {
            if (key.startsWith("3:")) houses++; else content++;
        }
        return o("like_house", houses, "like_content", content);
    }

    /** myFollow: whom the token user follows; followMe: who follows the token user. */
    private JsonElement follows(Req r, boolean mine) {
        User me = r.me();
        List<User> l = new ArrayList<>();
        if (mine) {
            for (String id : Store.keys(s.follows, me.id)) if (s.users.containsKey(id)) l.add(s.users.get(id));
        } else {
            for (User u : s.users.values()) if (Store.has(s.follows, u, me.id)) l.add(u);
        }
        return r.rows(l, u -> s.userRow(u, me));
    }
}
