/*
 * Renders the first column of the category picker with each item's catName. The row at
 * selectPosition gets main_blue text on a color_f6 background, and the others get color_33 on
 * white. The fragment calls setSelectPosition on every click, which refreshes the previously
 * selected row and the new one.
 */
package com.zenlemex.ui.chooseShop.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlemex.R;
import com.zenlemex.ui.chooseShop.bean.ShopTypeBean;

import java.util.List;

public class LeftAdapter extends BaseQuickAdapter<ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX, BaseViewHolder> {

    /**
     * -1 means no row is highlighted.
     */
    private int selectPosition = -1;

    public LeftAdapter(int layoutId, List<ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX item) {
        TextView textView = helper.itemView.findViewById(R.id.typeTv);
        textView.setText(item.catName);
        boolean selected = helper.getAdapterPosition() == selectPosition;
        helper.setTextColor(R.id.typeTv, selected ? mContext.getResources().getColor(R.color.main_blue) : mContext.getResources().getColor(R.color.color_33));
        helper.itemView.setBackgroundColor(selected ? mContext.getResources().getColor(R.color.color_f6) : mContext.getResources().getColor(R.color.white));
    }

    public void setSelectPosition(int selectPosition) {
        // Notifying the old row lets it redraw without the highlight, and notifying the new row
        // lets it redraw with it.
        notifyItemChanged(this.selectPosition);
        notifyItemChanged(selectPosition);
        this.selectPosition = selectPosition;
    }
}
