/*
 * Holds the reply to the check-record request: a list of shop entries with public fields and no
 * logic. ApplyRecordActivity passes the list to RecordAdapter, and RecordAdapter reads each
 * entry's name, date and isAuthentication.
 */
package com.zenlemex.ui.ApplyRecord.bean;

import com.zenlemex.base.BaseResponseData;

import java.util.List;

/**
 * The class is given as its own type parameter to BaseResponseData.
 */
public class RecordBean extends BaseResponseData<RecordBean> {

    /**
     * The rows shown by the record list; the activity calls size() on it before handing it to the
     * adapter.
     */
    public List<ShopCheckListInfoBean> shopCheckListInfo;

    /**
     * One shop entry in a check record. The shown code reads only name, date and isAuthentication.
     */
    public static class ShopCheckListInfoBean {
        public String name;
        public String tel;
        public String logoImg;
        public String address;
        public String announcement;
        public String description;
        public int areaID;
        public int userID;
        public double perFee;
        public double sendFee;
        public double startFee;
        public int orderID;
        public int id;
        public int typeID;
        public int categoryID;
        public int hitCount;

        public String shopLat;
        public String shopLng;
        public int lv;
        public int isClosed;
        public int isActive;
        public String categoryName;
        public String categoryName1;
        public int categoryID1;
        public int isStar;//是否加星
        public int isPop;
        public int isNew;
        public int goodCount;
        public int deliveryId;

        /**
         * Shown as is after the "submit time" label, with no parsing or formatting.
         */
        public String date;
        /**
         * The check status: 0 is under review, 1 is approved, and any other value shows as not
         * approved.
         */
        public int isAuthentication;
        public String kefuUrl;
        public String account;
        public int isFrozen;
        public int maxFileCount;
        public String monthSales;
        public int sex;
        public String trueName;
        public String identityCard;
        public String sales;
        public String zipCode;
        public int maxProductCount;

        public String qualificationImg;
        public String licenceImg;
        public String refuseContent;
    }
}
