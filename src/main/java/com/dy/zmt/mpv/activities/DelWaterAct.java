/*
 * Entry screen titled "去水印" with two tiles, each opening BearingActivity with a different
 * "key_fragment_on" value. The first tile opens WATERMARK_FRAGMENT directly. The second opens
 * VIDEO_SELECT_FRAGMENT only after media permissions are granted through PermissionTool.
 */
package com.dy.zmt.mpv.activities;

import android.content.Intent;

import com.dy.engine.bean.Constants;
import com.dy.sniffings.utils.PermissionTool;
import com.dy.zmt.R;
import com.dy.zmt.databinding.ActivityRemoveBinding;
import com.dy.zmt.mpv.basis.BasisActivity;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public class DelWaterAct extends BasisActivity<ActivityRemoveBinding> {

    @Override
    public void initEvent() {
        // Exposes this activity to the layout's binding variable.
        mBinding.setFragment(this);
        setTitle("去水印");
        mBinding.qsyLin1.setOnClickListener(view -> {
            Intent intent = new Intent(context, BearingActivity.class);
            intent.putExtra("key_fragment_on", Constants.WATERMARK_FRAGMENT);
            startActivity(intent);
        });
        // The launch happens in onGranted, so a denied request opens nothing.
        mBinding.qsyLin2.setOnClickListener(view -> PermissionTool.requestMediaPermissions(context, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                Intent intent = new Intent(context, BearingActivity.class);
                intent.putExtra("key_fragment_on", Constants.VIDEO_SELECT_FRAGMENT);
                startActivity(intent);
            }

            // Denial, including the never-ask-again case, is silently ignored with no message.
            @Override
            public void onDenied(List<String> permissions, boolean never) {

            }
        }));
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_remove;
    }
}
