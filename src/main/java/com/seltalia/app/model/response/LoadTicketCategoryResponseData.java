/*
 * Serializable two-level ticket category tree. Each top category holds a list of subcategories,
 * and both levels carry a boolean selection flag that starts as false.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;
import java.util.List;

public class LoadTicketCategoryResponseData implements Serializable {

    public String categoryId;
    public String name;

    /**
     * 是否选中
     */
    public boolean isSelect;

    /**
     * 二级分类
     */
    public List<SubCategoryModel> subList;



    /**
     * Second-level category; it implements Serializable, like its parent.
     */
    public static class SubCategoryModel implements Serializable {

        /**
         *
         * 二级分类code
         */
        public String code;

        /**
         * 二级分类名称
         */
        public String name;

        /**
         * Extra string attribute found only on subcategories, not on the top level.
         */
        public String motoType;


        /**
         * 是否选中
         */
        public boolean isSelect;

       
    }
}
