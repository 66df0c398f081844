/*
 * Plays the video whose path comes in the host activity's "videopath" extra, and offers delete,
 * share, save and edit actions on that same file. initData sets up the player and every button
 * from videoPath, so it has to run before any handler fires. The lifecycle overrides then pause,
 * resume and release the one VideoView that initData set up.
 */
package com.dy.zmt.mpv.fg;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dy.engine.bean.Constants;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.sniffings.utils.DataParseTools;
import com.dy.zmt.R;
import com.dy.zmt.databinding.FragmentPlayVideoBinding;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.mpv.basis.anno.UserEvent;
import com.dy.zmt.tool.CommonUtils;
import com.dy.zmt.tool.PaymentHelper;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

@UserEvent
public class VideoPlayFragment extends BasisFragment<FragmentPlayVideoBinding> {

  /**
   * Returns a bare instance with no arguments, because the video path is read from the activity's
   * intent rather than from fragment arguments.
   */
  public static VideoPlayFragment getInstance() {
    VideoPlayFragment fragment = new VideoPlayFragment();
    return fragment;
  }

  String videoPath;
  VideoView videoView;

  @Override
  public void initData() {
    videoView = mBinding.player;
    // getStringExtra gives null when the launcher leaves out "videopath". The player and every
    // click handler below use this one value.
    videoPath = getIntent().getStringExtra("videopath");
    videoView.setUrl(videoPath);

    StandardVideoController controller = new StandardVideoController(getActivity());
    // Adds the library's default controls under the title "视频播放" (video playback).
    controller.addDefaultControlComponent("视频播放", false);
    videoView.setVideoController(controller);

    videoView.start();
    videoView.setScreenScaleType(0);

    mBinding.ivDel.setOnClickListener(view -> {
      // The file is deleted only after the user confirms. The screen then closes, because the file
      // it was playing is gone.
      MessageDialog.show((AppCompatActivity) getActivity(), "提示", "是否确定删除", "确认", "取消").setOnOkButtonClickListener((dialog, v) -> {
        FileUtils.delete(new File(videoPath));
        ToastUtils.showShort("删除成功");
        getActivity().finish();
        return false;
      }).setOnCancelButtonClickListener((dialog, v) -> {
        return false;
      });
    });

    mBinding.ivShare.setOnClickListener(view -> {
      // Sharing first saves the video into the album and shares the returned album path, not
      // videoPath. Both this and the save button do their work inside the callback passed to
      // PaymentHelper.isThrough.
      PaymentHelper.getInstance().isThrough(context, () -> {
        String albumPath = CommonUtils.saveVideoToAlbum(getActivity(), videoPath);              // 第三方APP分享视频
        DataParseTools.openFileThirdApp(getActivity(),albumPath);
      });


    });

    mBinding.btnSave.setOnClickListener(view -> {
      PaymentHelper.getInstance().isThrough(context, () -> {
        CommonUtils.saveVideoToAlbum(getActivity(), videoPath);
      });
    });


    mBinding.ivEdit.setOnClickListener(view -> {
      // Edit passes the same path to BearingActivity, which opens REMOVE_WATER_FRAGMENT, and
      // finishes this screen so the player does not stay open behind it.
      Intent intent = new Intent(context, BearingActivity.class);
      intent.putExtra("videopath", videoPath);
      intent.putExtra("key_fragment_on", Constants.REMOVE_WATER_FRAGMENT);
      startActivity(intent);
      getActivity().finish();
    });


    mBinding.leftIV.setOnClickListener(view -> {
      finish();
    });

  }

  @Override
  public int getRootViewId() {
    return R.layout.fragment_play_video;
  }

  @Override
  public void onPause() {
    super.onPause();
    // videoView is assigned only in initData, so this check covers any pause, resume or destroy
    // that comes before it.
    if (videoView != null) {
      videoView.pause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (videoView != null) {
      videoView.resume();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (videoView != null) {
      // Frees the player when the fragment is destroyed. Nothing may resume it after this.
      videoView.release();
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(VmMessageEvent messageEvent) {
    if (ObjectUtils.equals(messageEvent.getMessage(), "load_data_url")) {

    }
  }

}
