/*
 * Binds a photo grid whose items mix image URL strings and drawable resource ids, such as the
 * add-photo tile. Each item is loaded into the row's photoIv through Glide, using the Context
 * given to the constructor.
 */
package com.zenlemex.ui.editMessage.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlemex.R;

public class DoorAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public Context context;

    public DoorAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ImageView imageView = helper.getView(R.id.photoIv);
        // URL strings become circle-cropped bitmaps, and the add-photo image shows while loading
        // or on failure.
        if (item instanceof String) {
            Glide.with(context)
                    .asBitmap()
                    .dontAnimate()
                    .load((String) item)
                    .apply(RequestOptions.centerCropTransform()
                            .placeholder(R.mipmap.add_phone)
                            .error(R.mipmap.add_phone)
                            .circleCrop())
                    .into(imageView);
        } else if (item instanceof Integer) {
            // Integers load as resource ids, and items of any other type leave the view untouched.
            Glide.with(context).load((Integer) item).into(imageView);
        }
    }
}
