/*
 * Models a response grouped into five sections, each held by its own inner class with the same
 * shape: a list of ImgDataBean entries and a list of WordDataBean entries. ImgDataBean and
 * WordDataBean are also used by AskRoomViewBean, which carries one section's image list with a
 * single word entry. Every nested class is a non-static inner class, so each instance is tied to
 * an enclosing AskRoomBean: it can only be constructed as outer.new ImgDataBean(), keeps a hidden
 * reference to that outer object, and Java serialization writes the outer object along with it.
 * Code that builds these classes by reflection has to supply that outer instance.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the inner classes, so each stream identifier is
 * computed from the class shape and shifts whenever fields change.
 */
public class AskRoomBean implements Serializable
{

    /**
     * The output nests: each section prints through its own toString, which prints its lists
     * through List.toString and so every item's fields; an unset section prints as null.
     */
    @Override
    public String toString()
    {
        return "AskRoomBean{" +
                "caini=" + caini +
                ", daka=" + daka +
                ", toutiao=" + toutiao +
                ", jingjiren=" + jingjiren +
                ", dianping=" + dianping +
                '}';
    }

    /**
     * Any of the five sections is null until set, and the getters return the field directly with
     * no default, so callers need a null check before reaching img_data or word_data.
     */
    private CainiBean caini;
    private DakaBean daka;
    private ToutiaoBean toutiao;
    private JingjirenBean jingjiren;
    private DianpingBean dianping;

    /**
     * Returns the section object itself, so changing its lists through this reference changes this
     * AskRoomBean.
     */
    public CainiBean getCaini()
    {
        return caini;
    }

    /**
     * The section passed in may belong to a different AskRoomBean, because an inner instance's
     * outer reference is fixed when it is created, not when it is set here.
     */
    public void setCaini(CainiBean caini)
    {
        this.caini = caini;
    }

    public DakaBean getDaka()
    {
        return daka;
    }

    public void setDaka(DakaBean daka)
    {
        this.daka = daka;
    }

    public ToutiaoBean getToutiao()
    {
        return toutiao;
    }

    public void setToutiao(ToutiaoBean toutiao)
    {
        this.toutiao = toutiao;
    }

    public JingjirenBean getJingjiren()
    {
        return jingjiren;
    }

    public void setJingjiren(JingjirenBean jingjiren)
    {
        this.jingjiren = jingjiren;
    }

    public DianpingBean getDianping()
    {
        return dianping;
    }

    public void setDianping(DianpingBean dianping)
    {
        this.dianping = dianping;
    }

    /**
     * The five section classes are separate types with identical members, so no shared code can
     * accept all of them without a common supertype, and a change to one section's shape must be
     * repeated in the other four.
     */
    public class CainiBean implements Serializable
    {

        @Override
        public String toString()
        {
            return "CainiBean{" +
                    "img_data=" + img_data +
                    ", word_data=" + word_data +
                    '}';
        }

        /**
         * The getters hand back the stored list itself, so adding or removing items through it
         * changes this bean; the setters likewise keep the caller's list, not a copy.
         */
        private List<ImgDataBean> img_data;
        private List<WordDataBean> word_data;

        public List<ImgDataBean> getImg_data()
        {
            return img_data;
        }

        public void setImg_data(List<ImgDataBean> img_data)
        {
            this.img_data = img_data;
        }

        public List<WordDataBean> getWord_data()
        {
            return word_data;
        }

        public void setWord_data(List<WordDataBean> word_data)
        {
            this.word_data = word_data;
        }

    }

    /**
     * Same members and behaviour as CainiBean; only the type differs.
     */
    public class DakaBean implements Serializable
    {

        @Override
        public String toString()
        {
            return "DakaBean{" +
                    "img_data=" + img_data +
                    ", word_data=" + word_data +
                    '}';
        }

        /**
         * Both lists stay null, not empty, until a setter runs.
         */
        private List<ImgDataBean> img_data;
        private List<WordDataBean> word_data;

        public List<ImgDataBean> getImg_data()
        {
            return img_data;
        }

