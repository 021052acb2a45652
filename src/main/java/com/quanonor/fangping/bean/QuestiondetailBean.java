/*
 * Holds one question-detail response as two string records: the JSON object under the key detail
 * and the one under the key else, which Gson binds to the detail and elsex fields. Detail and
 * ElseBean repeat most of the same professor, quizzer, house, price, status and reply fields, so a
 * screen can read either part through the same getter names; Detail alone has is_follow and
 * ElseBean alone has check_type. Nothing here validates or converts values: every leaf field is a
 * String that stays null when its key is absent. Callers parse counts and prices and compare flags
 * themselves.
 */
package com.quanonor.fangping.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization writes the outer bean together with the Detail and ElseBean objects it
 * references, since both nested classes are Serializable too; no serialVersionUID is declared, so
 * the JVM computes one from the class structure, and adding or removing a field makes older
 * serialized copies fail to read back with InvalidClassException.
 */
public class QuestiondetailBean implements Serializable {
   /**
    * Prints under the label CommentdetailBean rather than this class name, so log searches must
    * use that text; each nested part prints through its own toString, and a part that was never
    * set prints as null.
    */
   @Override
    public String toString() {
        return "CommentdetailBean{" +
                "detail=" + detail +
                ", elsex=" + elsex +
                '}';
    }

    /**
     * Stays null when the response has no detail key, so callers must null-check getDetail()
     * before reading any of its fields.
     */
    private Detail detail;
    /**
     * else is a Java keyword and cannot name a field, so this annotation makes Gson read and write
     * the JSON key else into elsex; renaming the Java field is harmless, but dropping the
     * annotation would make Gson look for a key named elsex and leave this null.
     */
    @SerializedName("else")
    private ElseBean elsex;

    /**
     * Returns the stored Detail object itself, so changes made through it alter this bean.
     */
    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public ElseBean getElsex() {
        return elsex;
    }

    public void setElsex(ElseBean elsex) {
        this.elsex = elsex;
    }

    /**
     * Detail is a non-static inner class, so each instance keeps a hidden reference to an
     * enclosing QuestiondetailBean, and Java serialization of a lone Detail also writes whatever
     * enclosing object that reference points to.
     */
    public class Detail implements Serializable {

        private  String professor_name;

        private  String professor_id;

        private  String professor_role;

        private  String professor_avatar;

        private  String professor_title;

        private  String professor_follow;

        private  String professor_answer;

        /**
         * Lists every field of Detail except is_follow, so the follow state never shows in log
         * output; a null field prints as 'null' inside the quotes, which looks the same as the
         * literal text null.
         */
        @Override
        public String toString() {
            return "Detail{" +
                    "professor_name='" + professor_name + '\'' +
                    ", professor_id='" + professor_id + '\'' +
                    ", professor_role='" + professor_role + '\'' +
                    ", professor_avatar='" + professor_avatar + '\'' +
                    ", professor_title='" + professor_title + '\'' +
                    ", professor_follow='" + professor_follow + '\'' +
                    ", professor_answer='" + professor_answer + '\'' +
                    ", content='" + content + '\'' +
                    ", id='" + id + '\'' +
                    ", zan='" + zan + '\'' +
                    ", shang='" + shang + '\'' +
                    ", like='" + like + '\'' +
                    ", house_name='" + house_name + '\'' +
                    ", house_id='" + house_id + '\'' +
                    ", is_like='" + is_like + '\'' +
                    ", is_zan='" + is_zan + '\'' +
                    ", type='" + type + '\'' +
                    ", price='" + price + '\'' +
                    ", top='" + top + '\'' +
                    ", status='" + status + '\'' +
                    ", trade_code='" + trade_code + '\'' +
                    ", delete_reason='" + delete_reason + '\'' +
                    ", answer='" + answer + '\'' +
                    ", quizzer_name='" + quizzer_name + '\'' +
                    ", quizzer_id='" + quizzer_id + '\'' +
                    ", quizzer_avatar='" + quizzer_avatar + '\'' +
                    ", create_date='" + create_date + '\'' +
                    ", reply_content='" + reply_content + '\'' +
                    ", reply_date='" + reply_date + '\'' +
                    '}';
        }

