/*
 * Presents a fixed snapshot of video entries in a list dialog; each row is numbered and titled,
 * with its address below. The constructor builds all the views, so the header count and the empty
 * hint reflect the snapshot and never change. A tap either dismisses the dialog and hands the
 * entry to the listener, or, when there is no listener, leaves the dialog open and copies the
 * address to the clipboard.
 */
package com.dy.sniffings.view.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.sniffings.R;
import com.dy.sniffings.model.VideoInfo;
import com.dy.sniffings.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 链接列表对话框：列出每个链接（标题和地址）。点一行交给 listener；listener 为 null 时复制该链接。
 */
public class LinkInfoDialog extends Dialog {

    /**
     * Called with the tapped entry after the dialog has been dismissed.
     */
    public interface OnLinkClickListener {
        void onLinkClick(VideoInfo videoInfo);
    }

    private final List<VideoInfo> data;
    private final OnLinkClickListener listener;

    public LinkInfoDialog(Context context, List<VideoInfo> data, OnLinkClickListener listener) {
        super(context, R.style.sniff_dialog);
        // 复制一份：调用方之后可能清空自己的列表
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        this.listener = listener;
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sniff_dialog_link_info);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.sniff_link_title)).setText("链接列表（" + this.data.size() + "）");
        findViewById(R.id.sniff_link_close).setOnClickListener(v -> dismiss());
        TextView empty = findViewById(R.id.sniff_link_empty);
        empty.setVisibility(this.data.isEmpty() ? View.VISIBLE : View.GONE);
        ListView listView = findViewById(R.id.sniff_link_list);
        listView.setAdapter(new Adapter());
        // Positions index straight into the snapshot, which is the same list the adapter shows.
        listView.setOnItemClickListener((parent, view, position, id) -> onItem(this.data.get(position)));
    }

    @Override
    public void show() {
        super.show();
        Window w = getWindow();
        if (w != null) {
            // The dialog is ninety percent of the screen width, for example 972 pixels on a
            // 1080-pixel screen; its height wraps the content.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9);
            w.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void onItem(VideoInfo info) {
        if (listener != null) {
            // The dialog is dismissed before the callback, so a listener that opens another screen
            // leaves no dialog behind.
            dismiss();
            listener.onLinkClick(info);
            return;
        }
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // An entry with no address is not copied, and no notice appears.
        if (cm != null && info.getUrl() != null) {
            cm.setPrimaryClip(ClipData.newPlainText("link", info.getUrl()));
            ToastUtil.showToast(getContext(), "链接已复制");
        }
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every field is overwritten below, so no stale text
            // remains.
            View v = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.sniff_item_link, parent, false);
            VideoInfo info = data.get(position);
            // Rows are numbered from 1, and a null or empty page title shows the generic label
            // instead.
            String title = info.getSourcePageTitle();
            ((TextView) v.findViewById(R.id.sniff_link_item_title)).setText(
                    (position + 1) + ". " + (title == null || title.isEmpty() ? "视频" : title));
            ((TextView) v.findViewById(R.id.sniff_link_item_url)).setText(info.getUrl());
            return v;
        }
    }
}
