/*
 * Renders the third and deepest column of the category picker with each item's catName, coloring
 * the selected row main_blue. Every row here is treated as a leaf, so the icon rule applies to all
 * of them. The selected row gets zhu_icon when mType is 1, fu_icon for other nonzero values, and
 * no icon when mType is 0. setSelectPosition sets the selection and the icon mode together.
 */
package com.zenlemex.ui.chooseShop.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlemex.R;
import com.zenlemex.ui.chooseShop.bean.ShopTypeBean;

import java.util.List;

public class RightAdapter extends BaseQuickAdapter<ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX.ShopTypeModelChildsBean, BaseViewHolder> {

    private int selectPosition = -1;
    /**
     * Starts at 0, so no icon appears until a caller passes a nonzero type.
     */
    private int mType = 0;

    public RightAdapter(int layoutId, List<ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX.ShopTypeModelChildsBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX.ShopTypeModelChildsBean item) {
        TextView textView = helper.itemView.findViewById(R.id.typeTv);
        textView.setText(item.catName);
        boolean selected = helper.getAdapterPosition() == selectPosition;
        helper.setTextColor(R.id.typeTv, selected ? mContext.getResources().getColor(R.color.main_blue) : mContext.getResources().getColor(R.color.color_66));
        Drawable drawable;
        if (mType == 1) {
            drawable = mContext.getResources().getDrawable(R.mipmap.zhu_icon);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.fu_icon);
        }
        // Bounds must be set here because setCompoundDrawables draws with the drawable's existing
        // bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // For example, the fragment's click handler calls setSelectPosition(2, 2), so row 2 shows
        // fu_icon. Refilling the list calls setSelectPosition(-1, 0), which clears every icon.
        if (selected && mType != 0) {
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setSelectPosition(int selectPosition, int type) {
        notifyItemChanged(this.selectPosition);
        notifyItemChanged(selectPosition);
        this.selectPosition = selectPosition;
        this.mType = type;
    }
}
