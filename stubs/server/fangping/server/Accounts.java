/*
 * Stand-in for the fangping backend's account endpoints: SMS codes, register, login, password
 * reset, OAuth sign-in and phone binding (tokens), the profile (My tab, edit, certification,
 * feedback), user pages and the wallet (balance, records, withdrawal).
 */
package fangping.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import fangping.server.Store.Refused;
import fangping.server.Store.User;

import static fangping.server.Store.o;

final class Accounts {
    private final Store s;

    Accounts(Store s) { this.s = s; }

    void routes(Map<String, Req.Handler> m) {
        m.put("User.Register.getcode", this::getcode);
        m.put("User.Register.doregister", this::doregister);
        m.put("User.Register.forgetPwd", this::forgetPwd);
        m.put("User.Public.doLogin", this::doLogin);
        m.put("Api.Oauth.OauthLogin", this::oauthLogin);
        m.put("Api.Oauth.bind", this::bind);
        m.put("User.Profile.index", this::profile);
        m.put("User.Profile.editInfo", this::editInfo);
        m.put("User.Profile.identification", this::identification);
        m.put("User.Profile.feedback", this::feedback);
        m.put("User.Api.userDetail", this::userDetail);
        m.put("User.Api.balanceEnquire", r -> o("balance", Store.money(r.me().balance)));
        m.put("User.Wallet.walletLog", this::walletLog);
        m.put("User.Wallet.withdrawMoney", this::withdraw);
    }

    private static String phone(Req r) {
        String phone = r.get("phone").trim();
        if (!phone.matches("1\\d{10}")) throw new Refused("请输入正确的手机号");
        return phone;
    }

    /** Uses up the SMS code sent to phone, refusing a wrong one. */
    private void checkCode(String phone, String code) {
        String sent = s.codes.get(phone);
        if (sent == null || !sent.equals(code.trim())) throw new Refused("验证码错误");
        s.codes.remove(phone);
    }

    private static String password(Req r) {
        String pwd = r.get("pwd");
        if (pwd.length() < 6) throw new Refused("密码至少6位");
        return pwd;
    }

