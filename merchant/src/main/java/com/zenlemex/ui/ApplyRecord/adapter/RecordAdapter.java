/*
 * Binds one check record per list row: the shop name, the submit date, and a status text built
 * from isAuthentication that fills two views.
 */
package com.zenlemex.ui.ApplyRecord.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlemex.R;
import com.zenlemex.ui.ApplyRecord.bean.RecordBean;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordBean.ShopCheckListInfoBean, BaseViewHolder> {
    public RecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean.ShopCheckListInfoBean item) {
        helper.setText(R.id.shopNameTv,item.name);
        TextView stateTv = helper.getView(R.id.stateTv);
        String state;
        // 0 means under review and 1 means approved. Any other value, such as 2, shows as not
        // approved.
        switch (item.isAuthentication) {
            case 0:
                state = "审核中";
                break;
            case 1:
                state = "审核通过";
                break;
            default:
                state = "审核不通过";
        }
        stateTv.setText(state);
        helper.setText(R.id.timeTv,"提交时间: "+item.date);
        // The same status text goes into both stateTv and curStateTv.
        helper.setText(R.id.curStateTv,state);
    }
}
