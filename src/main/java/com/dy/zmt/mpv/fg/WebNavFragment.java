/*
 * Offers a search box that opens a browser activity: input that CommonUtils.isHttpUrl accepts is
 * opened as is, and any other text becomes a Baidu search URL with the text URI-encoded. The start
 * button and the keyboard search action follow the same rule, and a delete icon clears the box and
 * is visible only while it holds text. The handler takes message 24 with a list of WebSitePojo,
 * groups the sites by type name in first-seen order, and gives the grouped list to websiteAdapter.
 */
package com.dy.zmt.mpv.fg;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.sniffings.utils.OSUtils;
import com.dy.sniffings.utils.StatusBarUtil;
import com.dy.sniffings.view.BrowAct;
import com.dy.zmt.R;
import com.dy.zmt.databinding.FragmentNavigationBinding;
import com.dy.zmt.mpv.adapter.WebsiteAdapter;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.mpv.basis.anno.UserEvent;
import com.dy.zmt.pojo.WebSitePojo;
import com.dy.zmt.pojo.WebSiteType;
import com.dy.zmt.tool.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@UserEvent
public class WebNavFragment extends BasisFragment<FragmentNavigationBinding> {

    Toolbar toolbar;
    EditText editText;
    ImageView deleteIV;
    /**
     * The same list object is cleared and refilled on each 24 message and then passed to the
     * adapter.
     */
    List<WebSiteType> webSiteTypes = new ArrayList<>();
    WebsiteAdapter websiteAdapter;

    // Groups the received sites by their type name
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 24) {
                webSiteTypes.clear();
                List<WebSitePojo> pojoList = (List<WebSitePojo>) msg.obj;
                if (ObjectUtils.isNotEmpty(pojoList)) {
                    // First pass: distinct type names in the order they first appear; sites with
                    // types A, B, A give [A, B].
                    List<String> typeNames = new ArrayList<>();
                    for (WebSitePojo pojo : pojoList) {
                        if (!typeNames.contains(pojo.getTypename())) {
                            typeNames.add(pojo.getTypename());
                        }
                    }
                    // Second pass: one WebSiteType per name holding every site with that name, so
                    // for [A, B] the type A gets the first and third sites.
                    for (String typeName : typeNames) {
                        WebSiteType type = new WebSiteType();
                        for (WebSitePojo pojo : pojoList) {
                            if (ObjectUtils.equals(pojo.getTypename(), typeName)) {
                                type.setName(typeName);
                                type.getList().add(pojo);
                            }
                        }
                        webSiteTypes.add(type);
                    }
                    // The adapter is updated only for a non-empty list; an empty or null list just
                    // clears webSiteTypes.
                    websiteAdapter.setNewData(webSiteTypes);
                }
            }
        }
    };

    public static WebNavFragment newInstance() {
        WebNavFragment fragment = new WebNavFragment();
        return fragment;
    }

    @Override
    public void initData() {
        // Gives the data-binding layout a reference to this fragment.
        mBinding.setFragment(this);

        toolbar = mBinding.toolbar;
        editText = mBinding.editSearch;
        deleteIV = mBinding.deleteIV;
        setSupportActionBarBackgroup(toolbar);
        getSupportActionBar().setTitle("网页视频解析");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Sets the status bar colour to app_def; the call below passes false for the dark status
        // bar theme.
        BarUtils.setStatusBarColor(this.getActivity(), getResources().getColor(R.color.app_def));
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);


        OSUtils.showInput(editText);
        mBinding.startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = editText.getText().toString();
                if (!CommonUtils.isHttpUrl(url)) {
                    url = "https://www.baidu.com/s?wd=" + Uri.encode(url);
                }
                BrowAct.startBrow(getActivity(), url);
            }
        });
        deleteIV.setOnClickListener(v -> {
            editText.setText("");
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon appears only while the box holds at least one character and
                // hides again when it becomes empty.
                if (s.toString().isEmpty()) {
                    deleteIV.setVisibility(View.GONE);
                } else {
                    deleteIV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Follows the same URL-or-search rule as the start button and returns true so the search
        // action is consumed.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String url = editText.getText().toString();
                if (CommonUtils.isHttpUrl(url)) {
                    BrowAct.startBrow(getActivity(), url);
                } else {
                    url = "https://www.baidu.com/s?wd=" + Uri.encode(url);
                    BrowAct.startBrow(getActivity(), url);
                }
                return true;
            }
            return false;
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent message) {
        message.getMessage();
    }


    @Override
    public int getRootViewId() {
        return R.layout.fragment_navigation;
    }

}
