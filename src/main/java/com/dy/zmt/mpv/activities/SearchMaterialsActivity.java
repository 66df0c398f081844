/*
 * Searches materials by keyword and shows the results in a two-column staggered grid that grows
 * page by page through load-more. A term comes from the keyboard search action, a hot-word chip or
 * a history chip. Each of these paths resets page and isClear, which startSearch and the handler
 * then read to decide whether results replace the list or are appended to it. startSearch runs the
 * engine query on an IO thread, and the main-thread subscriber posts the list to handler. The
 * handler fills the grid and switches between the loading, hint, history, data and empty panels.
 * Searched terms are kept in a LitePal history table, and the ten newest are shown.
 */
package com.dy.zmt.mpv.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dy.engine.bean.Constants;
import com.dy.engine.EnginesHelper;
import com.dy.engine.bean.MatterItem;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.engine.enumsts.EngineEnum;
import com.dy.sniffings.utils.BaiduMTJUtils;
import com.dy.sniffings.utils.StatusBarUtil;
import com.dy.zmt.R;
import com.dy.zmt.databinding.MaterialsActivityBinding;
import com.dy.zmt.mpv.adapter.MaterialsAdapter;
import com.dy.zmt.mpv.adapter.PromptAdapter;
import com.dy.zmt.mpv.basis.BasisActivity;
import com.dy.zmt.mpv.basis.anno.UserEvent;
import com.dy.zmt.pojo.SearchHistorypojo;
import com.dy.zmt.tool.CommonUtils;
import com.dy.zmt.tool.RequestHelper;
import com.dy.zmt.tool.SystemUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

@UserEvent
public class SearchMaterialsActivity extends BasisActivity<MaterialsActivityBinding> {

    TextView tvclear;
    TextView tvemptys;
    RecyclerView historyRv;
    EditText editSearch;
    ImageView deleteiv;
    RelativeLayout relativeLayout;
    RecyclerView rvTaskList;
    MaterialsAdapter materialsAdapter;

