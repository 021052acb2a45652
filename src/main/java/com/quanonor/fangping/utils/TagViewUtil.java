/*
 * Turns a list of label strings into TagView.Tag objects, giving each of the first three positions
 * its own fixed pair of colors.
 */
package com.quanonor.fangping.utils;

import android.graphics.Color;

import com.quanonor.fangping.view.TagView;

import java.util.List;

public class  TagViewUtil {

    /**
     * 获取tag集合数
     * @param list
     * @return
     */
    public static TagView.Tag[] getTags(List<String> list) {

        TagView.Tag[] tag = null;
        // An empty list returns null, not an empty array.
        if (!list.isEmpty()) {
            tag = new TagView.Tag[list.size()];

            for (int i =0; i < tag.length; i++) {
                switch (i) {
                    case 0:

                        tag[i] = new TagView.Tag(list.get(i), Color.parseColor("#F4F7F9"),
                                Color.parseColor("#9EB3C6"));

                        break;
                    case 1:

                        tag[i] = new TagView.Tag(list.get(i), Color.parseColor("#FAEFEF"),
                                Color.parseColor("#C79E9E"));
                        break;
                    case 2:

                        tag[i] = new TagView.Tag(list.get(i), Color.parseColor("#EAF9EB"),
                                Color.parseColor("#9FC6AD"));

                        break;
                    // Indexes from 3 on stay null, so five strings give an array of length five
                    // whose last two slots are null.
                    default:
                        break;
                }

            }
        }
        return tag;
    }

}
