/*
 * Stand-in for the fangping backend's live and IM endpoints: live rooms (a room's id is its
 * host's user id, which is also its IM group), the IM signature, paid chats and red packets.
 */
package fangping.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fangping.server.Store.Message;
import fangping.server.Store.Refused;
import fangping.server.Store.Room;
import fangping.server.Store.User;

import static fangping.server.Store.o;

final class Live {
    private static final long CHAT_MS = 24L * 3600 * 1000;
    private final Store s;

    Live(Store s) { this.s = s; }

    void routes(Map<String, Req.Handler> m) {
        m.put("Live.index.indexHead", this::indexHead);
        m.put("Live.index.indexList", this::indexList);
        m.put("Live.index.startLive", this::startLive);
        m.put("Live.index.watchLive", this::watchLive);
        m.put("Im.Api.destroyGroup", this::destroyGroup);
        m.put("Im.Api.userForbid", this::userForbid);
        m.put("Im.Api.getUsersig", this::getUsersig);
        m.put("Im.Api.startIM", this::startIM);
        m.put("Im.Api.expireIM", this::expireIM);
        m.put("Im.Api.shareMoney", this::shareMoney);
    }

    private String stream(Room room) {
        return "rtmp://localhost/live/" + room.uid;
    }

    /** Live rooms first, newest first; ended rooms after them. */
    private List<Room> rooms(boolean liveOnly) {
        List<Room> l = new ArrayList<>(Store.filter(s.rooms.values(), x -> x.live || !liveOnly));
        Store.newestFirst(l, x -> (x.live ? "1" : "0") + x.created, x -> x.uid);
        return l;
    }

    /** LiveTopBean: {list:[ListBean]}. */
    private JsonElement indexHead(Req r) {
        r.guest();
        JsonArray list = new JsonArray();
        for (Room x : rooms(false)) {
            User host = s.users.get(x.uid);
            list.add(o("img", s.url(x.img), "title", x.title, "sub_title", host.username, "start_time", Store.shortDate(x.created),
                    "type", x.live ? "1" : "2", "live_uid", x.uid, "android", stream(x)));
        }
        return o("list", list);
    }

    /** LiveBottomBean rows: type "1" the rooms live now, otherwise every room. */
    private JsonElement indexList(Req r) {
        r.guest();
        return r.rows(rooms("1".equals(r.get("type"))), x -> o("id", x.uid, "img", s.url(x.img), "title", x.title,
                "username", s.users.get(x.uid).username, "online", x.audience.size(), "like", Store.count(s.follows, x.uid),
                "type", x.live ? "1" : "2", "android", stream(x)));
    }

    /** Opens (or reopens) the token user's room; its id, and IM group, is the user id. */
    private JsonElement startLive(Req r) {
        User me = r.me();
        String title = r.need("title", "请输入直播标题");
        String img = s.saveImage(r.get("img"));
        Room room = new Room();
        room.uid = me.id;
        room.title = title;
        room.img = img.isEmpty() ? me.avatar : img;
        room.created = Store.now();
        room.live = true;
        s.rooms.put(me.id, room);
        r.msg = "开播成功";
        return o("id", room.uid, "stream_from", stream(room));
    }

    private Room room(String id) {
        Room x = s.rooms.get(id);
        if (x == null) throw new Refused("直播间不存在");
        return x;
    }

    /** LiveRoomBean; a viewer who is not the host joins the audience. */
    private JsonElement watchLive(Req r) {
        User me = r.me();
        Room x = room(r.get("id"));
        User host = s.users.get(x.uid);
        if (x.live && !me.id.equals(x.uid)) {
            x.audience.add(me.id);
            s.watching.put(me.id, x.uid);
        }
        JsonArray audience = new JsonArray();
        for (String id : x.audience) if (s.users.containsKey(id)) audience.add(s.url(s.users.get(id).avatar));
        return o("compere", host.username, "avatar", s.url(host.avatar), "room_num", x.uid, "title", x.title,
                "online", x.audience.size(), "like", Store.count(s.follows, x.uid), "is_follow", Store.flag(Store.has(s.follows, me, x.uid)),
                "is_live", Store.flag(x.live), "is_forbid", Store.flag(x.muted.contains(me.id)), "audience", audience);
    }

    /** The host ends the live: the room leaves the live list and its audience is sent away. */
    private JsonElement destroyGroup(Req r) {
        User me = r.me();
        Room x = room(r.get("id"));
        if (!x.uid.equals(me.id)) throw new Refused("只有主播可以结束直播");
        x.live = false;
        x.audience.clear();
        s.watching.values().removeIf(x.uid::equals);
        r.msg = "直播已结束";
        return null;
    }

    /** The host mutes uid in their room. */
    private JsonElement userForbid(Req r) {
        User me = r.me();
        Room x = s.rooms.get(me.id);
        if (x == null || !x.live) throw new Refused("您没有正在进行的直播");
        x.muted.add(s.user(r.get("uid"), "用户不存在").id);
        r.msg = "已禁言";
        return null;
    }

    /** UsersigBean: the IM account is the user id; the signature is derived from the token. */
    private JsonElement getUsersig(Req r) {
        User me = r.me();
        return o("identifier", me.id, "usersig", Store.sha256("fangping-im:" + me.id + ":" + r.get("token")));
    }

    /** Opens a chat with uid, paying its im_price; the peer gets a chat message. */
    private JsonElement startIM(Req r) {
        User me = r.me();
        User peer = s.user(r.get("uid"), "用户不存在");
        if (peer.id.equals(me.id)) throw new Refused("不能和自己聊天");
        JsonObject order = s.charge(r, me, Store.price(peer.im_price), peer, "付费咨询");
        if (order != null) return order;
        s.chats.put(me.id + ">" + peer.id, System.currentTimeMillis() + CHAT_MS);
        boolean pending = false;
        for (Message m : s.messages.values()) pending |= m.to.equals(peer.id) && "3".equals(m.type) && me.id.equals(m.from) && !"1".equals(m.check);
        if (!pending) s.notify(peer.id, "3", me.id, "", me.username + "向你发起了咨询");
        r.msg = "可以开始聊天了";
        return null;
    }

    /** 1 while a chat with uid is free or paid and not expired. */
    private JsonElement expireIM(Req r) {
        User me = r.me();
        User peer = s.user(r.get("uid"), "用户不存在");
        Long until = s.chats.get(me.id + ">" + peer.id);
        if (Store.price(peer.im_price).signum() > 0 && (until == null || until < System.currentTimeMillis())) {
            throw new Refused("请先支付咨询费用");
        }
        r.msg = "咨询有效";
        return null;
    }

    /** A red packet in a live room; it goes to the host of the room the user watches. */
    private JsonElement shareMoney(Req r) {
        User me = r.me();
        BigDecimal money = Store.price(r.get("money"));
        if (money.signum() <= 0) throw new Refused("请输入正确的金额");
        Room x = s.rooms.get(s.watching.get(me.id));
        User host = x != null && x.live ? s.users.get(x.uid) : null;
        JsonObject order = s.charge(r, me, money, host, "直播红包");
        if (order != null) return order;
        r.msg = "红包已发出";
        return null;
    }
}
