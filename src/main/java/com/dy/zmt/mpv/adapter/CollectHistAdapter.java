/*
 * Shows favourite and history records. Each row's name comes from CollectPojo.getName and its
 * cover is loaded by Glide from getImgUrl.
 */
package com.dy.zmt.mpv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dy.zmt.R;
import com.dy.zmt.pojo.CollectPojo;

import java.util.List;

/**
 * Favourite / history rows: cover and name.
 */
public class CollectHistAdapter extends BaseRowAdapter<CollectPojo> {

    public CollectHistAdapter(List<CollectPojo> data) {
        super(data);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_collect_hist;
    }

    @Override
    protected void bind(Holder holder, CollectPojo item, int position) {
        ImageView cover = holder.getView(R.id.item_collect_img);
        TextView name = holder.getView(R.id.item_collect_name);
        name.setText(item.getName());
        // Glide.with(cover) ties the request to the view, so a recycled row's image request is
        // replaced by the new one.
        Glide.with(cover).load(item.getImgUrl()).into(cover);
    }
}
