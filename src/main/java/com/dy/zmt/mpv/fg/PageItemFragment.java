/*
 * Shows a two-column staggered grid of MatterItem results, fetched page by page, and opens a
 * detail screen when an item is tapped. initData wires load-more, builds the grid in initUI and
 * runs the first lazyLoad. Each lazyLoad fetches on an RxJava IO thread and sends the list to the
 * handler as message 24, or as message 40 when it came back empty. The handler replaces or appends
 * to matterItems, the list the adapter shares, and switches between the grid, the empty view and
 * the loading view. The load-more listener advances page before fetching, and onDestroy disposes
 * running fetches and drops queued messages.
 */
package com.dy.zmt.mpv.fg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dy.engine.bean.Constants;
import com.dy.engine.EnginesHelper;
import com.dy.engine.bean.MatterItem;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.engine.enumsts.EngineEnum;
import com.dy.zmt.R;
import com.dy.zmt.databinding.FragmentHomeItemBinding;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.adapter.MaterialsAdapter;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.mpv.basis.anno.UserEvent;
import com.dy.zmt.pojo.MatterBean;
import com.dy.zmt.tool.CommonUtils;
import com.mingle.widget.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@UserEvent
public class PageItemFragment extends BasisFragment<FragmentHomeItemBinding> {
    String type;
    /**
     * The one list behind the grid: the adapter is built on it and click positions index into it.
     */
    List<MatterItem> matterItems = new ArrayList<>();
    List<MatterBean> matterBeans = new ArrayList<>();

    SmartRefreshLayout refreshLayout;
    LinearLayout linearLayout;
    LoadingView loadingView;
    MaterialsAdapter adapter;
    RecyclerView recyclerView;
    /**
     * 1-based page number sent with each fetch; only the load-more listener raises it.
     */
    int page = 1;
    /**
     * Set by the first load-more and never cleared; because pull-to-refresh is disabled, every
     * fetch after the first one is a load-more anyway.
     */
    boolean isLoadMore = false;
    int typeNum;
    /** The fetches still running; disposed in onDestroy. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PageItemFragment() {
    }

    public PageItemFragment(List<MatterBean> beans, String type) {
        this.matterBeans = beans;
        this.type = type;
    }

    /**
     * The type goes both into the field and into the arguments Bundle under "gen_type_zmt"; the
     * beans are kept only in the field.
     */
    public static PageItemFragment newInstance(String type, List<MatterBean> beans) {
        Bundle args = new Bundle();
        PageItemFragment fragment = new PageItemFragment(beans, type);
        args.putSerializable("gen_type_zmt", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_home_item;
    }

    @Override
    public void initData() {
        loadingView = mBinding.loadingView;
        recyclerView = mBinding.recyclerView;
        linearLayout = mBinding.llEmpty;
        refreshLayout = mBinding.smartRefreshLayout;
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        // Without a network the page counter is left unchanged, nothing is fetched and the footer
        // is ended.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (CommonUtils.isNetworkConnected(context)) {
                isLoadMore = true;
                page++;
                lazyLoad();
            } else {
                ToastUtils.showShort("网络异常，请检查网络");
                refreshLayout.finishLoadMore();
            }
        });
        initUI();
        lazyLoad();
    }

    public void initUI() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new MaterialsAdapter(matterItems);
        recyclerView.setAdapter(adapter);
        // The position indexes matterItems directly, which holds because the adapter was given
        // that same list.
        adapter.setOnItemClickListener((adapter, view, position) -> {

            MatterItem matterItem = matterItems.get(position);
            Intent intent = new Intent(getActivity(), BearingActivity.class);
            // The whole item travels as an extra to the detail fragment inside BearingActivity.
            intent.putExtra("pojo", matterItem);
            intent.putExtra("key_fragment_on", Constants.DETAIL_MATERIALS_FRAGMENT);
            ActivityUtils.startActivity(intent);
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent messageEvent) {
        messageEvent.getMessage();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 24) {
                List<MatterItem> list = (List<MatterItem>) msg.obj;
                if (ObjectUtils.isNotEmpty(list)) {
                    // The first fetch replaces the list and later pages append, so 20 items
                    // followed by a 20-item page show 40.
                    if (!isLoadMore)
                        matterItems.clear();
                    matterItems.addAll(list);
                    adapter.setNewData(matterItems);
                    refreshLayout.finishLoadMore();
                    refreshLayout.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    ToastUtils.showShort("暂无数据");
                }


            } else if (msg.what == 40) {
                // After a load-more, an empty page keeps the items shown and ends the footer.
                if (isLoadMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                linearLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);

            } else if (msg.what == 56) {
                // Message 56 only ends the load-more footer.
                refreshLayout.finishLoadMore();
            }
        }
    };


    private void lazyLoad() {

        // The engine, keyword and "all" scope are fixed, so only page changes between calls.
        Observable<List<MatterItem>> observable = Observable.create(emitter -> {
            List<MatterItem> list = null;
            try {
                list = EnginesHelper.getInstance().getListDataOrder(EngineEnum.xiaohongshu.getName(), "山", page, "all");
                // Each page is shuffled; a null result makes shuffle throw, so it lands in the
                // catch like any other failure and becomes an empty list.
                Collections.shuffle(list);
            } catch (Exception e) {
                // RxJava does not allow null items; an empty list marks the failure
                list = new ArrayList<>();
            }
            emitter.onNext(list);
        });
        // The subscriber already runs on the main thread but still goes through the handler, so
        // results are applied on a later turn of the message loop and can be dropped by
        // removeCallbacksAndMessages.
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (ObjectUtils.isEmpty(s)) {
                        Message message = Message.obtain();
                        message.what = 40;
                        handler.sendMessage(message);
                        LogUtils.d("请求失败");
                        return;
                    }
                    LogUtils.d(s.size());
                    Message message = Message.obtain();
                    message.what = 24;
                    message.arg1 = 2;
                    message.obj = s;
                    handler.sendMessage(message);

                }));
    }

    /** Running fetches and their pending results end with the fragment. */
    @Override
    public void onDestroy() {
        // Disposing first stops new messages from being sent before the queue is cleared.
        disposables.dispose();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
