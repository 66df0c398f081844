/*
 * Builds the VIP plan rows from a list of VipType objects that it holds and refills in place.
 * onCreateViewHolder inflates item_pay_type and turns a click on a row into an (itemView,
 * position) callback. onBindViewHolder fills in the name and price and shows the badge for certain
 * names. The caller reads its own list at the reported position, so it has to be the same list
 * object given to the constructor.
 */
package com.dy.zmt.mpv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dy.zmt.R;
import com.dy.zmt.pojo.VipType;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP plan grid of PayActivity. The item root (clickable, so it is one of the RecyclerView's
 * touchables) carries tv_vip_name, item_vip_hint (price), item_vip_bg and the item_vip_40 badge,
 * which PayActivity restyles on selection.
 */
public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * This field is final and reload refills it in place, so a caller holding the constructor's
     * list sees the same items the rows show.
     */
    private final List<VipType> data;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public PayTypeAdapter(List<VipType> data, Context context) {
        this.data = data == null ? new ArrayList<>() : data;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Refills the list the adapter was built with (the caller indexes that same list). */
    public void reload(List<VipType> list) {
        // The copy is made first because the caller may pass the adapter's own list. For example,
        // with reload(data) on 3 items, clear() would empty the source and addAll would then add 0
        // items.
        List<VipType> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater uses the context passed to the constructor, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_type, parent, false);
        Holder holder = new Holder(view);
        view.setOnClickListener(v -> {
            // NO_POSITION means the row is being removed or not yet laid out, so that tap is
            // ignored.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VipType vipType = data.get(position);
        // A null name becomes "" so the contains checks below cannot throw and the badge stays
        // hidden.
        String name = vipType.getName() == null ? "" : vipType.getName();
        holder.name.setText(name);
        // The result of getMoney is joined after the ¥ sign; for example, 30 gives "¥30".
        holder.price.setText("¥" + vipType.getMoney());
        // The badge shows when the name contains 永 or 终, and is hidden otherwise. Both branches
        // set visibility, so a recycled row never keeps the previous plan's badge.
        holder.badge.setVisibility(name.contains("永") || name.contains("终") ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;
        final View badge;

        Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_vip_name);
            price = itemView.findViewById(R.id.item_vip_hint);
            badge = itemView.findViewById(R.id.item_vip_40);
        }
    }
}
