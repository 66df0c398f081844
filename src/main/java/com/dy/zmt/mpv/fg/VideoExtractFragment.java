/*
 * Lets the user pick a local video, either from a two-column grid filled by CommonUtils.getVideos
 * or from the system file picker, and passes its path on. The "type" intent extra decides what
 * happens next: 0 opens BearingActivity on the watermark-removal fragment, and 1 or 2 hand the
 * path back to the caller through setResult. Loading runs on a background thread, which posts the
 * list to handler as message 24. mkv files are refused on both paths.
 */
package com.dy.zmt.mpv.fg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dy.engine.bean.Constants;
import com.dy.zmt.R;
import com.dy.zmt.databinding.FragmentExtractVideoBinding;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.adapter.VideoAdapter;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.pojo.VideoPojo;
import com.dy.zmt.tool.CommonUtils;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;

public class VideoExtractFragment extends BasisFragment<FragmentExtractVideoBinding> {

    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Request code for the system picker; onActivityResult matches on it.
     */
    public static final int REQUEST_CODE = 0x98;
    public static VideoExtractFragment newInstance() {
        return new VideoExtractFragment();
    }
   VideoAdapter videoAdapter;
   LoadingPopupView loadingPopupView ;
    /**
     * Read from the host intent in initData. 0, 1 and 2 are the values handled; any other value
     * routes nowhere.
     */
    int type = 0;
   @Override
   public void initData() {
       toolbar = mBinding.toolbar;
       toolbar.setTitle("文件选择");
       setSupportActionBarBackgroup(toolbar);
       getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       recyclerView = mBinding.recyclerView;
       videoAdapter = new VideoAdapter(new ArrayList<>());
       GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
       recyclerView.setLayoutManager(layoutManager);
       recyclerView.setAdapter(videoAdapter);
       // Opens the system chooser for any openable video; the pick comes back in onActivityResult.
       mBinding.ivReload.setOnClickListener(v -> {
           Intent intent = new Intent();
           intent.setAction(Intent.ACTION_GET_CONTENT);//从系统中选择视频文件
           intent.setType("video/*");
           intent.addCategory(Intent.CATEGORY_OPENABLE);//可打开的
           startActivityForResult(intent, REQUEST_CODE);
       });
       type = getIntent().getIntExtra("type", 0);
       // The grid stays hidden until the background query answers.
       reloadData();
       videoAdapter.setOnItemClickListener((adapter, view, position) -> {
           VideoPojo videoPojo = videoAdapter.getData().get(position);
           // mkv files are rejected before any routing, and the screen stays open so that another
           // file can be chosen.
           if(CommonUtils.isMkvFormat(videoPojo.getPath())){
               ToastUtils.showShort("mkv 格式暂时不支持去水印");
              return;
           }
           LogUtils.d(videoPojo);

           if (type == 0) {
               Intent intent = new Intent(context, BearingActivity.class);
               intent.putExtra("videopath", videoPojo.getPath());
               intent.putExtra("key_fragment_on", Constants.REMOVE_WATER_FRAGMENT);
               startActivity(intent);
           } else if (type == 1 || type == 2) {
               Intent intent = new Intent();
               intent.putExtra("videopath", videoPojo.getPath());
               getActivity().setResult(Activity.RESULT_OK, intent);
           }
           // Called for every type once past the mkv check, so for type 1 or 2 the result set just
           // above goes with the closing screen.
           finish();
       });
   }
/**
 * Hides both the grid and the hint while a plain Thread runs the query. The list comes back
 * through handler as message 24, which shows either the grid or the hint.
 */
public void reloadData(){
    recyclerView.setVisibility(View.GONE);
    mBinding.hintLin.setVisibility(View.GONE);
    new Thread(() -> {
        List<VideoPojo> videoPojoList = CommonUtils.getVideos(getActivity());
        Message message = Message.obtain();
        message.what = 24;
        message.obj = videoPojoList;
        handler.sendMessage(message);
        LogUtils.d(videoPojoList.size());
    }).start();
}
/**
 * Created with the fragment, so it uses the looper of the thread that constructed it; its messages
 * update views.
 */
private Handler handler = new Handler(){
    public void handleMessage(Message msg){
        if(msg.what == 24) {
            List<VideoPojo> videoPojoList = (List<VideoPojo>) msg.obj;
            // A null or empty list leaves the grid hidden and shows the hint.
            if(ObjectUtils.isNotEmpty(videoPojoList)) {
                recyclerView.setVisibility(View.VISIBLE);
                mBinding.hintLin.setVisibility(View.GONE);
                videoAdapter.setNewData(videoPojoList);
            }else {
                mBinding.hintLin.setVisibility(View.VISIBLE);
            }
        }else if(msg.what == 32){
            if(ObjectUtils.isNotEmpty(loadingPopupView)) {
                loadingPopupView.destroy();
            }
        }
    }
};

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK ){
            Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程。
            String filePath = CommonUtils.getPath(getActivity(), uri);
            LogUtils.d(filePath);
            if(CommonUtils.isMkvFormat(filePath)){
                ToastUtils.showShort("mkv 格式暂时不支持去水印");
                return;
            }
            // A null or empty path from CommonUtils.getPath stops here with a toast.
            if(ObjectUtils.isEmpty(filePath)) {
                ToastUtils.showShort("所选文件不存在");
                return;
            }
            // Unlike the grid path, this path does not call finish(), so for type 1 or 2 the
            // result is set while this screen stays open.
            if (type == 0) {
                Intent intent = new Intent(context, BearingActivity.class);
                intent.putExtra("videopath", filePath);
                intent.putExtra("key_fragment_on", Constants.REMOVE_WATER_FRAGMENT);
                startActivity(intent);
            } else if (type == 1 || type == 2) {
                Intent intent = new Intent();
                intent.putExtra("videopath", filePath);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
        }
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_extract_video;
    }

}
