/*
 * Stand-in for the fangping backend's posting and social endpoints: questions (ask, fee,
 * detail with the 2004 pay wall, answer, peek), comments, likes, zans, follows, pins,
 * recommendations, tips, deletions and the messages these create.
 */
package fangping.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import fangping.server.Store.House;
import fangping.server.Store.Message;
import fangping.server.Store.Pinglun;
import fangping.server.Store.Refused;
import fangping.server.Store.User;
import fangping.server.Store.Wenda;

import static fangping.server.Store.o;

final class Posts {
    private final Store s;

    Posts(Store s) { this.s = s; }

    void routes(Map<String, Req.Handler> m) {
        m.put("Wenda.Api.wendaStart", this::wendaStart);
        m.put("Wenda.Api.wendaPost", this::wendaPost);
        m.put("Wenda.Api.wendaDetail", this::wendaDetail);
        m.put("Wenda.Api.postHuifu", this::postHuifu);
        m.put("Wenda.Api.toutou", this::toutou);
        m.put("Pinglun.Api.pinglunDetail", this::pinglunDetail);
        m.put("Pinglun.Api.postPinglun", this::postPinglun);
        m.put("User.Api.doLike", r -> mark(r, s.likes, "收藏"));
        m.put("User.Api.doZan", r -> mark(r, s.zans, "点赞"));
        m.put("User.Api.dofollow", this::dofollow);
        m.put("User.Api.doTop", this::doTop);
        m.put("User.Api.doRecommend", this::doRecommend);
        m.put("User.Api.doShang", this::doShang);
        m.put("User.Api.deleteMine", this::deleteMine);
        m.put("Message.Api.messageList", this::messageList);
        m.put("Message.Api.messageDetail", this::messageDetail);
    }

    // ---- questions ----

    /** PayFeeBean: the fee for asking user id is their answer_price. */
    private JsonElement wendaStart(Req r) {
        r.guest();
        return o("fee", s.user(r.get("id"), "用户不存在").answer_price);
    }

    /** Asks user id; the fee is their answer_price, paid by pay_type. */
    private JsonElement wendaPost(Req r) {
        User me = r.me();
        User to = s.user(r.get("id"), "用户不存在");
        if (to.id.equals(me.id)) throw new Refused("不能向自己提问");
        String content = r.need("content", "请输入问题内容");
        String houseName = r.get("house_name").trim();
        if ("1".equals(r.get("type")) && houseName.isEmpty()) throw new Refused("请选择楼盘");
        BigDecimal fee = Store.price(to.answer_price);
        JsonObject order = s.charge(r, me, fee, to, "提问");
        if (order != null) return order;
        Wenda w = new Wenda();
        w.id = s.newId();
        w.quizzer_id = me.id;
        w.professor_id = to.id;
        w.house_name = houseName;
        w.house_id = "";
        for (House h : s.houses.values()) if (h.name.equals(houseName)) w.house_id = h.id;
        w.type = r.get("type");
        w.price = fee.stripTrailingZeros().toPlainString();
        w.content = content;
        w.reply_content = w.replied = "";
        w.created = Store.now();
        s.wendas.put(w.id, w);
        s.notify(to.id, "2", me.id, w.id, me.username + "向你提问：" + content);
        r.msg = "提问成功";
        return null;
    }

    /** Another answered question for the detail's `else`: same house, else same answerer, else any. */
    private Wenda other(Wenda w) {
        Wenda sameHouse = null, sameProfessor = null, any = null;
        for (Wenda x : s.wendas.values()) {
            if (x == w || !s.answered(x)) continue;
            if (!w.house_id.isEmpty() && w.house_id.equals(x.house_id) && sameHouse == null) sameHouse = x;
            if (w.professor_id.equals(x.professor_id) && sameProfessor == null) sameProfessor = x;
            if (any == null) any = x;
        }
        return sameHouse != null ? sameHouse : sameProfessor != null ? sameProfessor : any != null ? any : w;
    }

    /** QuestiondetailBean, or 2004 with {price} while a paid answer is locked for the user. */
    private JsonElement wendaDetail(Req r) {
        User me = r.guest();
        Wenda w = s.wenda(r.get("id"));
        if (s.locked(w, me)) {
            r.status = 2004;
            r.msg = "该回答需付费查看";
            return o("price", s.settings.get("peek_price"));
        }
        JsonObject detail = s.wendaRow(w, me);
        detail.addProperty("is_follow", Store.flag(Store.has(s.follows, me, w.professor_id)));
        return o("detail", detail, "else", s.wendaRow(other(w), me));
    }