        public void setImg_data(List<ImgDataBean> img_data)
        {
            this.img_data = img_data;
        }

        public List<WordDataBean> getWord_data()
        {
            return word_data;
        }

        public void setWord_data(List<WordDataBean> word_data)
        {
            this.word_data = word_data;
        }

    }

    /**
     * Another section type identical to CainiBean; each instance keeps a reference to the
     * AskRoomBean it was created in.
     */
    public class ToutiaoBean implements Serializable
    {
        @Override
        public String toString()
        {
            return "ToutiaoBean{" +
                    "img_data=" + img_data +
                    ", word_data=" + word_data +
                    '}';
        }

        private List<ImgDataBean> img_data;
        private List<WordDataBean> word_data;

        public List<ImgDataBean> getImg_data()
        {
            return img_data;
        }

        public void setImg_data(List<ImgDataBean> img_data)
        {
            this.img_data = img_data;
        }

        public List<WordDataBean> getWord_data()
        {
            return word_data;
        }

        public void setWord_data(List<WordDataBean> word_data)
        {
            this.word_data = word_data;
        }

    }

    /**
     * Identical in shape to the other sections; its toString label is the only text that tells it
     * apart in logs.
     */
    public class JingjirenBean implements Serializable
    {
        @Override
        public String toString()
        {
            return "JingjirenBean{" +
                    "img_data=" + img_data +
                    ", word_data=" + word_data +
                    '}';
        }

        private List<ImgDataBean> img_data;
        private List<WordDataBean> word_data;

        public List<ImgDataBean> getImg_data()
        {
            return img_data;
        }

        public void setImg_data(List<ImgDataBean> img_data)
        {
            this.img_data = img_data;
        }

        public List<WordDataBean> getWord_data()
        {
            return word_data;
        }

        public void setWord_data(List<WordDataBean> word_data)
        {
            this.word_data = word_data;
        }
    }

    /**
     * Last of the five section types, again holding one image list and one word list that start
     * out null.
     */
    public class DianpingBean implements Serializable
    {
        @Override
        public String toString()
        {
            return "DianpingBean{" +
                    "img_data=" + img_data +
                    ", word_data=" + word_data +
                    '}';
        }

        private List<ImgDataBean> img_data;
        private List<WordDataBean> word_data;

        public List<ImgDataBean> getImg_data()
        {
            return img_data;
        }

        public void setImg_data(List<ImgDataBean> img_data)
        {
            this.img_data = img_data;
        }

        public List<WordDataBean> getWord_data()
        {
            return word_data;
        }

        public void setWord_data(List<WordDataBean> word_data)
        {
            this.word_data = word_data;
        }
    }

    /**
     * One image entry; all nine fields are strings, toString prints each in single quotes, and no
     * field is checked or converted.
     */
    public class ImgDataBean implements Serializable
    {

        @Override
        public String toString()
        {
            return "ImgDataBean{" +
                    "img_type='" + img_type + '\'' +
                    ", city_id='" + city_id + '\'' +
                    ", id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", sort='" + sort + '\'' +
                    ", url_type='" + url_type + '\'' +
                    ", img='" + img + '\'' +
                    ", ctime='" + ctime + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        private String img_type;
        private String city_id;
        private String id;
        private String title;
        /**
         * sort is a string, so ordering entries by it compares text: "10" sorts before "9" unless
         * the values are parsed to integers first.
         */
        private String sort;
        private String url_type;
        /**
         * img and url are stored exactly as received; nothing here checks that they are
         * well-formed URIs.
         */
        private String img;
        private String ctime;
        private String url;

        /**
         * img_type and url_type have no defined set of values here, so callers branching on them
         * must compare text.
         */
        public String getImg_type()
        {
            return img_type;
        }

        public void setImg_type(String img_type)
        {
            this.img_type = img_type;
        }

        public String getCity_id()
        {
            return city_id;
        }

        public void setCity_id(String city_id)
        {
            this.city_id = city_id;
        }

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public String getSort()
        {
            return sort;
        }

        public void setSort(String sort)
        {
            this.sort = sort;
        }

        public String getUrl_type()
        {
            return url_type;
        }

        public void setUrl_type(String url_type)
        {
            this.url_type = url_type;
        }

        public String getImg()
        {
            return img;
        }

        public void setImg(String img)
        {
            this.img = img;
        }

        public String getCtime()
        {
            return ctime;
        }

        public void setCtime(String ctime)
        {
            this.ctime = ctime;
        }

        public String getUrl()
        {
            return url;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }
    }

