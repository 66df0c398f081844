/*
 * Shows the copyable text for the parsed result, driven by the same EventBus messages as the video
 * page. On "set_son_video" it shows the first VideoInfo's source page title; when the list or its
 * first item is empty, it shows the event's attrs string instead. If neither is there, the empty
 * hint is shown. "video_destroy" clears and hides the text and shows the loading layout. Long
 * press on the text and the copy button both put the current text on the clipboard and record an
 * analytics event.
 */
package com.dy.zmt.mpv.fg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ObjectUtils;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.sniffings.model.VideoInfo;
import com.dy.sniffings.utils.BaiduMTJUtils;
import com.dy.zmt.R;
import com.dy.zmt.databinding.FragmentSonWordBinding;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.mpv.basis.anno.UserEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@UserEvent
public class SonWordFragment extends BasisFragment<FragmentSonWordBinding>{
    public static SonWordFragment getInstance(){
        return new SonWordFragment();
    }
    TextView textView;
    @Override
    public void initData() {
    textView = mBinding.textView;
    // Returns false, so the long press is not consumed and other long-click handling on the view
    // can still run.
    textView.setOnLongClickListener(v -> {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //获取加到剪贴板上的文本信息
        ClipData myClip = ClipData.newPlainText("Label", textView.getText());
        Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
        //把myClip复制到剪贴板
        cm.setPrimaryClip(myClip);
        BaiduMTJUtils.add(context, "qsy_tj", "复制文案");
        return false;
    });
        mBinding.btnCopy.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //获取加到剪贴板上的文本信息
            ClipData myClip = ClipData.newPlainText("Label", textView.getText());
            Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
            //把myClip复制到剪贴板
            cm.setPrimaryClip(myClip);
            BaiduMTJUtils.add(context, "qsy_tj", "复制文案");
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        String actions = event.getMessage();
        // Payload cast unchecked to a list of VideoInfo.
        if (ObjectUtils.equals(actions, "set_son_video")) {
            List<VideoInfo> obj = (List<VideoInfo>) event.getObj();
            // 隐藏加载页，判空显示缺省页
            if (ObjectUtils.isEmpty(obj)) {
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
                // With an empty list, attrs stands in for the title; without attrs only the hint
                // shows.
                if(ObjectUtils.isNotEmpty(event.getAttrs())) {
                    textView.setText(event.getAttrs());
                    textView.setVisibility(View.VISIBLE);
                    mBinding.btnCopy.setVisibility(View.VISIBLE);
                    mBinding.fgDownloadHintLin.setVisibility(View.GONE);
                }else {
                    mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Only the first item is read; the rest of the list is ignored here.
            VideoInfo videoInfo = obj.get(0);
            if (ObjectUtils.isNotEmpty(videoInfo)) {
                textView.setText(videoInfo.getSourcePageTitle());
                textView.setVisibility(View.VISIBLE);
                mBinding.btnCopy.setVisibility(View.VISIBLE);
                mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            }else{
                if(ObjectUtils.isNotEmpty(event.getAttrs())){
                    textView.setText(event.getAttrs());
                    textView.setVisibility(View.VISIBLE);
                    mBinding.btnCopy.setVisibility(View.VISIBLE);
                    mBinding.fgDownloadHintLin.setVisibility(View.GONE);
                }else {
                    mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                }
            }
            // Reached only on the non-empty path; the empty path hides the loading layout itself
            // before it returns.
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
        }else  if (ObjectUtils.equals(actions, "video_destroy")) {
            if(ObjectUtils.isNotEmpty(textView)){
                // 释放资源
                textView.setText("");
            }
            // Hidden through mBinding, which holds the same view that initData stored in textView.
            mBinding.textView.setVisibility(View.GONE);
            mBinding.btnCopy.setVisibility(View.GONE);
            mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            mBinding.acSearchLoadLin.setVisibility(View.VISIBLE);
        }else if (ObjectUtils.equals(actions, "video_text_null")) {
            // 未解析到链接
            mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
        }
    }


    @Override
    public int getRootViewId() {
        return R.layout.fragment_son_word;
    }

}
