/*
 * Shows saved MD5-change records. Each row displays a title, the stored MD5 and the change time
 * formatted as a local date-time string.
 */
package com.dy.zmt.mpv.adapter;

import android.widget.TextView;

import com.dy.zmt.R;
import com.dy.zmt.pojo.MDBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * MD5-change records: file name, new MD5 and when it was changed.
 */
public class TopAdapter extends BaseRowAdapter<MDBean> {

    public TopAdapter(List<MDBean> data) {
        super(data);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_top;
    }

    @Override
    protected void bind(Holder holder, MDBean item, int position) {
        TextView name = holder.getView(R.id.item_top_name);
        TextView md5 = holder.getView(R.id.item_top_md5);
        TextView time = holder.getView(R.id.item_top_time);
        String title = item.getName();
        // When the name is null or empty, the title falls back to the last part of the path; for
        // example, "/sdcard/a/v.mp4" becomes "v.mp4".
        if ((title == null || title.isEmpty()) && item.getPath() != null) {
            title = new File(item.getPath()).getName();
        }
        name.setText(title);
        // A null MD5 shows empty text instead of "MD5: null".
        md5.setText(item.getMd5() == null ? "" : "MD5: " + item.getMd5());
        // The timestamp is read as milliseconds since the epoch and formatted with the device's
        // default locale and time zone, for example "2021-03-04 15:06:07".
        time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(item.getTimestamp())));
    }
}
