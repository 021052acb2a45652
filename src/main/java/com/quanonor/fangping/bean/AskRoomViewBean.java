/*
 * Packs one row's data: an image list and a single word entry, both typed by AskRoomBean's inner
 * classes, plus a tabType string. Because those element types are inner classes, the entries held
 * here keep their enclosing AskRoomBean reachable, and Java serialization of this bean also writes
 * those outer objects.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;
import java.util.List;

public class AskRoomViewBean implements Serializable
{

    @Override
    public String toString()
    {
        return "AskRoomViewBean{" +
                "img_data=" + img_data +
                ", word_data=" + word_data +
                ", tabType='" + tabType + '\'' +
                '}';
    }

    private List<AskRoomBean.ImgDataBean> img_data;
    private AskRoomBean.WordDataBean word_data;
    private String tabType;

    public List<AskRoomBean.ImgDataBean> getImg_data()
    {
        return img_data;
    }

    public void setImg_data(List<AskRoomBean.ImgDataBean> img_data)
    {
        this.img_data = img_data;
    }

    public AskRoomBean.WordDataBean getWord_data()
    {
        return word_data;
    }

    public void setWord_data(AskRoomBean.WordDataBean word_data)
    {
        this.word_data = word_data;
    }

    public String getTabType()
    {
        return tabType;
    }

    public void setTabType(String tabType)
    {
        this.tabType = tabType;
    }
}
