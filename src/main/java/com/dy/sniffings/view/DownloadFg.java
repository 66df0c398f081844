/*
 * Shows the download records as a list. reload reads the unfinished records, substitutes the
 * manager's live copy for any that are running, appends the completed ones and rebinds the
 * adapter. The fragment listens to the download manager while its view exists and reloads on each
 * task change, on resume and when shown again, but only while visible. A row tap plays, reports or
 * restarts a record depending on its state. Delete asks for confirmation, then cancels the task,
 * removes the record and deletes saved files under the download directory. emptyView doubles as
 * the marker that the view is alive, and reload does nothing while it is null.
 */
package com.dy.sniffings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dy.sniffings.R;
import com.dy.sniffings.db.table.DBDownloadHelper;
import com.dy.sniffings.model.DownloadInfo;
import com.dy.sniffings.utils.DialogUtils;
import com.dy.sniffings.utils.DownloadInit;
import com.dy.sniffings.utils.FileUtil;
import com.dy.sniffings.utils.ToastUtil;
import com.dy.sniffings.utils.VideoDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 下载管理页：未完成的任务在前，已完成的在后。再次显示、回到前台和任务有进展时刷新。
 * 点已完成的播放，点暂停/失败的重新下载；"删除" 删记录（下载目录里的文件一并删除）。
 */
public class DownloadFg extends Fragment implements VideoDownloadManager.OnTaskChangeListener {
    /**
     * Rebuilt from scratch by each reload; the adapter reads it by position.
     */
    private final List<DownloadInfo> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private TextView emptyView;

    public DownloadFg() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sniff_fg_download, container, false);
        RecyclerView rv = root.findViewById(R.id.sniff_download_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        emptyView = root.findViewById(R.id.sniff_download_empty);
        if (DownloadInit.downloadManager != null) {
            // Registered once per view and removed in onDestroyView, so a fragment without a view
            // gets no task changes.
            DownloadInit.downloadManager.addListener(this);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        if (DownloadInit.downloadManager != null) {
            DownloadInit.downloadManager.removeListener(this);
        }
        // Clearing this turns any later reload or onTaskChanged call into a no-op.
        emptyView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the reload; onHiddenChanged handles it when the fragment is
        // shown again.
        if (!isHidden()) reload();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) reload();
    }

    @Override
    public void onTaskChanged(DownloadInfo info) {
        // Task events that arrive while the fragment is hidden or detached are ignored; the next
        // show or resume reloads anyway.
        if (isAdded() && !isHidden() && emptyView != null) reload();
    }

    /** 从数据库重新读取；正在下载的用内存中的最新进度 */
    public void reload() {
        if (emptyView == null) return;
        items.clear();
        try {
            DBDownloadHelper db = DBDownloadHelper.getInstance();
            for (DownloadInfo info : db.getDownloadData()) {
                // The running copy holds the in-memory progress, which the stored row may lag
                // behind.
                DownloadInfo live = DownloadInit.downloadManager == null ? null
                        : DownloadInit.downloadManager.getRunning(info.getId());
                items.add(live != null ? live : info);
            }
            // Completed records always follow the unfinished ones.
            items.addAll(db.getCompleteData());
        } catch (Exception e) {
            // On a database error the list keeps whatever was read before the failure.
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onItemClick(DownloadInfo info) {
        // A completed record opens the player, a record the manager is running only shows a
        // notice, and any other unfinished record is restarted.
        if (info.isComplete()) {
            PlayDetailAct.startAct(getActivity(), info.getId());
        } else if (DownloadInit.downloadManager != null && DownloadInit.downloadManager.getRunning(info.getId()) != null) {
            ToastUtil.showToast(getContext(), "正在下载中");
        } else if (DownloadInit.downloadManager != null) {
            DownloadInit.downloadManager.restartTask(info);
        }
    }

    private void onDeleteClick(DownloadInfo info) {
        if (getActivity() == null) return;
        DialogUtils.getCommonDialog(getActivity(), "#999999", true, true, "确定删除「" + info.getTitle() + "」吗？",
                "取消", "删除", null, () -> {
                    if (DownloadInit.downloadManager != null) DownloadInit.downloadManager.cancelTask(info.getId());
                    DBDownloadHelper.getInstance().delete(info.getId());
                    String path = info.getFileSavePath();
                    // Files are deleted only when the saved path lies under the download
                    // directory; for a path elsewhere only the record is removed. The segment
                    // folder derived from the path is removed along with the file.
                    if (path != null && path.startsWith(DownloadInit.getDownloadDir().getAbsolutePath())) {
                        new File(path).delete();
                        FileUtil.deleteRecursive(FileUtil.tsDirOf(path));
                    }
                    // Runs after deletion so the list drops the row.
                    reload();
                }).show();
    }

    private static String statusText(DownloadInfo info) {
        // A null status becomes empty and, like any status not listed below, falls through to the
        // paused text.
        String s = info.getStatus() == null ? "" : info.getStatus();
        switch (s) {
            case DownloadInfo.STATUS_COMPLETE:
                return "已完成  " + sizeText(info.getSize());
            case DownloadInfo.STATUS_DOWNLOADING:
                return "下载中 " + info.getProgress() + "%";
            case DownloadInfo.STATUS_WAITING:
                return "等待中";
            case DownloadInfo.STATUS_ERROR:
                return "下载失败，点击重试";
            default:
                return "已暂停，点击继续";
        }
    }

    private static String sizeText(long size) {
        // A size of zero or an unknown size shows nothing.
        if (size <= 0) return "";
        // Below 1 MiB the size is shown in KB, so 512000 bytes gives 500.0KB; otherwise it is
        // shown in MB, so 1572864 gives 1.5MB. Locale.ROOT keeps the decimal separator a dot.
        if (size < 1024 * 1024) return String.format(Locale.ROOT, "%.1fKB", size / 1024f);
        return String.format(Locale.ROOT, "%.1fMB", size / 1024f / 1024f);
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sniff_item_download, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder h, int position) {
            DownloadInfo info = items.get(position);
            h.title.setText(info.getTitle());
            h.status.setText(statusText(info));
            // Completed rows hide the progress bar; other rows show the stored or live percentage.
            if (info.isComplete()) {
                h.progress.setVisibility(View.GONE);
            } else {
                h.progress.setVisibility(View.VISIBLE);
                h.progress.setProgress(info.getProgress());
            }
            // Listeners are set again on every bind, so a recycled row acts on the record it
            // currently shows.
            h.itemView.setOnClickListener(v -> onItemClick(info));
            h.delete.setOnClickListener(v -> onDeleteClick(info));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView status;
        final ProgressBar progress;
        final TextView delete;

        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.sniff_download_item_title);
            status = v.findViewById(R.id.sniff_download_item_status);
            progress = v.findViewById(R.id.sniff_download_item_progress);
            delete = v.findViewById(R.id.sniff_download_item_delete);
        }
    }
}
