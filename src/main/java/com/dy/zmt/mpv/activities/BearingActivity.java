/*
 * Hosts one screen at a time inside R.id.fragmentContent, choosing it from the integer
 * "key_fragment_on" intent extra. Each branch of swichFragment sets a status bar colour and swaps
 * in a fragment. Two fragments are kept in fields so that onActivityResult can forward their
 * results. The back key goes to a fragment that registered through setOnBackPressLinstener, or
 * closes the activity when none has.
 */
package com.dy.zmt.mpv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dy.engine.bean.Constants;
import com.dy.sniffings.utils.StatusBarUtil;
import com.dy.zmt.R;
import com.dy.zmt.mpv.fg.DetailMaterialsFragment;
import com.dy.zmt.mpv.fg.ModifyBgmFragment;
import com.dy.zmt.mpv.fg.RemoveWaterFragment;
import com.dy.zmt.mpv.fg.VideoExtractFragment;
import com.dy.zmt.mpv.fg.VideoPlayFragment;
import com.dy.zmt.mpv.fg.VideoRemoveFragment;
import com.dy.zmt.mpv.fg.WaterMarkFragment;
import com.dy.zmt.mpv.fg.WebNavFragment;
import com.dy.zmt.mpv.fg.WebSiteFragment;

public class BearingActivity extends AppCompatActivity {
    /**
     * Set only by the EDIT_BGM case; stays null otherwise, which onActivityResult checks before
     * forwarding.
     */
    ModifyBgmFragment modifyBgmFragment;
    /**
     * Set only by the MD_CHANGE case, for the same forwarding in onActivityResult.
     */
    VideoRemoveFragment videoRemoveFragment;
    /**
     * At most one listener; registering another replaces the previous one.
     */
    private OnBackLinstener onBackLinstener;

    /**
     * The layout must provide R.id.fragmentContent, because replaceFragment writes into it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bearing);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing; a value that matches no case below leaves the
        // container empty.
        int intExtra = intent.getIntExtra("key_fragment_on", 0);
        swichFragment(intExtra, intent);
    }

    /**
     * Every branch picks the bar colour before the fragment replacement. Branches that also call
     * setStatusBarDarkTheme(this, true) pair it with the white or whitefa bar colours.
     */
    public void swichFragment(int intExtra, Intent intent) {
        switch (intExtra) {
            case Constants.PLAY_VIDEO_FRAGMENT:  //播放界面
                getWindow().setStatusBarColor(ColorUtils.getColor(R.color.black));
                replaceFragment(VideoPlayFragment.getInstance());
                break;
            case Constants.EDIT_BGM_FRAGMENT: //音频合成
                getWindow().setStatusBarColor(ColorUtils.getColor(R.color.white));
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                // Kept in a field in addition to being shown, so onActivityResult can reach it.
                modifyBgmFragment = ModifyBgmFragment.newInstance();
                replaceFragment(modifyBgmFragment);
                break;
            case Constants.WEB_SITE_FRAGMENT: // 网页导航
                getWindow().setStatusBarColor(ColorUtils.getColor(R.color.whitefa));
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                WebNavFragment navFragment = WebNavFragment.newInstance();
                replaceFragment(navFragment);
                break;
            case Constants.REMOVE_WATER_FRAGMENT: //视频去除水印
                getWindow().setStatusBarColor(ColorUtils.getColor(R.color.black));
                RemoveWaterFragment removeWaterFragment = RemoveWaterFragment.getInstance();
                replaceFragment(removeWaterFragment);
                break;
            case Constants.DETAIL_MATERIALS_FRAGMENT: //详情
                getWindow().setStatusBarColor(ColorUtils.getColor(R.color.theme_color_primary_dark));
                replaceFragment(DetailMaterialsFragment.newInstance());
                break;
            case Constants.WEB_VIEW_FRAGMENT: //网站
                getWindow().setStatusBarColor(ColorUtils.getColor(R.color.theme_color_primary_dark));
                // Both extras may be null if the launching intent did not supply them; they are
                // passed through unchecked.
                String url = intent.getStringExtra("key_url_on");
                String title = intent.getStringExtra("key_title_on");
                replaceFragment(WebSiteFragment.newInstance(url, title));
                break;
            case Constants.MD_CHANGE_FRAGMENT:  //视频去水印
                getWindow().setStatusBarColor(ColorUtils.getColor(R.color.theme_color_primary_dark));
                // Stored so results for RESULT_CODE_OTHER_MOV can be forwarded.
                videoRemoveFragment = VideoRemoveFragment.newInstance();
                replaceFragment(videoRemoveFragment);
                break;
            case Constants.WATERMARK_FRAGMENT:  //视频去水印
                getWindow().setStatusBarColor(ColorUtils.getColor(R.color.white));
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                WaterMarkFragment waterMarkFragment = WaterMarkFragment.getInstance();
                replaceFragment(waterMarkFragment);
                break;
            case Constants.VIDEO_SELECT_FRAGMENT: //视频去除音频
                getWindow().setStatusBarColor(ColorUtils.getColor(R.color.app_def));
                VideoExtractFragment videoExtractFragment = VideoExtractFragment.newInstance();
                replaceFragment(videoExtractFragment);
                break;
        }


    }

    /**
     * Passing null restores the default back behaviour, which is finish().
     */
    public void setOnBackPressLinstener(OnBackLinstener onBackLinstener) {
        this.onBackLinstener = onBackLinstener;
    }

    /**
     * Shortcut for the standard container of this activity's layout.
     */
    public void replaceFragment(Fragment fragment) {
        replaceFragment(R.id.fragmentContent, fragment);
    }

    /**
     * replace removes whatever fragment is in the container before adding the new one. commit is
     * asynchronous and throws if issued after the activity state has been saved.
     */
    public void replaceFragment(int id, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(id, fragment).commit();
    }

    /**
     * A registered listener fully takes over back handling; finish is not called in that case.
     */
    @Override
    public void onBackPressed() {
        if (onBackLinstener != null) {
            onBackLinstener.onBackPress();
        } else {
            finish();
        }
    }

    /**
     * The View parameter gives this the signature of an android:onClick handler; the view itself
     * is unused.
     */
    public void OnBack(View view) {
        finish();
    }

    /**
     * Null or empty titles are ignored, and the title view is optional because not every layout
     * hosted here contains R.id.tvTitle.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        TextView tvTitle = findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only with RESULT_OK and one of the two request codes; anything
        // else is handled by super alone.
        if (requestCode == Constants.RESULT_CODE_OTHER_MOV && resultCode == RESULT_OK) {
            // ObjectUtils.isNotEmpty on a plain object is a null check, covering cases where a
            // different screen was opened.
            if (ObjectUtils.isNotEmpty(videoRemoveFragment))
                videoRemoveFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == Constants.RESULT_CODE_OTHER_BGM_VIDEO && resultCode == RESULT_OK) {
            if (ObjectUtils.isNotEmpty(modifyBgmFragment))
                modifyBgmFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar home button closes the screen; super still runs afterward and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Implemented by hosted fragments that want to intercept the back key.
     */
    public interface OnBackLinstener {
        void onBackPress();
    }
}
