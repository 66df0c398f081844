/*
 * Lists saved CollectPojo rows whose resource column matches this fragment's type, newest
 * timestamp first, in a two-column staggered grid. initData wires the views and adapter and loads
 * once. reload queries LitePal again, swaps the adapter data, toggles between the content layout
 * and the empty view, and rebinds the item click handler. The floating button asks for
 * confirmation and deletes every row of this type, and a VmMessageEvent whose message is
 * load_data_collect triggers another reload. Tapping an item copies its fields into a MatterItem
 * and opens BearingActivity with it.
 */
package com.dy.zmt.mpv.fg;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dy.engine.bean.Constants;
import com.dy.engine.bean.MatterItem;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.zmt.R;
import com.dy.zmt.databinding.FragmentCollectBinding;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.adapter.CollectHistAdapter;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.mpv.basis.anno.UserEvent;
import com.dy.zmt.pojo.CollectPojo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

@UserEvent
public class CollectFragment extends BasisFragment<FragmentCollectBinding> {

    CollectHistAdapter histAdapter;
    RecyclerView recyclerView;
    LinearLayout animationView;
    LinearLayout llContent;
    CoordinatorLayout coordinatorLayout;
    FloatingActionButton actionButton;
    /**
     * Starting empty list given to the adapter; reload later passes each new query result through
     * setNewData.
     */
    List<CollectPojo> arrayList = new ArrayList<>();
    /**
     * Compared as a string against the resource column. The no-argument constructor leaves it at
     * 0, so an instance built that way lists and clears rows whose resource is 0.
     */
    int type;

    public CollectFragment() {
    }

    public CollectFragment(int type) {
        this.type = type;
    }

    public static CollectFragment getInstance(int type) {
        return new CollectFragment(type);
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initData() {
        // The views come from mBinding, so initData needs the binding in place. reload reads these
        // fields, which is why it is called only after they are assigned.
        recyclerView = mBinding.recyclerView;
        animationView = mBinding.animationView;
        llContent = mBinding.llContent;
        coordinatorLayout = mBinding.coordinatorLayout;
        actionButton = mBinding.actionButton;

        histAdapter = new CollectHistAdapter(arrayList);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(histAdapter);
        reload();

        actionButton.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("温馨提示");
            builder.setMessage("是否清除数据?");
            builder.setIcon(R.mipmap.ic_launcher_round);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "确定",
                    (dialog, which) -> {
                        // Deletes row by row with the same resource filter that reload uses, then
                        // reloads so the grid empties and the empty view is shown.
                        List<CollectPojo> pojoList = LitePal.where("resource = ?", String.valueOf(type)).find(CollectPojo.class);
                        for (CollectPojo pojo : pojoList) {
                            pojo.delete();
                        }
                        reload();
                        dialog.dismiss();
                    });
            builder.setNegativeButton(
                    "取消",
                    (dialog, which) -> dialog.dismiss());
            builder.show();
        });
    }

    private void reload() {
        List<CollectPojo> list = LitePal.where("resource = ?", String.valueOf(type)).order("timestamp desc").find(CollectPojo.class);
        // Both branches apply the same rule: a non-empty result shows llContent and hides
        // animationView, while an empty or null result does the reverse.
        if (type == 1) {
            if (ObjectUtils.isNotEmpty(list)) {
                llContent.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
            } else {
                llContent.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
            }
        } else {
            if (ObjectUtils.isNotEmpty(list)) {
                llContent.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
            } else {
                llContent.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
            }
        }

        histAdapter.setNewData(list);
        // The listener is replaced on every reload so that it captures the current list. position
        // indexes that list, so position 0 is the row with the newest timestamp.
        histAdapter.setOnItemClickListener((adapter, view, position) -> {
            CollectPojo pojo = list.get(position);
            MatterItem item = new MatterItem();
            item.setType(pojo.getType());
            item.setTitle(pojo.getName());
            item.setImgUrl(pojo.getImgUrl());
            item.setItemUrl(pojo.getUrl());
            // The remark is carried over as the clarity field, and the url as itemUrl.
            item.setClarity(pojo.getRemark());
            item.setNumber(pojo.getNumber());

            Intent intent = new Intent(getActivity(), BearingActivity.class);
            intent.putExtra("pojo", item);
            intent.putExtra("key_fragment_on", Constants.DETAIL_MATERIALS_FRAGMENT);
            ActivityUtils.startActivity(intent);
        });
    }

    /**
     * Runs on the main thread, so reload can touch views directly. Messages other than
     * load_data_collect are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        if (ObjectUtils.equals(event.getMessage(), "load_data_collect")) {
            reload();
        }
    }
}