    /** UserBean: a fresh token for u. */
    private JsonObject login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        return o("token", token, "uid", u.id, "role", u.role);
    }

    private User newUser(String phone, String pwd, String name) {
        User u = new User();
        u.id = s.newId();
        u.phone = phone;
        u.pwd = pwd;
        u.username = name + u.id;
        u.avatar = "avatar.png";
        u.role = "0";
        u.title = u.info = u.tag = u.field = "";
        u.answer_price = u.im_price = "0";
        u.is_push = "0";
        u.balance = BigDecimal.ZERO;
        s.users.put(u.id, u);
        return u;
    }

    private JsonElement getcode(Req r) {
        String phone = phone(r);
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.codes.put(phone, code);
        s.sentCodes.put(phone, code);
        // No SMS is sent in this stub: the code only goes to standard output and is kept for
        // lastCode, yet the reply still reports a successful send.
        System.out.println("[sms] to " + phone + ": 验证码 " + code);
        r.msg = "短信发送成功";
        return null;
    }

    private JsonElement doregister(Req r) {
        String phone = phone(r), pwd = password(r);
        if (s.byPhone(phone) != null) throw new Refused("该手机号已注册");
        checkCode(phone, r.get("code"));
        r.msg = "注册成功";
        return login(newUser(phone, pwd, "用户"));
    }

    private JsonElement forgetPwd(Req r) {
        String phone = phone(r), pwd = password(r);
        User u = s.byPhone(phone);
        if (u == null) throw new Refused("该手机号未注册");
        checkCode(phone, r.get("code"));
        u.pwd = pwd;
        r.msg = "修改成功";
        return null;
    }

    private JsonElement doLogin(Req r) {
        User u = s.byPhone(r.need("phone", "请输入手机号"));
        if (u == null) throw new Refused("该手机号未注册");
        if (u.pwd == null || !u.pwd.equals(r.get("pwd"))) throw new Refused("密码错误");
        r.msg = "登录成功";
        return login(u);
    }

    /** Status 1 + {uid}: an account still to be bound to a phone; status 2 + UserBean: signed in. */
    private JsonElement oauthLogin(Req r) {
        String type = r.need("type", "授权信息不完整"), openid = r.need("openid", "授权信息不完整");
        String key = type + ":" + openid;
        User u = s.users.get(s.oauth.get(key));
        if (u == null) {
            u = newUser(null, null, "Weixin".equals(type) ? "微信用户" : "Qq".equals(type) ? "QQ用户" : "微博用户");
            s.oauth.put(key, u.id);
        }
        if (u.phone == null) {
            r.msg = "请绑定手机号";
            return o("uid", u.id);
        }
        r.status = 2;
        r.msg = "登录成功";
        return login(u);
    }

    /** Binds the OAuth account uid to a phone; a phone already registered takes the account over. */
    private JsonElement bind(Req r) {
        String phone = phone(r);
        User pending = s.users.get(r.get("uid"));
        if (pending == null || pending.phone != null) throw new Refused("绑定信息已失效，请重新登录");
        checkCode(phone, r.get("code"));
        User target = s.byPhone(phone);
        if (target == null) {
            pending.phone = phone;
            target = pending;
        } else {
            for (Map.Entry<String, String> e : s.oauth.entrySet()) if (e.getValue().equals(pending.id)) e.setValue(target.id);
            s.users.remove(pending.id);
        }
        r.msg = "绑定成功";
        return login(target);
    }

    /** MyUserInfoBean for the My tab. */
    private JsonElement profile(Req r) {
        User me = r.me();
        return o("id", me.id, "username", me.username, "avatar", s.url(me.avatar), "money_yes", Store.money(me.balance),
                "card", Store.keys(s.owned, me.id).size(), "role", me.role, "role_name", Store.roleName(me.role),
                "title", me.title, "phone", me.phone);
    }

    private static String priceField(String v) {
        BigDecimal p;
        try { p = new BigDecimal(v.trim()); } catch (NumberFormatException e) { throw new Refused("价格格式不正确"); }
        if (p.signum() < 0) throw new Refused("价格格式不正确");
        return p.stripTrailingZeros().toPlainString();
    }

    /** Updates the fields sent non-empty. */
    private JsonElement editInfo(Req r) {
        User me = r.me();
        String answer = r.get("answer_price"), im = r.get("im_price");
        if (!answer.isEmpty()) answer = priceField(answer);
        if (!im.isEmpty()) im = priceField(im);
        String avatar = s.saveImage(r.get("avatar"));
        if (!r.get("username").trim().isEmpty()) me.username = r.get("username").trim();
        if (!r.get("title").isEmpty()) me.title = r.get("title");
        if (!r.get("info").isEmpty()) me.info = r.get("info");
        if (!answer.isEmpty()) me.answer_price = answer;
        if (!im.isEmpty()) me.im_price = im;
        if (!avatar.isEmpty()) me.avatar = avatar;
        r.msg = "修改成功";
        return null;
    }

    /** Stores a certification (type 1 房评师, 2 经纪人) and grants that role. */
    private JsonElement identification(Req r) {
        User me = r.me();
        String type = r.get("type");
        if (!"1".equals(type) && !"2".equals(type)) throw new Refused("认证类型错误");
        String idcard = r.need("idcard", "请输入身份证号");
        String front = s.saveImage(r.get("idcard_img"));
        if (front.isEmpty()) throw new Refused("请上传身份证照片");
        JsonArray extra = new JsonArray();
        if (!r.get("extra_img_json").trim().isEmpty()) {
            try {
                for (JsonElement e : JsonParser.parseString(r.get("extra_img_json")).getAsJsonArray()) extra.add(s.saveImage(e.getAsString()));
            } catch (IllegalStateException | com.google.gson.JsonParseException e) {
                throw new Refused("图片格式不正确");
            }
        }
        String companyName = r.get("company").trim();
        if ("2".equals(type) && companyName.isEmpty()) throw new Refused("请输入公司名称");
        JsonObject application = o("uid", me.id, "type", type, "idcard", idcard, "idcard_img", front, "company", companyName,
                "phone", r.get("phone"), "city", r.get("city"), "created", Store.now());
        application.add("extra_img", extra);
        s.applications.add(application);
        me.role = type;
        if ("2".equals(type)) me.company_id = company(companyName, r.get("city")).id;
        r.msg = "认证资料已提交，认证成功";
        return null;
    }

    /** The agency of that name, created when it is new. */
    private Store.Company company(String name, String cityName) {
        for (Store.Company c : s.companies.values()) if (c.name.equals(name)) return c;
        Store.Company c = new Store.Company();
        c.id = s.newId();
        c.name = name;
        c.city_id = "";
        for (Store.City city : s.cities) if (!cityName.isEmpty() && city.name.startsWith(cityName.replace("市", ""))) c.city_id = city.city_id;
        c.intro = c.info = c.tag = c.img = c.head_img = c.recommend_broker = "";
        c.is_push = "0";
        c.created = Store.now();
        s.companies.put(c.id, c);
        return c;
    }

    private JsonElement feedback(Req r) {
        User me = r.me();
        String content = r.need("content", "请输入反馈内容");
        s.feedback.add(o("uid", me.id, "content", content, "contact", r.get("contact"), "created", Store.now()));
        r.msg = "感谢您的反馈";
        return null;
    }

    private JsonElement userDetail(Req r) {
        User me = r.guest();
        return s.userRow(s.user(r.get("uid"), "用户不存在"), me);
    }

    /** TransactionRecordBean groups: one per month, newest first. */
    private JsonElement walletLog(Req r) {
        User me = r.me();
        List<Store.Entry> all = new ArrayList<>(s.wallet.containsKey(me.id) ? s.wallet.get(me.id) : Collections.<Store.Entry>emptyList());
        Collections.reverse(all);
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (Store.Entry e : r.page(all)) {
            String month = e.created.substring(0, 7);
            if (!months.containsKey(month)) months.put(month, new JsonArray());
            months.get(month).add(o("title", e.title, "money", e.money, "date", Store.shortDate(e.created)));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : months.entrySet()) groups.add(o("month", e.getKey(), "list", e.getValue()));
        return groups;
    }

    private JsonElement withdraw(Req r) {
        User me = r.me();
        String name = r.need("name", "请输入支付宝姓名"), alipay = r.need("alipay", "请输入支付宝账号");
        BigDecimal money = Store.price(r.get("money"));
        if (money.signum() <= 0) throw new Refused("请输入正确的提现金额");
        s.transfer(me, null, money, "提现到支付宝 " + alipay + "（" + name + "）");
        r.msg = "申请提现成功";
        return null;
    }
}
