// Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary): a full-screen image pager. Not the library's code.
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Black full-screen pager over the urls given to MNImageBrowser.show, each page loaded through the
 * ImageEngine with a spinner until it is done, and an "n/N" counter. Tapping an image closes it.
 */
public class MNImageBrowserActivity extends Activity {

    static final String EXTRA_URLS = "mn_image_browser_urls";
    static final String EXTRA_POSITION = "mn_image_browser_position";

    private ViewPager viewPager;
    private TextView counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        final ArrayList<String> list = urls == null ? new ArrayList<>() : urls;
        final ImageEngine engine = MNImageBrowser.imageEngine;
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), list.size() - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        counter.setPadding(pad, pad * 2, pad, pad);
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                FrameLayout page = new FrameLayout(MNImageBrowserActivity.this);
                ImageView imageView = new ImageView(MNImageBrowserActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ProgressBar progress = new ProgressBar(MNImageBrowserActivity.this);
                page.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                container.addView(page);
                if (engine != null) engine.loadImage(MNImageBrowserActivity.this, list.get(index), imageView, progress);
                else progress.setVisibility(View.GONE);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showCounter(index, list.size());
            }
        });
        viewPager.setCurrentItem(position, false);
        showCounter(position, list.size());
    }

    private void showCounter(int index, int total) {
        counter.setText(total == 0 ? "" : (index + 1) + "/" + total);
    }
}