    /** The asked user answers; the asker gets a message. */
    private JsonElement postHuifu(Req r) {
        User me = r.me();
        Wenda w = s.wenda(r.get("wenda_id"));
        if (!w.professor_id.equals(me.id)) throw new Refused("只有被提问的用户可以回答");
        if (s.answered(w)) throw new Refused("该问题已回答");
        w.reply_content = r.need("content", "请输入回答内容");
        w.replied = Store.now();
        s.notify(w.quizzer_id, "1", me.id, w.id, me.username + "回答了你的问题：" + w.content);
        r.msg = "回答成功";
        return null;
    }

    /** Buys a look at a paid answer at the peek price; the answerer is paid. */
    private JsonElement toutou(Req r) {
        User me = r.me();
        Wenda w = s.wenda(r.get("wenda_id"));
        if (!s.locked(w, me)) {
            r.msg = "您已可以查看该回答";
            return null;
        }
        JsonObject order = s.charge(r, me, Store.price(s.settings.get("peek_price")), s.users.get(w.professor_id), "偷偷看");
        if (order != null) return order;
        s.peeks.add(me.id + ":" + w.id);
        r.msg = "购买成功";
        return null;
    }

    // ---- comments ----

    private JsonElement pinglunDetail(Req r) {
        User me = r.guest();
        Pinglun c = s.pinglun(r.get("pinglun_id"));
        Pinglun other = null;
        for (Pinglun x : s.commentsOn(c.house_id)) if (x != c && other == null) other = x;
        for (Pinglun x : s.pingluns.values()) if (x != c && other == null) other = x;
        JsonObject detail = s.pinglunRow(c, me);
        detail.addProperty("is_follow", Store.flag(Store.has(s.follows, me, c.uid)));
        return o("detail", detail, "else", s.pinglunRow(other == null ? c : other, me));
    }

    private JsonElement postPinglun(Req r) {
        User me = r.me();
        if (r.get("house_id").isEmpty()) throw new Refused("请选择楼盘");
        House h = s.house(r.get("house_id"));
        String content = r.need("content", "请输入点评内容");
        String img = s.saveImage(r.get("img"));
        Pinglun c = new Pinglun();
        c.id = s.newId();
        c.uid = me.id;
        c.house_id = h.id;
        c.content = content;
        c.created = Store.now();
        if (!img.isEmpty()) c.img.add(img);
        s.pingluns.put(c.id, c);
        r.msg = "发表成功";
        return null;
    }

    // ---- marks ----

    /** The key "type:id" of an existing question (1), comment (2) or house (3). */
    private String target(String type, String id, boolean houses) {
        boolean ok = "1".equals(type) ? s.wendas.containsKey(id) : "2".equals(type) ? s.pingluns.containsKey(id)
                : houses && "3".equals(type) && s.houses.containsKey(id);
        if (!ok) throw new Refused("内容不存在");
        return type + ":" + id;
    }

    private static boolean action(Req r) {
        if ("1".equals(r.get("action_type"))) return true;
        if ("2".equals(r.get("action_type"))) return false;
        throw new Refused("参数错误");
    }

    /** doLike (questions, comments, houses; also the collection) and doZan (questions, comments). */
    private JsonElement mark(Req r, Map<String, Set<String>> marks, String what) {
        User me = r.me();
        String key = target(r.get("info_type"), r.get("id"), marks == s.likes);
        boolean on = action(r);
        Store.set(marks, me, key, on);
        r.msg = on ? what + "成功" : "已取消" + what;
        return null;
    }

    private JsonElement dofollow(Req r) {
        User me = r.me();
        User u = s.user(r.get("uid"), "用户不存在");
        if (u.id.equals(me.id)) throw new Refused("不能关注自己");
        boolean on = action(r);
        Store.set(s.follows, me, u.id, on);
        r.msg = on ? "关注成功" : "已取消关注";
        return null;
    }

