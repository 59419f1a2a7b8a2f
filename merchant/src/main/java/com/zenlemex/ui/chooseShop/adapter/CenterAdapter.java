/*
 * Renders the middle column of a three-level category picker, showing each item's catName and
 * coloring the row at selectPosition main_blue. Items that have their own children never get an
 * icon. For leaf items the icon depends on mType, which the caller sets together with the
 * selection. setSelectPosition changes both values and schedules rebinds for the old and the new
 * row.
 */
package com.zenlemex.ui.chooseShop.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlemex.R;
import com.zenlemex.ui.chooseShop.bean.ShopTypeBean;

import java.util.List;

public class CenterAdapter extends BaseQuickAdapter<ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX, BaseViewHolder> {

    /**
     * -1 means no row is selected, because adapter positions start at 0.
     */
    private int selectPosition = -1;
    /**
     * 1 chooses zhu_icon, any other value chooses fu_icon, and 0 hides the icon entirely.
     */
    private int mType = -1;

    public CenterAdapter(int layoutId, List<ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX item) {
        TextView textView = helper.itemView.findViewById(R.id.typeTv);
        textView.setText(item.catName);
        boolean selected = helper.getAdapterPosition() == selectPosition;
        helper.setTextColor(R.id.typeTv, selected ? mContext.getResources().getColor(R.color.main_blue) : mContext.getResources().getColor(R.color.color_66));
        if (item.shopTypeModelChilds != null && item.shopTypeModelChilds.size() > 0) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable;
            if (mType == 1) {
                drawable = mContext.getResources().getDrawable(R.mipmap.zhu_icon);
            } else {
                drawable = mContext.getResources().getDrawable(R.mipmap.fu_icon);
            }
            // setCompoundDrawables uses the bounds a drawable already has, so the icon is sized to
            // its own minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // For example, after setSelectPosition(3, 2) a leaf at position 3 shows fu_icon at its
            // right edge. After setSelectPosition(-1, 1) no row matches, so every icon is cleared.
            if (selected && mType != 0) {
                textView.setCompoundDrawables(null, null, drawable, null);
            } else {
                textView.setCompoundDrawables(null, null, null, null);
            }
        }

    }

    public void setSelectPosition(int selectPosition, int type) {
        // Both rows are marked changed before the fields are overwritten. The rebind runs on a
        // later layout pass, so convert still reads the new values.
        notifyItemChanged(this.selectPosition);
        notifyItemChanged(selectPosition);
        this.selectPosition = selectPosition;
        this.mType = type;
    }
}
