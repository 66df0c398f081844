/*
 * Implements the image browser library's loader with Glide. The URL is decoded as a bitmap and
 * scaled fit-center into the ImageView, showing a placeholder while it loads and an error drawable
 * if it fails; the caller's progress view is hidden once loading ends either way.
 */
package com.dy.zmt.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dy.zmt.R;
import com.maning.imagebrowserlibrary.ImageEngine;

public class GlideImageEngine implements ImageEngine {

    /**
     * 加载图片
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, final View progressView) {
        Glide.with(context).asBitmap().load(url)
                .apply(new RequestOptions().fitCenter()
                        .error(R.drawable.iv_bad_look)
                        .placeholder(R.drawable.edit_text_bg)).
                listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        // Returning false lets Glide go on to show the error drawable in the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        // Returning false lets Glide set the bitmap into imageView itself.
                        return false;
                    }
                })
                .into(imageView);
    }



}
