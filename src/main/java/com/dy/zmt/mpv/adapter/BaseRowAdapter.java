package com.dy.zmt.mpv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Common base of the list adapters: keeps a reference to the caller's list (callers index their own
 * list with the click position), reports row clicks as (adapter, view, position), and refreshes on
 * every setNewData, also when it is handed the list it already holds.
 */
public abstract class BaseRowAdapter<T> extends RecyclerView.Adapter<BaseRowAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(BaseRowAdapter<?> adapter, View view, int position);
    }

    protected List<T> mData;
    private OnItemClickListener onItemClickListener;

    protected BaseRowAdapter(List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
    }

    /** Item layout of one row. */
    protected abstract int getItemLayout();

    /** Fills the row views of holder.itemView with item. */
    protected abstract void bind(Holder holder, T item, int position);

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
        Holder holder = new Holder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        bind(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            return (V) itemView.findViewById(id);
        }
    }
}