    /** Pins one of the token user's own items: 1 an answer; 2 a comment or a recommended house. */
    private JsonElement doTop(Req r) {
        User me = r.me();
        String type = r.get("type"), id = r.get("id");
        Wenda w = s.wendas.get(id);
        Pinglun c = s.pingluns.get(id);
        boolean own = "1".equals(type) ? w != null && me.id.equals(w.professor_id) && s.answered(w)
                : "2".equals(type) && (c != null && me.id.equals(c.uid) || Store.has(s.recommends, me, id));
        if (!own) throw new Refused("只能置顶自己的内容");
        s.tops.put(me.id + ":" + type + ":" + id, s.nextTop());
        r.msg = "置顶成功";
        return null;
    }

    private JsonElement doRecommend(Req r) {
        User me = r.me();
        House h = s.house(r.get("id"));
        boolean on = "1".equals(r.get("type"));
        if (!on && !"2".equals(r.get("type"))) throw new Refused("参数错误");
        Store.set(s.recommends, me, h.id, on);
        r.msg = on ? "推荐成功" : "已取消推荐";
        return null;
    }

    /** A tip on a question (its answerer is paid) or a comment (its author is paid). */
    private JsonElement doShang(Req r) {
        User me = r.me();
        String type = r.get("info_type"), id = r.get("id");
        target(type, id, false);
        Wenda w = "1".equals(type) ? s.wendas.get(id) : null;
        Pinglun c = "2".equals(type) ? s.pingluns.get(id) : null;
        User to = s.users.get(w != null ? w.professor_id : c.uid);
        if (to.id.equals(me.id)) throw new Refused("不能打赏自己");
        BigDecimal money = Store.price(r.get("money"));
        if (money.signum() <= 0) throw new Refused("请输入正确的金额");
        JsonObject order = s.charge(r, me, money, to, "打赏");
        if (order != null) return order;
        if (w != null) w.shang++; else c.shang++;
        s.notify(to.id, "1", me.id, id, me.username + "打赏了你" + Store.money(money) + "元");
        r.msg = "打赏成功";
        return null;
    }

    /** Type 1 deletes a message; type 2 removes a collection (like) of like_type. */
    private JsonElement deleteMine(Req r) {
        User me = r.me();
        String id = r.get("id");
        if ("1".equals(r.get("type"))) {
            Message m = s.messages.get(id);
            if (m == null || !m.to.equals(me.id)) throw new Refused("消息不存在");
            s.messages.remove(id);
        } else if ("2".equals(r.get("type"))) {
            String likeType = r.get("like_type");
            String kind = "house".equals(likeType) ? "3" : "wenda".equals(likeType) ? "1" : "pinglun".equals(likeType) ? "2" : "";
            if (kind.isEmpty() || !Store.has(s.likes, me, kind + ":" + id)) throw new Refused("收藏不存在");
            Store.set(s.likes, me, kind + ":" + id, false);
        } else {
            throw new Refused("参数错误");
        }
        r.msg = "删除成功";
        return null;
    }

    // ---- messages ----

    private JsonObject messageRow(Message m) {
        User from = s.users.get(m.from);
        return o("id", m.id, "type", m.type, "direct", m.direct, "uid", m.from, "username", from == null ? "系统消息" : from.username,
                "avatar", from == null ? "" : s.url(from.avatar), "content", m.content, "check", m.check,
                "create_date", Store.shortDate(m.created));
    }

    private JsonElement messageList(Req r) {
        User me = r.me();
        List<Message> l = new ArrayList<>(Store.filter(s.messages.values(), m -> m.to.equals(me.id)));
        Store.newestFirst(l, m -> m.created, m -> m.id);
        return r.rows(l, this::messageRow);
    }

    /** Marks a message read; for a question (type 2) answers its question and reply. */
    private JsonElement messageDetail(Req r) {
        User me = r.me();
        Message m = s.messages.get(r.get("id"));
        if (m == null || !m.to.equals(me.id)) throw new Refused("消息不存在");
        m.check = "1";
        Wenda w = "2".equals(m.type) ? s.wendas.get(m.direct) : null;
        if (w == null) return messageRow(m);
        User q = s.users.get(w.quizzer_id), p = s.users.get(w.professor_id);
        return o("id", w.id, "question", w.content, "question_avatar", q == null ? "" : s.url(q.avatar), "question_uid", w.quizzer_id,
                "reply", w.reply_content, "reply_avatar", p == null ? "" : s.url(p.avatar), "reply_uid", w.professor_id,
                "is_reply", Store.flag(s.answered(w)));
    }
}
