/*
 * Groups wallet records under one month label, with each record's title, amount and date kept as
 * text.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One month of wallet records, newest first.
 */
public class TransactionRecordBean implements Serializable {

    private String month;
    /**
     * Null when the key is absent; check before iterating.
     */
    private List<Record> list;

    public String getMonth() {
        return month;
    }

    public List<Record> getList() {
        return list;
    }

    public static class Record implements Serializable {

        private String title;
        /**
         * Kept as text, so any sign or decimals appear exactly as sent; parse before summing.
         */
        private String money;
        private String date;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getDate() {
            return date;
        }
    }
}
