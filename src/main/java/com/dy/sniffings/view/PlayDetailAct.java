/*
 * Looks up a download record by the id passed in the intent and plays its saved file in a
 * VideoView with the standard controller. When the record, its path or the file is missing, the
 * activity shows a notice and closes at once, leaving player null. That is why the lifecycle
 * methods and back handling check player before using it.
 */
package com.dy.sniffings.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dy.sniffings.R;
import com.dy.sniffings.db.table.DBDownloadHelper;
import com.dy.sniffings.model.DownloadInfo;
import com.dy.sniffings.utils.ToastUtil;

import java.io.File;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 播放一条下载记录（按 id 查找）保存的文件。
 */
public class PlayDetailAct extends AppCompatActivity {
    private VideoView player;

    public static void startAct(Activity activity, String id) {
        if (activity == null) return;
        Intent intent = new Intent(activity, PlayDetailAct.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sniff_act_play_detail);
        findViewById(R.id.sniff_play_back).setOnClickListener(v -> finish());
        DownloadInfo info = DBDownloadHelper.getInstance().getById(getIntent().getStringExtra("id"));
        String path = info == null ? null : info.getFileSavePath();
        // A missing record, a missing path and a missing file all lead to the same notice.
        if (path == null || !new File(path).exists()) {
            ToastUtil.showToast(this, "文件不存在");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.sniff_play_title)).setText(info.getTitle());
        player = findViewById(R.id.sniff_player);
        // The local path is passed to the player as a file: URI string.
        player.setUrl(Uri.fromFile(new File(path)).toString());
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(info.getTitle(), false);
        player.setVideoController(controller);
        player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume follow the activity, so playback stops while the activity is in the
        // background.
        if (player != null) player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) player.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources once the screen is gone.
        if (player != null) player.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to handle Back; the activity closes only when the
        // player does not consume it.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
