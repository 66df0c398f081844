/*
 * Shows image URLs delivered by EventBus messages in a two-column grid and lets the user queue the
 * checked ones for download. A "set_son_IMG" message appends its URLs to pojoList unchecked, drops
 * repeated URLs on API 24 and above, and switches the grid, button and hint views. "video_destroy"
 * empties the list and shows the loading view, while "video_photo_null" shows the empty hint only
 * when no images have arrived. Tapping an item opens every listed URL in a viewer at that
 * position. The button asks for media permission before adding the download task.
 */
package com.dy.zmt.mpv.fg;

import android.os.Build;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.sniffings.utils.BaiduMTJUtils;
import com.dy.sniffings.utils.DownloadInit;
import com.dy.sniffings.utils.PermissionTool;
import com.dy.zmt.R;
import com.dy.zmt.databinding.FragmentSonPicBinding;
import com.dy.zmt.mpv.adapter.PicAdapter;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.mpv.basis.anno.UserEvent;
import com.dy.zmt.pojo.ImagePojo;
import com.dy.zmt.tool.CommonUtils;
import com.hjq.permissions.OnPermissionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@UserEvent
public class SonPicFragment extends BasisFragment<FragmentSonPicBinding> {
    RecyclerView recyclerView;
    Button button;
    PicAdapter mAdapter;
    /**
     * Builds up across set_son_IMG messages until a video_destroy message clears it; it is handed
     * to the adapter as its data.
     */
    List<ImagePojo> pojoList = new ArrayList<>();

    public static SonPicFragment getInstance() {
        return new SonPicFragment();
    }

    @Override
    public void initData() {
        recyclerView = mBinding.recyclerView;
        button = mBinding.button;
        mAdapter = new PicAdapter(new ArrayList<>());
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The viewer gets every URL in adapter order, so position picks out the tapped image.
            ArrayList<String> list = new ArrayList<>();
            for (ImagePojo p : mAdapter.getData()) {
                list.add(p.getUrl());
            }

            CommonUtils.lookImageView(getActivity(), list, view, position);

        });
        button.setOnClickListener(view -> {
            PermissionTool.requestMediaPermissions(context, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // Only items checked at the moment permission is granted are queued; none
                    // checked shows a toast and adds no task.
                    List<String> checkedUrls = new ArrayList<>();
                    for (ImagePojo p : mAdapter.getData()) {
                        if (p.isChecked()) {
                            checkedUrls.add(p.getUrl());
                        }
                    }
                    if (ObjectUtils.isEmpty(checkedUrls)) {
                        ToastUtils.showShort("暂无可选图片,无法下载");
                        return;
                    }
                    DownloadInit.downloadManager.addImgTask(checkedUrls);
                    ToastUtils.showShort("成功添加下载任务");
                    BaiduMTJUtils.add(context, "qsy_tj", "下载图片");
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {

                }
            });
        });

    }

    /**
     * Returns a filter that keeps the first item for each key: for URLs a, b, a it passes a and b.
     * The seen map belongs to one returned predicate, so each call starts fresh. Below API 24 it
     * returns null, and the only caller checks the version first.
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Map<Object, Boolean> seen = new ConcurrentHashMap<>(16);
        if (Build.VERSION.SDK_INT >= 24) {
            return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
        } else {
            return null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent message) {
        String msg = message.getMessage();
        Object obj = message.getObj();
        if (ObjectUtils.equals(msg, "set_son_IMG")) {
            List<String> list = (List<String>) obj;
            if (ObjectUtils.isNotEmpty(list)) {
                for (String url : list) {
                    ImagePojo imagePojo = new ImagePojo();
                    imagePojo.setUrl(url);
                    imagePojo.setChecked(false);
                    // New URLs go after the earlier ones, so when a URL repeats, the dedupe below
                    // keeps the earlier item along with its checked state.
                    pojoList.add(imagePojo);
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    // The filter builds a new list that replaces pojoList; below API 24 repeated
                    // URLs stay.
                    pojoList = pojoList.stream().filter(distinctByKey(S -> S.getUrl())).collect(Collectors.toList());
                }
                mAdapter.setNewData(pojoList);
                mBinding.imgContent.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
            }
            // The loading view is hidden whether or not the message carried URLs.
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
        } else if (ObjectUtils.equals(msg, "video_destroy")) {
            if (ObjectUtils.isNotEmpty(pojoList)) {
                // Clearing the list and setting it again empties the grid.
                pojoList.clear();
                mAdapter.setNewData(pojoList);
            }
            mBinding.imgContent.setVisibility(View.GONE);
            mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            mBinding.acSearchLoadLin.setVisibility(View.VISIBLE);
        } else if (ObjectUtils.equals(msg, "video_photo_null")) {
            // The hint shows only if no images came earlier, so a late null message does not bring
            // up the empty hint over a filled grid.
            if (pojoList.size() == 0) {
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_son_pic;
    }

}
