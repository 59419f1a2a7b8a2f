/*
 * Shows each string item in a row's text view and registers that view for child clicks, so taps
 * reach the adapter's item child click listener rather than its item click listener.
 */
package com.zenlemex.ui.editMessage.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlemex.R;

public class NormalTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NormalTextAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String title) {
        TextView textTv = helper.getView(R.id.text);
        textTv.setText(title);
        helper.addOnClickListener(R.id.text);

    }
}
