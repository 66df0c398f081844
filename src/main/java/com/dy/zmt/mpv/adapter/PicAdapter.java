package com.dy.zmt.mpv.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dy.zmt.R;
import com.dy.zmt.pojo.ImagePojo;

import java.util.List;

/**
 * Images found in a shared link. The row click opens the image; the check box marks it for download.
 */
public class PicAdapter extends BaseRowAdapter<ImagePojo> {

    public PicAdapter(List<ImagePojo> data) {
        super(data);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_pic;
    }

    @Override
    protected void bind(Holder holder, ImagePojo item, int position) {
        ImageView image = holder.getView(R.id.item_pic_img);
        CheckBox check = holder.getView(R.id.item_pic_check);
        Glide.with(image).load(item.getUrl()).into(image);
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isChecked());
        check.setOnCheckedChangeListener((buttonView, isChecked) -> item.setChecked(isChecked));
    }
}
