/*
 * Shows site types as rows. Each row holds the type's name and a horizontal set of TextViews, one
 * per site, built at bind time. Tapping a site starts BearingActivity with the fragment key, URL
 * and title as extras.
 */
package com.dy.zmt.mpv.adapter;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.engine.bean.Constants;
import com.dy.zmt.R;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.pojo.WebSitePojo;
import com.dy.zmt.pojo.WebSiteType;

import java.util.List;

/**
 * Web navigation: one row per site type with its sites; a site opens in the web-site screen
 * (BearingActivity key 51).
 */
public class WebsiteAdapter extends BaseRowAdapter<WebSiteType> {

    public WebsiteAdapter(List<WebSiteType> data) {
        super(data);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_website;
    }

    @Override
    protected void bind(Holder holder, WebSiteType item, int position) {
        TextView typeName = holder.getView(R.id.item_website_type);
        LinearLayout sites = holder.getView(R.id.item_website_sites);
        typeName.setText(item.getName());
        // Rows are recycled, so the previous type's site views are removed first. Without this,
        // sites from earlier binds would pile up in the row.
        sites.removeAllViews();
        // Converts 8dp to pixels; for example, a density of 2.0 gives 16 px of padding on each
        // side.
        int pad = (int) (8 * sites.getResources().getDisplayMetrics().density);
        for (WebSitePojo site : item.getList()) {
            TextView siteView = new TextView(sites.getContext());
            siteView.setPadding(pad, pad, pad, pad);
            siteView.setText(site.getName());
            // The listener captures this site, so each view opens its own URL and title.
            siteView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), BearingActivity.class);
                intent.putExtra("key_fragment_on", Constants.WEB_VIEW_FRAGMENT);
                intent.putExtra("key_url_on", site.getUrl());
                intent.putExtra("key_title_on", site.getName());
                v.getContext().startActivity(intent);
            });
            sites.addView(siteView);
        }
    }
}