    LinearLayout acSearchDataLin;
    LinearLayout acSearchLoadLin;
    /**
     * Backing list shown by materialsAdapter; item clicks index into it by position, so it must
     * stay in step with what the adapter displays.
     */
    List<MatterItem> itemArrayList = new ArrayList<>();
    /**
     * Current term that load-more reuses; initEvent replaces it from the launch intent, and each
     * new search replaces it again.
     */
    String searchContent = "海洋";
    /**
     * page is the 1-based page last requested; isClear true means the next result replaces the
     * list (a first page), and false means it is appended (load-more).
     */
    int page = 1;
    boolean isClear = true;
    SmartRefreshLayout smartRefreshLayout;
    LinearLayout llEmpty;
    /** The searches still running; disposed in onDestroy. */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Receives search outcomes on the main thread: what 24 carries a non-empty list in obj, and
     * what 8 means nothing came back.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 24) {
                List<MatterItem> itemArrayListTemp = (List<MatterItem>) msg.obj;
                if(ObjectUtils.isNotEmpty(itemArrayListTemp)){
                    // On a first page the old results are dropped before the new ones are added,
                    // so a new term never mixes with the previous one's items.
                    if(isClear){
                        itemArrayList.clear();
                    }
                    itemArrayList.addAll(itemArrayListTemp);
                    if(isClear){
                        // Each first page installs a fresh adapter and click listener, while
                        // load-more pages only push the grown list into the existing adapter.
                        materialsAdapter = new MaterialsAdapter(itemArrayList);
                        rvTaskList.setAdapter(materialsAdapter);
                        materialsAdapter.setOnItemClickListener((adapter, view, position) -> {
                            MatterItem item = itemArrayList.get(position);
                            Intent intent = new Intent(context, BearingActivity.class);
                            intent.putExtra("pojo", item);
                            intent.putExtra("key_fragment_on", Constants.DETAIL_MATERIALS_FRAGMENT);
                            ActivityUtils.startActivity(intent);
                        });
                    }else {
                        materialsAdapter.setNewData(itemArrayList);
                    }
                    acSearchLoadLin.setVisibility(View.GONE);
                    mBinding.acSearchHintLin.setVisibility(View.GONE);
                    mBinding.acHistLin.setVisibility(View.GONE);
                    acSearchDataLin.setVisibility(View.VISIBLE);
                    smartRefreshLayout.finishLoadMore();
                }
                smartRefreshLayout.finishLoadMore();
            }
            if (msg.what == 8) {
                // An empty load-more page only ends the footer and keeps the current results on
                // screen; only an empty first page shows the empty panel.
                if(!isClear){
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                llEmpty.setVisibility(View.VISIBLE);
                acSearchLoadLin.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public int getRootViewId() {
        return R.layout.materials_activity;
    }

    @Override
    public void initEvent() {
        tvclear = mBinding.tvclear;
        tvemptys = mBinding.tvemptys;
        historyRv = mBinding.historyRv;
        editSearch = mBinding.editSearch;
        deleteiv = mBinding.deleteIV;
        relativeLayout = mBinding.lineSearch;
        rvTaskList = mBinding.rvTaskList;
        acSearchDataLin = mBinding.acSearchDataLin;
        acSearchLoadLin = mBinding.acSearchLoadLin;
        smartRefreshLayout = mBinding.refreshLayout;
        llEmpty = mBinding.llEmpty;

        // Only load-more is used here; pull-down refresh is switched off.
        smartRefreshLayout.setEnableRefresh(false);
        StatusBarUtil.setTranslucentStatus(this);
        initHintRv();
        initHistRv();
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        SystemUtils.showInput(mBinding.editSearch);
        // The term from the launch intent replaces the field default and fills the box, but no
        // search starts until the user acts.
        searchContent = getIntent().getStringExtra("searchContent");
        editSearch.setText(searchContent);
        materialsAdapter = new MaterialsAdapter(itemArrayList);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);//第一个参数一行或者一列显示几个item，第二个参数可以理解为方向
        rvTaskList.setLayoutManager(layoutManager);
        rvTaskList.setAdapter(materialsAdapter);
        materialsAdapter.setOnItemClickListener((adapter, view, position) -> {
            MatterItem item = itemArrayList.get(position);
            Intent intent = new Intent(this, BearingActivity.class);
            intent.putExtra("pojo", item);
            intent.putExtra("key_fragment_on", Constants.DETAIL_MATERIALS_FRAGMENT);
            ActivityUtils.startActivity(intent);
        });
        // Clearing deletes every history row and rebuilds the history grid, which then hides
        // itself because the table is empty.
        tvclear.setOnClickListener(v -> {
            LitePal.deleteAll(SearchHistorypojo.class);
            initHistRv();
            ToastUtils.showShort("已清除");
        });

        // Load-more needs a network and a non-empty term; without either it only ends the footer.
        // It advances page and switches to append mode before requesting. For example, after page 1 the next request is page 2.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (CommonUtils.isNetworkConnected(context)) {
                if (ObjectUtils.isEmpty(searchContent)) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                page++;
                isClear = false;
                startSearch(searchContent, page);
            } else {
                ToastUtils.showShort("网络异常，请检查网络");
                smartRefreshLayout.finishLoadMore();
            }
        });

        // Clearing the text also hides the empty panel, and the text watcher then hides the delete
        // icon.
        deleteiv.setOnClickListener(view -> {
            llEmpty.setVisibility(View.GONE);
            editSearch.setText("");
        });

        mBinding.lineBack.setOnClickListener(view -> finish());

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows only while the box holds text, and emptying the box also
                // hides the empty panel.
                if (s.toString().isEmpty()) {
                    llEmpty.setVisibility(View.GONE);
                    deleteiv.setVisibility(View.GONE);
                } else {
                    deleteiv.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard search action starts a fresh first-page search with the typed text;
        // returning true consumes the action, and other actions fall through.
        editSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                isClear = true;
                page = 1;
                String content = editSearch.getText().toString();
                searchContent = content;
                startSearch(content, 1);
                // Two add calls record the action and the searched term.
                BaiduMTJUtils.add(context, "use_md", "搜索素材");
                BaiduMTJUtils.add(context, "search_data", content);
                return true;
            }
            return false;
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent vmMessageEvent) {
        vmMessageEvent.getMessage();
    }

    /** Running searches and their pending results end with the screen. */
    @Override
    protected void onDestroy() {
        disposables.dispose();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Hot words from CommonUtils, refilled by initHintRv; a term found here is not added to
     * history.
     */
    List<String> hotData = new ArrayList<>();

    /**
     * A shielded term only shows a toast, ends a load-more footer and sends no request. Terms not in the hot list are saved
     * to history trimmed, while the untrimmed term is what the engine receives.
     */
    public void startSearch(String searchContent, int page) {
        // 处理关键词
        if (CommonUtils.isShield(searchContent)) {
            ToastUtils.showShort("该关键词暂无资源");
            smartRefreshLayout.finishLoadMore();
            return;
        }
        if (!hotData.contains(searchContent)) {
            CommonUtils.addHistory(searchContent.trim());
            initHintRv();
        }
        // The loading panel shows only for a first page, so load-more keeps the current results in
        // place.
        if(isClear){
            acSearchLoadLin.setVisibility(View.VISIBLE);
            mBinding.acSearchDataLin.setVisibility(View.GONE);
        }
        mBinding.acSearchHintLin.setVisibility(View.GONE);
        mBinding.acHistLin.setVisibility(View.GONE);
        mBinding.acSearchDataLin.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(this);

        // The engine call runs on an IO thread, and the list is observed on the main thread; the
        // subscription goes into disposables so onDestroy can cancel it.
        disposables.add(Observable.create((ObservableEmitter<List<MatterItem>> e) -> {
            List<MatterItem> items = null;
            try {
                // Any exception from the engine becomes an empty result, which the subscriber
                // reports as what 8.
                items = EnginesHelper.getInstance().getListData(this, EngineEnum.xiaohongshu.getName(), searchContent,page);
            } catch (Exception exception) {
                items = null;
            }
            // RxJava rejects null items, so an empty list stands for "no result"
            e.onNext(items != null ? items : new ArrayList<>());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(match -> {
            // Results go through handler instead of being applied here, so the
            // handler.removeCallbacksAndMessages call in onDestroy drops any that have not been
            // handled yet.
            if(ObjectUtils.isEmpty(match)){
                Message message = Message.obtain();
                message.what = 8;
                handler.sendMessage(message);
            }else {
                Message message = Message.obtain();
                message.what = 24;
                message.arg1 = 2;
                message.obj  = match;
                handler.sendMessage(message);
            }

        }));

    }

    /**
     * Reloads hotData and rebuilds the hot-word grid; it runs at start and again after each search
     * that saves history.
     */
    public void initHintRv() {
        hotData.clear();
        hotData.addAll(CommonUtils.getHotData());
        PromptAdapter adapter = new PromptAdapter(hotData, new RequestHelper.ICallBack() {
            @Override
            public void onCallBack(String data) throws Exception {
                // A tapped hot word acts like a new typed search: first page, replace mode, and
                // the term placed in the box with the cursor at its end.
                isClear = true;
                page = 1;
                searchContent = data;
                editSearch.setText(data);
                editSearch.setSelection(data.length());
                startSearch(data, 1);
            }

            @Override
            public void onError() {
            }
        });

        // Two columns with vertical scrolling turned off, so the chips do not scroll inside their
        // own grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
//初始化加载控件
        mBinding.acSearchHintRv.setLayoutManager(layoutManager);
        mBinding.acSearchHintRv.setAdapter(adapter);

    }

    private void initHistRv() {
        // Reads every history row, newest first by timestamp.
        List<SearchHistorypojo> searchHist = LitePal.order("timestamp desc").find(SearchHistorypojo.class);
        if (ObjectUtils.isEmpty(searchHist)) {
            tvclear.setVisibility(View.GONE);
            historyRv.setVisibility(View.GONE);
            return;
        }

        List<SearchHistorypojo> histories = searchHist;

        // Only the ten newest are shown; with 15 rows, subList(0, 10) keeps the first ten of the
        // descending order.
        if (searchHist.size() > 10) {
            histories = searchHist.subList(0, 10);
        }

        // A non-empty history hides the empty hint and shows the clear button and the list.
        tvemptys.setVisibility(View.GONE);
        tvclear.setVisibility(View.VISIBLE);
        historyRv.setVisibility(View.VISIBLE);

        List<String> data = new ArrayList<>();
        for (SearchHistorypojo historypojo : histories) {
            data.add(historypojo.getName());
        }

        // Tapping a history chip runs the same first-page search as tapping a hot word.
        PromptAdapter adapter = new PromptAdapter(data, new RequestHelper.ICallBack() {
            @Override
            public void onCallBack(String data) throws Exception {
                isClear = true;
                page = 1;
                searchContent = data;
                editSearch.setText(data);
                editSearch.setSelection(data.length());
                startSearch(data, 1);
            }

            @Override
            public void onError() {
            }
        });

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
//初始化加载控件
        historyRv.setLayoutManager(layoutManager);
        historyRv.setAdapter(adapter);
    }
}
