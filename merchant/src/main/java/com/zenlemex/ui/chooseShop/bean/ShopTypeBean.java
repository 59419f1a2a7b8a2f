/*
 * Holds the category tree returned for one shop type. The tree is four levels deep, and every
 * level carries the same fields plus a list of its children. The fragment shows the root's
 * children in the left column, their children in the middle column, and the level below that in
 * the right column. The deepest level's children list has no element type.
 */
package com.zenlemex.ui.chooseShop.bean;

import com.zenlemex.base.BaseResponseData;

import java.util.List;

public class ShopTypeBean extends BaseResponseData<ShopTypeBean> {

    public ShopTypeModelBean shopTypeModel;

    public static class ShopTypeModelBean {

        /**
         * Label text that the adapters show for the matching column.
         */
        public String catName;
        /**
         * Copied into AppConstant.lessSaleId when this node ends up as the chosen category.
         */
        public int id;
        public int typeId;
        public int catLevel;
        public int sortId;
        public int parentId;
        public String qualification;
        public List<ShopTypeModelChildsBeanXX> shopTypeModelChilds;

        public static class ShopTypeModelChildsBeanXX {

            public String catName;
            public int id;
            public int typeId;
            public int catLevel;
            public int sortId;
            public int parentId;
            public String qualification;
            /**
             * If this is null or empty, the left-column item has no middle entries, and
             * flushListDates empties both other columns.
             */
            public List<ShopTypeModelChildsBeanX> shopTypeModelChilds;

            public static class ShopTypeModelChildsBeanX {

                public String catName;
                public int id;
                public int typeId;
                public int catLevel;
                public int sortId;
                public int parentId;
                public String qualification;
                /**
                 * Checked for null or empty in the same way. When it has entries, the middle item
                 * is a branch, and the final choice must come from the right column.
                 */
                public List<ShopTypeModelChildsBean> shopTypeModelChilds;

                public static class ShopTypeModelChildsBean {
                    public String catName;
                    public int id;
                    public int typeId;
                    public int catLevel;
                    public int sortId;
                    public int parentId;
                    public String qualification;
                    public List<?> shopTypeModelChilds;
                }
            }
        }
    }
}
