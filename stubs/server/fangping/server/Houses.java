/*
 * Stand-in for the fangping backend's city and house endpoints: cities, home banners, the
 * house filter tree, the filtered house list and map box, building detail, cards and coupons
 * (list, detail, claim or buy), the billboard ranking and the agency detail.
 */
package fangping.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import fangping.server.Store.Card;
import fangping.server.Store.City;
import fangping.server.Store.Company;
import fangping.server.Store.District;
import fangping.server.Store.House;
import fangping.server.Store.Named;
import fangping.server.Store.Refused;
import fangping.server.Store.User;

import static fangping.server.Store.o;

final class Houses {
    private final Store s;

    Houses(Store s) { this.s = s; }

    void routes(Map<String, Req.Handler> m) {
        m.put("Api.City.districtList", this::cities);
        m.put("Api.Frontpage.lunbo", this::lunbo);
        m.put("Api.Api.houseFilter", this::houseFilter);
        m.put("House.Api.getHouseList", this::houseList);
        m.put("House.Api.houseDetail", this::houseDetail);
        m.put("House.Card.allCard", r -> cards(r, false));
        m.put("User.Profile.myCard", r -> cards(r, true));
        m.put("House.Card.cardDetail", this::cardDetail);
        m.put("House.Card.buyCard", this::buyCard);
        m.put("House.Api.billboard", this::billboard);
        m.put("House.Api.companyInfo", this::companyInfo);
    }

    private JsonElement cities(Req r) {
        r.guest();
        JsonArray a = new JsonArray();
        for (City c : s.cities) a.add(o("city_id", c.city_id, "name", c.name));
        return a;
    }

    private JsonElement lunbo(Req r) {
        r.guest();
        JsonArray a = new JsonArray();
        for (Store.Banner b : s.banners) {
            if ("lunbo".equals(b.place) && b.city_id.equals(r.get("city_id"))) {
                a.add(o("img", s.url(b.img), "title", b.title, "url", "1".equals(b.url_type) ? s.url(b.url) : b.url, "url_type", b.url_type));
            }
        }
        return a;
    }

    private static JsonArray named(List<Named> list) {
        JsonArray a = new JsonArray();
        for (Named n : list) a.add(o("id", n.id, "name", n.name));
        return a;
    }

    /**
     * FindRoomPopBean: area = 区域 › the city's districts › their areas; price, type, extra. The
     * 区域 group has no id: FindRoomActivity keeps a picked area path only when its first group has none.
     */
    private JsonElement houseFilter(Req r) {
        r.guest();
        City city = s.city(r.get("city_id"));
        JsonArray districts = new JsonArray();
        for (District d : city.districts) districts.add(o("id", d.id, "name", d.name, "child", named(d.areas)));
        JsonArray area = new JsonArray();
        area.add(o("name", "区域", "child", districts));
        JsonArray price = new JsonArray();
        for (Store.PriceGroup g : s.filters.price) {
            JsonArray child = new JsonArray();
            for (Store.Range x : g.child) child.add(o("id", x.id, "name", x.name));
            price.add(o("id", g.id, "name", g.name, "child", child));
        }
        JsonArray extra = new JsonArray();
        for (Store.ExtraGroup g : s.filters.extra) extra.add(o("id", g.id, "name", g.name, "child", named(g.child)));
        return o("area", area, "price", price, "type", named(s.filters.type), "extra", extra);
    }

    private boolean priceIn(House h, String rangeId) {
        for (Store.PriceGroup g : s.filters.price) {
            for (Store.Range x : g.child) {
                if (x.id.equals(rangeId)) {
                    double p = Store.num(h.price);
                    return p >= x.min && p < x.max;
                }
            }
        }
        return false;
    }

    /** An extra id matches a house whose tags hold that extra's name. */
    private boolean extraIn(House h, String extraId) {
        List<String> tags = Arrays.asList(h.tag.split("\\|"));
        for (Store.ExtraGroup g : s.filters.extra) for (Named n : g.child) if (n.id.equals(extraId)) return tags.contains(n.name);
        return false;
    }

    /** Houses of the city matching every filter; x1..y2 (all given) limit them to a map box. */
    private JsonElement houseList(Req r) {
        User me = r.guest();
        String city = r.get("city_id"), area = r.get("area"), price = r.get("price"), type = r.get("type"), extra = r.get("extra");
        double x1 = Store.num(r.get("x1")), x2 = Store.num(r.get("x2")), y1 = Store.num(r.get("y1")), y2 = Store.num(r.get("y2"));
        boolean box = !(Double.isNaN(x1) || Double.isNaN(x2) || Double.isNaN(y1) || Double.isNaN(y2));
        List<House> l = new ArrayList<>();
        for (House h : s.houses.values()) {
            if (!city.isEmpty() && !city.equals(h.city_id)) continue;
            if (!area.isEmpty() && !area.equals(h.area) && !area.equals(h.district) && !area.equals(h.city_id)) continue;
            if (!price.isEmpty() && !priceIn(h, price)) continue;
            if (!type.isEmpty() && !type.equals(h.type)) continue;
            boolean all = true;
            for (String e : extra.split(",")) if (!e.trim().isEmpty() && !extraIn(h, e.trim())) all = false;
            if (!all) continue;
            if (box) {
                double x = Store.num(h.x), y = Store.num(h.y);
                if (!(x >= Math.min(x1, x2) && x <= Math.max(x1, x2) && y >= Math.min(y1, y2) && y <= Math.max(y1, y2))) continue;
            }
            l.add(h);
        }
        return r.rows(l, h -> s.houseRow(h, me));
    }