    /**
     * One text entry; it carries every AllListBean field except contentType, plus to, from and
     * ctime. No conversion between the two classes exists here, so moving data from one to the
     * other means copying each field by hand.
     */
    public class WordDataBean implements Serializable
    {

        /**
         * Lists every field except check_type in declaration order, each in single quotes; a null
         * field prints as 'null'.
         */
        @Override
        public String toString()
        {
            return "WordDataBean{" +
                    "professor_title='" + professor_title + '\'' +
                    ", to='" + to + '\'' +
                    ", quizzer_id='" + quizzer_id + '\'' +
                    ", from='" + from + '\'' +
                    ", type='" + type + '\'' +
                    ", id='" + id + '\'' +
                    ", reply_date='" + reply_date + '\'' +
                    ", create_date='" + create_date + '\'' +
                    ", quizzer_name='" + quizzer_name + '\'' +
                    ", quizzer_avatar='" + quizzer_avatar + '\'' +
                    ", trade_code='" + trade_code + '\'' +
                    ", is_zan='" + is_zan + '\'' +
                    ", professor_role='" + professor_role + '\'' +
                    ", top='" + top + '\'' +
                    ", shang='" + shang + '\'' +
                    ", professor_id='" + professor_id + '\'' +
                    ", status='" + status + '\'' +
                    ", is_like='" + is_like + '\'' +
                    ", like='" + like + '\'' +
                    ", house_name='" + house_name + '\'' +
                    ", ctime='" + ctime + '\'' +
                    ", professor_name='" + professor_name + '\'' +
                    ", content='" + content + '\'' +
                    ", price='" + price + '\'' +
                    ", zan='" + zan + '\'' +
                    ", reply_content='" + reply_content + '\'' +
                    ", professor_avatar='" + professor_avatar + '\'' +
                    ", professor_follow='" + professor_follow + '\'' +
                    ", professor_answer='" + professor_answer + '\'' +
                    ", house_id='" + house_id + '\'' +
                    '}';
        }

        private String professor_title;
        private String to;
        private String quizzer_id;
        private String from;
        private String type;
        private String id;
        private String reply_date;
        private String create_date;
        private String quizzer_name;
        private String quizzer_avatar;
        private String trade_code;
        /**
         * is_zan and is_like are text, not booleans, so tests on them are string comparisons.
         */
        private String is_zan;
        private String professor_role;
        /**
         * top and status are strings, so equality checks on them need equals() rather than ==.
         */
        private String top;
        private String shang;
        private String professor_id;
        private String status;
        private String is_like;
        private String like;

        private String house_name;
        private String ctime;
        private String professor_name;
        private String content;
        private String price;
        private String zan;
        private String reply_content;
        private String professor_avatar;
        private String professor_follow;
        private String professor_answer;
        private String house_id;

        /**
         * check_type is declared apart from the other fields and is absent from toString, so
         * logged entries never show it.
         */
        private String check_type;


        /**
         * Accessors mirror the field names exactly, underscores included; each getter returns the
         * stored value and each setter replaces it with no check.
         */
        public String getCheck_type()
        {
            return check_type;
        }

        public void setCheck_type(String check_type)
        {
            this.check_type = check_type;
        }

        public String getProfessor_title()
        {
            return professor_title;
        }

        public void setProfessor_title(String professor_title)
        {
            this.professor_title = professor_title;
        }


        public String getTo()
        {
            return to;
        }

        public void setTo(String to)
        {
            this.to = to;
        }

