/*
 * Shows local video files. For each row, the file name is taken from the stored path and a frame
 * of the video is loaded into the thumbnail by Glide.
 */
package com.dy.zmt.mpv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dy.zmt.R;
import com.dy.zmt.pojo.VideoPojo;

import java.io.File;
import java.util.List;

/**
 * Local videos: a frame of the file and its name.
 */
public class VideoAdapter extends BaseRowAdapter<VideoPojo> {

    public VideoAdapter(List<VideoPojo> data) {
        super(data);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_video;
    }

    @Override
    protected void bind(Holder holder, VideoPojo item, int position) {
        ImageView thumb = holder.getView(R.id.item_video_img);
        TextView name = holder.getView(R.id.item_video_name);
        String path = item.getPath();
        // Only the last part of the path is shown; a null path shows empty text.
        name.setText(path == null ? "" : new File(path).getName());
        // The path is passed as a File so Glide decodes a frame from the local video. A null path
        // passes null instead of building a File.
        Glide.with(thumb).load(path == null ? null : new File(path)).into(thumb);
    }
}
