/*
 * Holds one record of string-valued fields with plain getters and setters and a toString for
 * debugging. Every field is a String, so any number, date or flag carried here has to be parsed by
 * whoever reads it. The class does no validation, conversion or copying: a setter stores exactly
 * what it is given, null included, and the matching getter returns it unchanged.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field changes it, and instances written before the change can no
 * longer be read back.
 */
public class AllListBean implements Serializable
{

    /**
     * contentType is kept apart from the rest and, like check_type, is left out of toString, so
     * neither shows up in logged output.
     */
    private String contentType;

    /**
     * id and house_id are strings, so two ids match only under equals(), since == checks identity.
     */
    private String id;
    private String house_id;
    private String type;
    private String content;
    /**
     * zan, like and shang are strings too, so adding them as text, e.g. "3" + "4", concatenates to
     * "34" unless they are parsed to integers first.
     */
    private String zan;
    private String like;
    private String shang;
    private String price;
    /**
     * top and status are also strings; ordering by top compares text, so "10" sorts before "9".
     */
    private String top;
    private String status;
    private String trade_code;
    private String house_name;
    /**
     * is_zan and is_like are strings rather than booleans, so callers must compare text; no
     * accepted values are defined here.
     */
    private String is_zan;
    private String is_like;
    private String professor_name;
    private String professor_id;
    private String professor_avatar;
    private String professor_role;
    private String professor_title;
    private String professor_follow;
    private String professor_answer;
    private String quizzer_name;
    private String quizzer_id;
    private String quizzer_avatar;
    /**
     * create_date and reply_date are plain strings with no format checked, so comparing them as
     * dates requires parsing first.
     */
    private String create_date;
    private String reply_content;
    private String reply_date;
    private String check_type;

    /**
     * Builds the text by concatenation, quoting each value in single quotes; a null field prints
     * as 'null', so a null and the literal string null look the same.
     */
    @Override
    public String toString()
    {
        return "AllListBean{" +
                "id='" + id + '\'' +
                ", house_id='" + house_id + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", zan='" + zan + '\'' +
                ", like='" + like + '\'' +
                ", shang='" + shang + '\'' +
                ", price='" + price + '\'' +
                ", top='" + top + '\'' +
                ", status='" + status + '\'' +
                ", trade_code='" + trade_code + '\'' +
                ", house_name='" + house_name + '\'' +
                ", is_zan='" + is_zan + '\'' +
                ", is_like='" + is_like + '\'' +
                ", professor_name='" + professor_name + '\'' +
                ", professor_id='" + professor_id + '\'' +
                ", professor_avatar='" + professor_avatar + '\'' +
                ", professor_role='" + professor_role + '\'' +
                ", professor_title='" + professor_title + '\'' +
                ", professor_follow='" + professor_follow + '\'' +
                ", professor_answer='" + professor_answer + '\'' +
                ", quizzer_name='" + quizzer_name + '\'' +
                ", quizzer_id='" + quizzer_id + '\'' +
                ", quizzer_avatar='" + quizzer_avatar + '\'' +
                ", create_date='" + create_date + '\'' +
                ", reply_content='" + reply_content + '\'' +
                ", reply_date='" + reply_date + '\'' +
                '}';
    }

    public String getId()
    {
        return id;
    }

    /**
     * Setters accept null and overwrite any earlier value, with no check or change notification.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    public String getHouse_id()
    {
        return house_id;
    }

    public void setHouse_id(String house_id)
    {
        this.house_id = house_id;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getZan()
    {
        return zan;
    }

    public void setZan(String zan)
    {
        this.zan = zan;
    }

    public String getLike()
    {
        return like;
    }

    public void setLike(String like)
    {
        this.like = like;
    }

    public String getShang()
    {
        return shang;
    }

    public void setShang(String shang)
    {
        this.shang = shang;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getTop()
    {
        return top;
    }

    public void setTop(String top)
    {
        this.top = top;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getTrade_code()
    {
        return trade_code;
    }

    public void setTrade_code(String trade_code)
    {
        this.trade_code = trade_code;
    }

    public String getHouse_name()
    {
        return house_name;
    }

    public void setHouse_name(String house_name)
    {
        this.house_name = house_name;
    }

    public String getIs_zan()
    {
        return is_zan;
    }

    public void setIs_zan(String is_zan)
    {
        this.is_zan = is_zan;
    }

    public String getIs_like()
    {
        return is_like;
    }

    public void setIs_like(String is_like)
    {
        this.is_like = is_like;
    }

    public String getProfessor_name()
    {
        return professor_name;
    }

    public void setProfessor_name(String professor_name)
    {
        this.professor_name = professor_name;
    }

    public String getProfessor_id()
    {
        return professor_id;
    }

    public void setProfessor_id(String professor_id)
    {
        this.professor_id = professor_id;
    }

    public String getProfessor_avatar()
    {
        return professor_avatar;
    }

    public void setProfessor_avatar(String professor_avatar)
    {
        this.professor_avatar = professor_avatar;
    }

    public String getProfessor_role()
    {
        return professor_role;
    }

    public void setProfessor_role(String professor_role)
    {
        this.professor_role = professor_role;
    }

    public String getProfessor_title()
    {
        return professor_title;
    }

    public void setProfessor_title(String professor_title)
    {
        this.professor_title = professor_title;
    }

    public String getProfessor_follow()
    {
        return professor_follow;
    }

    public void setProfessor_follow(String professor_follow)
    {
        this.professor_follow = professor_follow;
    }

    public String getProfessor_answer()
    {
        return professor_answer;
    }

    public void setProfessor_answer(String professor_answer)
    {
        this.professor_answer = professor_answer;
    }

    public String getQuizzer_name()
    {
        return quizzer_name;
    }

    public void setQuizzer_name(String quizzer_name)
    {
        this.quizzer_name = quizzer_name;
    }

    public String getQuizzer_id()
    {
        return quizzer_id;
    }

    public void setQuizzer_id(String quizzer_id)
    {
        this.quizzer_id = quizzer_id;
    }

    public String getQuizzer_avatar()
    {
        return quizzer_avatar;
    }

    public void setQuizzer_avatar(String quizzer_avatar)
    {
        this.quizzer_avatar = quizzer_avatar;
    }

    public String getCreate_date()
    {
        return create_date;
    }

    public void setCreate_date(String create_date)
    {
        this.create_date = create_date;
    }

    public String getReply_content()
    {
        return reply_content;
    }

    public void setReply_content(String reply_content)
    {
        this.reply_content = reply_content;
    }

    public String getReply_date()
    {
        return reply_date;
    }

    public void setReply_date(String reply_date)
    {
        this.reply_date = reply_date;
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public String getCheck_type()
    {
        return check_type;
    }

    public void setCheck_type(String check_type)
    {
        this.check_type = check_type;
    }
}