        public String getProfessor_name() {
            return professor_name;
        }

        public void setProfessor_name(String professor_name) {
            this.professor_name = professor_name;
        }

        public String getProfessor_id() {
            return professor_id;
        }

        public void setProfessor_id(String professor_id) {
            this.professor_id = professor_id;
        }

        public String getProfessor_role() {
            return professor_role;
        }

        public void setProfessor_role(String professor_role) {
            this.professor_role = professor_role;
        }

        public String getProfessor_avatar() {
            return professor_avatar;
        }

        public void setProfessor_avatar(String professor_avatar) {
            this.professor_avatar = professor_avatar;
        }

        public String getProfessor_title() {
            return professor_title;
        }

        public void setProfessor_title(String professor_title) {
            this.professor_title = professor_title;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returned as the raw text Gson read: a JSON number such as 12 arrives as "12", so callers
         * must use Integer.parseInt or similar and handle null or non-numeric text before doing
         * arithmetic.
         */
        public String getZan() {
            return zan;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        public String getShang() {
            return shang;
        }

        public void setShang(String shang) {
            this.shang = shang;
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

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        /**
         * A flag kept as text, not as a boolean; this code fixes no set of allowed values, so
         * callers compare the string themselves and must allow for null.
         */
        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The price stays a String, so arithmetic needs parsing first; for example new
         * BigDecimal("12.50") gives 12.50, while a null or non-numeric value throws.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        /**
         * Status, type and top are free text here with no check against any set of values, so
         * whatever the server sends is kept as is.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTrade_code() {
            return trade_code;
        }

        public void setTrade_code(String trade_code) {
            this.trade_code = trade_code;
        }

        public String getDelete_reason() {
            return delete_reason;
        }

        public void setDelete_reason(String delete_reason) {
            this.delete_reason = delete_reason;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getQuizzer_name() {
            return quizzer_name;
        }

        public void setQuizzer_name(String quizzer_name) {
            this.quizzer_name = quizzer_name;
        }

        public String getQuizzer_id() {
            return quizzer_id;
        }

        public void setQuizzer_id(String quizzer_id) {
            this.quizzer_id = quizzer_id;
        }

        public String getQuizzer_avatar() {
            return quizzer_avatar;
        }

        public void setQuizzer_avatar(String quizzer_avatar) {
            this.quizzer_avatar = quizzer_avatar;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public String getReply_date() {
            return reply_date;
        }

        public void setReply_date(String reply_date) {
            this.reply_date = reply_date;
        }

        /**
         * Only Detail carries is_follow; ElseBean has no such field, so the else part of a
         * response never yields a follow state.
         */
        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        /**
         * These fields are declared after the accessors, but Gson binds by field name, so their
         * position in the class does not affect how the response is read.
         */
        private  String content;
        private  String id;
        private  String zan;
        private  String shang;
        private  String like;
        private  String house_name;
        private  String house_id;
        private  String is_follow;
        private  String is_like;
        private  String is_zan;
        private  String type;
        private  String price;
        private  String top;
        private  String status;
        private  String trade_code;              //交易码
        private  String delete_reason;
        private  String answer;
        private String quizzer_name;
        private String quizzer_id;
        private String quizzer_avatar;
        private String create_date;
        private String reply_content;
        private String reply_date;
    }

    /**
     * Parallel record for the else object: it shares most of Detail's field names so both parts
     * can be read the same way, but has check_type where Detail has is_follow; like Detail, it is
     * a non-static inner class that keeps a reference to an enclosing bean.
     */
    public class ElseBean implements Serializable {
        private String id;
        private String quizzer_name;
        private String quizzer_id;
        private String quizzer_avatar;
        private String content;

        private String answer;
        private String house_name;
        private  String house_id;
        private  String is_like;
        private  String is_zan;
        private  String type;
        private  String price;
        private  String top;
        private  String status;
        private  String trade_code;              //交易码
        private  String delete_reason;

        private String professor_avatar;
        private String professor_name;
        private  String professor_id;
        private  String professor_role;
        private  String professor_title;

        private String like;

        /**
         * check_type exists only in ElseBean, so code that reads it must take the value from
         * getElsex(), not from getDetail().
         */
        public String getCheck_type() {
            return check_type;
        }

        public void setCheck_type(String check_type) {
            this.check_type = check_type;
        }

        private String check_type;
        /**
         * Prints only id, quizzer_name, content, like, zan, is_like and is_zan; every other field,
         * including check_type and the professor, house and reply fields, is left out of logs, so
         * inspecting those needs their getters.
         */
        @Override
        public String toString() {
            return "ElseBean{" +
                    "id='" + id + '\'' +
                    ", quizzer_name='" + quizzer_name + '\'' +
                    ", content='" + content + '\'' +
                    ", like='" + like + '\'' +
                    ", zan='" + zan + '\'' +
                    ", is_like='" + is_like + '\'' +
                    ", is_zan='" + is_zan + '\'' +
                    '}';
        }

        /**
         * zan and shang are declared here, after toString, and bind to their JSON keys by name
         * like the other fields.
         */
        private String zan;

        private String shang;

        public String getProfessor_name() {
            return professor_name;
        }

        public void setProfessor_name(String professor_name) {
            this.professor_name = professor_name;
        }

        public String getProfessor_id() {
            return professor_id;
        }

        public void setProfessor_id(String professor_id) {
            this.professor_id = professor_id;
        }

        public String getProfessor_role() {
            return professor_role;
        }

        public void setProfessor_role(String professor_role) {
            this.professor_role = professor_role;
        }

        public String getProfessor_avatar() {
            return professor_avatar;
        }

        public void setProfessor_avatar(String professor_avatar) {
            this.professor_avatar = professor_avatar;
        }

        public String getProfessor_title() {
            return professor_title;
        }

        public void setProfessor_title(String professor_title) {
            this.professor_title = professor_title;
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

        private String professor_follow;
        private String professor_answer;
        private String reply_content;
        private String reply_date;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Like the other values, zan is text: "3" must be parsed before it can be incremented, and
         * the setter stores whatever string it is given without checking it.
         */
        public String getZan() {
            return zan;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        public String getShang() {
            return shang;
        }

        public void setShang(String shang) {
            this.shang = shang;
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

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }



        /**
         * is_like and is_zan are kept as raw strings, as in Detail, so both parts of the response
         * are tested with the same string comparison.
         */
        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTrade_code() {
            return trade_code;
        }

        public void setTrade_code(String trade_code) {
            this.trade_code = trade_code;
        }

        public String getDelete_reason() {
            return delete_reason;
        }

        public void setDelete_reason(String delete_reason) {
            this.delete_reason = delete_reason;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getQuizzer_name() {
            return quizzer_name;
        }

        public void setQuizzer_name(String quizzer_name) {
            this.quizzer_name = quizzer_name;
        }

        public String getQuizzer_id() {
            return quizzer_id;
        }

        public void setQuizzer_id(String quizzer_id) {
            this.quizzer_id = quizzer_id;
        }

        public String getQuizzer_avatar() {
            return quizzer_avatar;
        }

        public void setQuizzer_avatar(String quizzer_avatar) {
            this.quizzer_avatar = quizzer_avatar;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public String getReply_date() {
            return reply_date;
        }

        public void setReply_date(String reply_date) {
            this.reply_date = reply_date;
        }

        /**
         * Declared last but bound by name like the rest; it stays null when the else object has no
         * create_date key.
         */
        private String create_date;
    }

}
