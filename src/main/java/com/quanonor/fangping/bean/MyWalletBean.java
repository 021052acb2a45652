/*
 * Wraps one balance value kept as a String, so sums or comparisons need it parsed first; toString
 * prints it quoted.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

public class MyWalletBean implements Serializable{

    private String balance;

    @Override
    public String toString() {
        return "MyWalletBean{" +
                "balance='" + balance + '\'' +
                '}';
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
