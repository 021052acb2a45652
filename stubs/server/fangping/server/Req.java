/*
 * Stand-in for the fangping backend's request context: the posted params of one /index.php
 * call, the user its token names, and the status/msg of the answer.
 */
package fangping.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Req {
    /** One endpoint: returns the envelope's data (null = JSON null); refuses with Store.Refused. */
    interface Handler { JsonElement handle(Req r); }

    static final int PAGE_SIZE = 10;

    final Store st;
    private final Map<String, String> params;
    int status = 1;
    String msg = "成功";

    Req(Store st, Map<String, String> params) {
        this.st = st;
        this.params = params;
    }

    /** A param; missing reads as "". */
    String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** A param that must not be blank, else the request is refused with msg. */
    String need(String name, String msg) {
        String v = get(name).trim();
        if (v.isEmpty()) throw new Store.Refused(msg);
        return v;
    }

    /** The token's user, or null for a guest (no token); an unknown token is refused. */
    Store.User guest() {
        String token = get("token");
        if (token.isEmpty()) return null;
        String uid = st.tokens.get(token);
        Store.User u = uid == null ? null : st.users.get(uid);
        if (u == null) throw new Store.Refused("登录已失效，请重新登录");
        return u;
    }

    /** The token's user; guests are refused. */
    Store.User me() {
        Store.User u = guest();
        if (u == null) throw new Store.Refused("请先登录");
        return u;
    }

    /** last_time (ms) as the newest creation time a list may show, or "" for no limit. */
    String lastTime() {
        try {
            return get("last_time").isEmpty() ? "" : Store.date(Long.parseLong(get("last_time").trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The 1-based page of a list; without a page param the whole list. */
    <T> List<T> page(List<T> all) {
        if (get("page").isEmpty()) return all;
        int page;
        try { page = Math.max(1, Integer.parseInt(get("page").trim())); } catch (NumberFormatException e) { page = 1; }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** The page of a list as a JSON array of rows. */
    <T> JsonArray rows(List<T> all, Function<T, JsonElement> row) {
        JsonArray a = new JsonArray();
        for (T t : page(all)) a.add(row.apply(t));
        return a;
    }
}