    private JsonElement houseDetail(Req r) {
        User me = r.guest();
        House h = s.house(r.get("id"));
        JsonObject o = s.houseRow(h, me);
        o.add("album", s.urls(h.album));
        JsonArray brokers = new JsonArray();
        for (String id : h.brokers) {
            User u = s.users.get(id);
            if (u != null) brokers.add(o("id", u.id, "username", u.username, "avatar", s.url(u.avatar), "title", u.title, "telephone", u.phone));
        }
        o.add("broker", brokers);
        return o;
    }

    private JsonObject cardRow(Card c, User me, boolean numberFlag) {
        boolean own = Store.has(s.owned, me, c.id);
        return o("id", c.id, "name", c.name, "price", c.price, "description", c.description, "img", s.url(c.img),
                "thumb", s.url(c.thumb), "end_date", c.end_date, "isown", numberFlag ? new JsonPrimitive(own ? 1 : 0) : Store.flag(own));
    }

    /** AllCardBean of every card and coupon (allCard) or of the owned ones (myCard). */
    private JsonElement cards(Req r, boolean mine) {
        User me = mine ? r.me() : r.guest();
        JsonArray card = new JsonArray(), coupon = new JsonArray();
        for (Card c : s.cards.values()) {
            if (mine && !Store.has(s.owned, me, c.id)) continue;
            ("coupon".equals(c.kind) ? coupon : card).add(cardRow(c, me, true));
        }
        return o("card", card, "coupon", coupon);
    }

    private Card card(String id) {
        Card c = s.cards.get(id);
        if (c == null) throw new Refused("卡券不存在");
        return c;
    }

    private JsonElement cardDetail(Req r) {
        User me = r.guest();
        Card c = card(r.get("id"));
        JsonObject o = cardRow(c, me, false);
        JsonArray houses = new JsonArray();
        for (String id : c.house) if (s.houses.containsKey(id)) houses.add(s.houseRow(s.houses.get(id), me));
        o.add("house", houses);
        return o;
    }

    private JsonElement buyCard(Req r) {
        User me = r.me();
        Card c = card(r.get("card_id"));
        if (Store.has(s.owned, me, c.id)) throw new Refused("您已拥有该卡券");
        JsonObject order = s.charge(r, me, Store.price(c.price), null, "购买" + c.name);
        if (order != null) return order;
        Store.set(s.owned, me, c.id, true);
        r.msg = Store.price(c.price).signum() > 0 ? "购买成功" : "领取成功";
        return null;
    }

    /** 0..100 from the grade (0..5), plus a little for likes and comments. */
    private int score(House h) {
        double grade = Store.num(h.grade);
        int base = Double.isNaN(grade) ? 0 : (int) Math.round(grade * 18);
        return Math.min(100, base + Math.min(10, Store.count(s.likes, "3:" + h.id) + s.commentsOn(h.id).size()));
    }

    /** BillboardBean: the city's top houses by score, then one floor per district. */
    private JsonElement billboard(Req r) {
        r.guest();
        City city = s.city(r.get("city_id"));
        List<House> ranked = Store.filter(s.houses.values(), h -> h.city_id.equals(city.city_id));
        ranked.sort(Comparator.comparing((House h) -> -score(h)));
        JsonArray top = new JsonArray();
        for (House h : ranked.subList(0, Math.min(3, ranked.size()))) {
            top.add(o("img", s.url(h.img), "title", h.name, "intro", s.districtName(h) + " " + h.street, "intro2", score(h), "id", h.id));
        }
        JsonArray floor = new JsonArray();
        for (District d : city.districts) {
            JsonArray data = new JsonArray();
            for (House h : ranked) {
                if (d.id.equals(h.district)) data.add(o("id", h.id, "img", s.url(h.img), "title", h.name, "intro", "均价" + h.price + "元/㎡"));
            }
            if (data.size() > 0) floor.add(o("name", d.name, "intro", data.size() + "个楼盘", "data", data));
        }
        return o("top", top, "floor", floor);
    }

    /** ManagerFirmDetailBean: the agency, the houses its agents sell and its agents. */
    private JsonElement companyInfo(Req r) {
        User me = r.guest();
        Company c = s.companies.get(r.get("id"));
        if (c == null) throw new Refused("机构不存在");
        JsonObject info = s.companyRow(c);
        info.addProperty("ctime", Store.shortDate(c.created));
        info.addProperty("head_img", s.url(c.head_img));
        JsonArray houses = new JsonArray();
        for (House h : s.companyHouses(c)) {
            JsonObject row = s.houseRow(h, me);
            row.addProperty("broker", String.valueOf(h.brokers.size()));
            houses.add(row);
        }
        JsonArray staff = new JsonArray();
        for (User u : s.staff(c)) staff.add(o("id", u.id, "username", u.username, "avatar", s.url(u.avatar)));
        return o("companyInfo", info, "companyHouse", houses, "companyUser", staff);
    }
}
