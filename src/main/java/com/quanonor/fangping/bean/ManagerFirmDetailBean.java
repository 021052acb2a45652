/*
 * Groups a company's detail response into three parts: a list of its houses, one info record for
 * the company and a list of its users. Each part is a non-static inner class, and the parts and
 * the outer bean are all Serializable, so one instance carries the full tree through Java
 * serialization. Every leaf value is a String. The lists are stored and returned as the very
 * objects the caller passed or received, with no copying or null check. toString on the outer bean
 * delegates to the lists and the nested records, producing one nested line for logging.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Neither this class nor its inner classes declare a serialVersionUID, so any field change alters
 * the computed id and old serialized copies no longer read back.
 */
public class ManagerFirmDetailBean implements Serializable{

    /**
     * Null rather than empty when never set, so iterate it only after a null check.
     */
    private List<CompanyHouse> companyHouse;
    /**
     * A single record rather than a list; it is null when never set.
     */
    private CompanyInfo companyInfo;
    /**
     * Each entry is a CompanyUser, kept in whatever order the list was filled, since nothing here
     * sorts it.
     */
    private List<CompanyUser> companyUser;

    /**
     * List.toString calls toString on each CompanyHouse or CompanyUser, so the output grows with
     * the list size; with two houses it holds two CompanyHouse{...} blocks inside brackets.
     */
    @Override
    public String toString() {
        return "ManagerFirmDetailBean{" +
                "companyHouse=" + companyHouse +
                ", companyInfo=" + companyInfo +
                ", companyUser=" + companyUser +
                '}';
    }

    public List<CompanyHouse> getCompanyHouse() {
        return companyHouse;
    }

    public void setCompanyHouse(List<CompanyHouse> companyHouse) {
        this.companyHouse = companyHouse;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public List<CompanyUser> getCompanyUser() {
        return companyUser;
    }

    public void setCompanyUser(List<CompanyUser> companyUser) {
        this.companyUser = companyUser;
    }

    /**
     * Non-static inner class, so each house keeps a hidden reference to the ManagerFirmDetailBean
     * that created it; serializing a single house also writes that outer object and its lists.
     */
    public class CompanyHouse implements Serializable{
        private String id;
        private String name;
        /**
         * grade and price are text, so comparing two houses by them needs parsing, since string
         * order puts "10" before "9".
         */
        private String grade;
        private String price;
        private String tag;
        /**
         * kaipan and kaipan_intro are stored verbatim; nothing here parses or checks them.
         */
        private String kaipan;
        private String kaipan_intro;
        private String img;
        /**
         * is_sale and sale are separate strings, and nothing keeps them consistent with each
         * other.
         */
        private String is_sale;
        private String sale;
        private String street;
        private String broker;
        private String district;
        /**
         * Held as text, so showing it needs no conversion, but adding to it requires
         * Integer.parseInt, which throws on null or empty input.
         */
        private String pinglun_amount;
        private String telephone;

        /**
         * Prints every CompanyHouse field in declaration order.
         */
        @Override
        public String toString() {
            return "CompanyHouse{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", grade='" + grade + '\'' +
                    ", price='" + price + '\'' +
                    ", tag='" + tag + '\'' +
                    ", kaipan='" + kaipan + '\'' +
                    ", kaipan_intro='" + kaipan_intro + '\'' +
                    ", img='" + img + '\'' +
                    ", is_sale='" + is_sale + '\'' +
                    ", sale='" + sale + '\'' +
                    ", street='" + street + '\'' +
                    ", broker='" + broker + '\'' +
                    ", district='" + district + '\'' +
                    ", pinglun_amount='" + pinglun_amount + '\'' +
                    ", telephone='" + telephone + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getKaipan() {
            return kaipan;
        }

        public void setKaipan(String kaipan) {
            this.kaipan = kaipan;
        }

        public String getKaipan_intro() {
            return kaipan_intro;
        }

        public void setKaipan_intro(String kaipan_intro) {
            this.kaipan_intro = kaipan_intro;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getIs_sale() {
            return is_sale;
        }

        public void setIs_sale(String is_sale) {
            this.is_sale = is_sale;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getBroker() {
            return broker;
        }

        public void setBroker(String broker) {
            this.broker = broker;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getPinglun_amount() {
            return pinglun_amount;
        }

        public void setPinglun_amount(String pinglun_amount) {
            this.pinglun_amount = pinglun_amount;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * Company record whose fields overlap ManagerBean's company fields, adding ctime and head_img
     * and dropping the professor fields; the two classes are unrelated types, so any copying
     * between them is done by hand.
     */
    public class CompanyInfo implements Serializable{
        private String id;
        private String name;
        private String intro;
        private String info;
        private String img;
        private String onsell;
        private String staff;
        private String tag;
        private String recommend_broker;
        private String sort;
        private String ctime;
        private String is_push;
        private String head_img;

        /**
         * Prints all thirteen fields, including is_push and head_img.
         */
        @Override
        public String toString() {
            return "CompanyInfo{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", intro='" + intro + '\'' +
                    ", info='" + info + '\'' +
                    ", img='" + img + '\'' +
                    ", onsell='" + onsell + '\'' +
                    ", staff='" + staff + '\'' +
                    ", tag='" + tag + '\'' +
                    ", recommend_broker='" + recommend_broker + '\'' +
                    ", sort='" + sort + '\'' +
                    ", ctime='" + ctime + '\'' +
                    ", is_push='" + is_push + '\'' +
                    ", head_img='" + head_img + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOnsell() {
            return onsell;
        }

        public void setOnsell(String onsell) {
            this.onsell = onsell;
        }

        public String getStaff() {
            return staff;
        }

        public void setStaff(String staff) {
            this.staff = staff;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getRecommend_broker() {
            return recommend_broker;
        }

        public void setRecommend_broker(String recommend_broker) {
            this.recommend_broker = recommend_broker;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getIs_push() {
            return is_push;
        }

        public void setIs_push(String is_push) {
            this.is_push = is_push;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }
    }

    /**
     * The smallest nested record, one per entry in companyUser, holding only an id, a username and
     * an avatar string; like the others, it keeps a hidden reference to the outer bean.
     */
    public class CompanyUser implements Serializable{
        private String id;
        private String username;
        private String avatar;

        @Override
        public String toString() {
            return "CompanyUser{" +
                    "id='" + id + '\'' +
                    ", username='" + username + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