        //提问人的id
        public String getQuizzer_id()
        {
            return quizzer_id;
        }

        public void setQuizzer_id(String quizzer_id)
        {
            this.quizzer_id = quizzer_id;
        }

        public String getFrom()
        {
            return from;
        }

        public void setFrom(String from)
        {
            this.from = from;
        }

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        /**
         * reply_date and reply_content start out null and stay so until set; there are no
         * defaults.
         */
        public String getReply_date()
        {
            return reply_date;
        }

        public void setReply_date(String reply_date)
        {
            this.reply_date = reply_date;
        }

        public String getCreate_date()
        {
            return create_date;
        }

        public void setCreate_date(String create_date)
        {
            this.create_date = create_date;
        }

        public String getQuizzer_name()
        {
            return quizzer_name;
        }

        public void setQuizzer_name(String quizzer_name)
        {
            this.quizzer_name = quizzer_name;
        }

        public String getQuizzer_avatar()
        {
            return quizzer_avatar;
        }

        public void setQuizzer_avatar(String quizzer_avatar)
        {
            this.quizzer_avatar = quizzer_avatar;
        }

        public String getTrade_code()
        {
            return trade_code;
        }

        public void setTrade_code(String trade_code)
        {
            this.trade_code = trade_code;
        }


        public String getIs_zan()
        {
            return is_zan;
        }

        public void setIs_zan(String is_zan)
        {
            this.is_zan = is_zan;
        }

        public String getProfessor_role()
        {
            return professor_role;
        }

        public void setProfessor_role(String professor_role)
        {
            this.professor_role = professor_role;
        }

        public String getTop()
        {
            return top;
        }

        public void setTop(String top)
        {
            this.top = top;
        }

        public String getShang()
        {
            return shang;
        }

        public void setShang(String shang)
        {
            this.shang = shang;
        }

        public String getProfessor_id()
        {
            return professor_id;
        }

        public void setProfessor_id(String professor_id)
        {
            this.professor_id = professor_id;
        }

        public String getStatus()
        {
            return status;
        }

        /**
         * Accepts any string, null included; status values are not restricted here.
         */
        public void setStatus(String status)
        {
            this.status = status;
        }

        public String getIs_like()
        {
            return is_like;
        }

        public void setIs_like(String is_like)
        {
            this.is_like = is_like;
        }

        public String getLike()
        {
            return like;
        }

        public void setLike(String like)
        {
            this.like = like;
        }


        public String getHouse_name()
        {
            return house_name;
        }

        public void setHouse_name(String house_name)
        {
            this.house_name = house_name;
        }

        /**
         * ctime and create_date are both kept, each as unparsed text, and nothing here relates one
         * to the other.
         */
        public String getCtime()
        {
            return ctime;
        }

        public void setCtime(String ctime)
        {
            this.ctime = ctime;
        }

        public String getProfessor_name()
        {
            return professor_name;
        }

        public void setProfessor_name(String professor_name)
        {
            this.professor_name = professor_name;
        }

        public String getContent()
        {
            return content;
        }

        public void setContent(String content)
        {
            this.content = content;
        }


        /**
         * price is stored as text, so arithmetic on it needs parsing; e.g. "12" + "3" concatenates
         * to "123".
         */
        public String getPrice()
        {
            return price;
        }

        public void setPrice(String price)
        {
            this.price = price;
        }

        public String getZan()
        {
            return zan;
        }

        public void setZan(String zan)
        {
            this.zan = zan;
        }

        public String getReply_content()
        {
            return reply_content;
        }

        public void setReply_content(String reply_content)
        {
            this.reply_content = reply_content;
        }

        public String getProfessor_avatar()
        {
            return professor_avatar;
        }

        public void setProfessor_avatar(String professor_avatar)
        {
            this.professor_avatar = professor_avatar;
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

        /**
         * house_id is a string key; compare it with equals(), as == checks identity only.
         */
        public String getHouse_id()
        {
            return house_id;
        }

        public void setHouse_id(String house_id)
        {
            this.house_id = house_id;
        }
    }
}
