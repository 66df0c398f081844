/*
 * Shows material items in a list. Each row gets its title from MatterItem.getTitle and its cover
 * image from getImgUrl through Glide, using the rows that BaseRowAdapter inflates and recycles.
 */
package com.dy.zmt.mpv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dy.engine.bean.MatterItem;
import com.dy.zmt.R;

import java.util.List;

/**
 * Material cards of the home feed and the search results: cover and title.
 */
public class MaterialsAdapter extends BaseRowAdapter<MatterItem> {

    public MaterialsAdapter(List<MatterItem> data) {
        super(data);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_materials;
    }

    @Override
    protected void bind(Holder holder, MatterItem item, int position) {
        ImageView cover = holder.getView(R.id.item_materials_img);
        TextView title = holder.getView(R.id.item_materials_title);
        title.setText(item.getTitle());
        Glide.with(cover).load(item.getImgUrl()).into(cover);
    }
}
