/*
 * Flat record for one comment entry in a search result, holding the commenter and the asker
 * (quizzer), the linked house, a price, the reply text and several dates, all as String fields.
 * Unlike the other beans here, it neither implements Serializable nor overrides toString. Passing
 * it to an ObjectOutputStream therefore throws NotSerializableException, and printing it gives the
 * class name plus a hash code. Fields are reached only through getter and setter pairs, and
 * nothing validates or converts them.
 */
package com.quanonor.fangping.bean;

public class FPSearchCommentBean {
    private String id;
    private String professor_name;
    private String like;
    private String shang;
    private String zan;
    private String content;
    /**
     * Price is held as text, so a value such as "9.9" has to be parsed, to BigDecimal or double,
     * before any sum or comparison; an empty or non-numeric string makes that parse throw.
     */
    private String price;
    private String type;
    /**
     * The reply text sits beside the original content in the same record, with reply_date kept
     * apart from create_date; a null reply_content means the key never came back.
     */
    private String reply_content;
    private String create_date;
    private String reply_date;
    private String quizzer_name;
    private String house_name;
    private String professor_avatar;
    private String professor_role;
    private String status;
    private String is_zan;
    private String quizzer_avatar;
    private String professor_follow;
    private String professor_answer;
    /**
     * ctime, create_date and reply_date are independent strings, and nothing here keeps them
     * consistent with one another.
     */
    private String ctime;
    private String is_like;
    private String from;
    private String to;
    private String house_id;
    /**
     * top, status, check_type and the is_ flags are raw strings; code that branches on them has to
     * compare text, calling equals on a constant string so that a null field does not throw.
     */
    private String top;
    private String professor_id;
    /**
     * quizzer_id and professor_id identify the two parties separately, and each party has its own
     * name and avatar fields.
     */
    private String quizzer_id;
    private String check_type;
    /**
     * trade_code is stored verbatim; this class neither generates nor checks it.
     */
    private String trade_code;
    private String professor_title;

    /**
     * The accessors are not ordered like the fields, but each getter and setter pair touches only
     * its own field.
     */
    public String getCheck_type() {
        return check_type;
    }

    public void setCheck_type(String check_type) {
        this.check_type = check_type;
    }

    public String getProfessor_title() {
        return professor_title;
    }

    public void setProfessor_title(String professor_title) {
        this.professor_title = professor_title;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getQuizzer_id() {
        return quizzer_id;
    }

    public void setQuizzer_id(String quizzer_id) {
        this.quizzer_id = quizzer_id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReply_date() {
        return reply_date;
    }

    public void setReply_date(String reply_date) {
        this.reply_date = reply_date;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getQuizzer_name() {
        return quizzer_name;
    }

    public void setQuizzer_name(String quizzer_name) {
        this.quizzer_name = quizzer_name;
    }

    public String getQuizzer_avatar() {
        return quizzer_avatar;
    }

    public void setQuizzer_avatar(String quizzer_avatar) {
        this.quizzer_avatar = quizzer_avatar;
    }

    public String getTrade_code() {
        return trade_code;
    }

    public void setTrade_code(String trade_code) {
        this.trade_code = trade_code;
    }

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public String getProfessor_role() {
        return professor_role;
    }

    public void setProfessor_role(String professor_role) {
        this.professor_role = professor_role;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getShang() {
        return shang;
    }

    public void setShang(String shang) {
        this.shang = shang;
    }

    public String getProfessor_id() {
        return professor_id;
    }

    public void setProfessor_id(String professor_id) {
        this.professor_id = professor_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getHouse_name() {
        return house_name;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getProfessor_name() {
        return professor_name;
    }

    public void setProfessor_name(String professor_name) {
        this.professor_name = professor_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getProfessor_avatar() {
        return professor_avatar;
    }

    public void setProfessor_avatar(String professor_avatar) {
        this.professor_avatar = professor_avatar;
    }

    public String getProfessor_follow() {
        return professor_follow;
    }

    public void setProfessor_follow(String professor_follow) {
        this.professor_follow = professor_follow;
    }

    public String getProfessor_answer() {
        return professor_answer;
    }

    public void setProfessor_answer(String professor_answer) {
        this.professor_answer = professor_answer;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }
}
