/*
 * Membership product list; each ListBean holds an id, a display name and a double price, all with
 * getters only.
 */
package com.calratra.simpleaudioedit.net.res;

import java.util.List;

import lombok.Getter;

/**
 * 会员商品列表
 */
@Getter
public class ProductRes {

    private List<ListBean> list;

    @Getter
    public static class ListBean {

        private String id;

        private String productName;

        //价格，元
        private double price;
    }
}
