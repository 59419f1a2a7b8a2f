/*
 * Response model for a region tree four levels deep. Every level carries code, id, level_id, name
 * and parent_id, plus an addressLists field that holds the next level's entries.
 */
package com.zenlemex.ui.editMessage.bean;

import com.zenlemex.base.BaseResponseData;

import java.util.List;

public class AddressBean extends BaseResponseData<AddressBean> {

    public int code;
    public int id;
    public int level_id;
    public String name;
    public String parent_id;
    public List<AddressListsBeanXX> addressLists;

    public static class AddressListsBeanXX {

        public int code;
        public int id;
        public int level_id;
        public String name;
        public String parent_id;
        public List<AddressListsBeanX> addressLists;

        public static class AddressListsBeanX {

            public int code;
            public int id;
            public int level_id;
            public String name;
            public String parent_id;
            public List<AddressListsBean> addressLists;

            public static class AddressListsBean {

                public int code;
                public int id;
                public int level_id;
                public String name;
                public String parent_id;
                /**
                 * The fourth level's children are typed as List<?>, so any deeper entries get no
                 * bean class here.
                 */
                public List<?> addressLists;
            }
        }
    }
}
