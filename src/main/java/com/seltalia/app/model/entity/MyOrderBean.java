/*
 * Pairs a label text with a resource id for one order entry.
 */
package com.seltalia.app.model.entity;

public class MyOrderBean {
    public MyOrderBean(String text, int resId) {
        this.text = text;
        this.resId = resId;
    }

    public String text;
    public int resId;
}
