/*
 * Shows a list of keyword strings, one TextView row each. A tap on a row passes that row's word to
 * the RequestHelper.ICallBack given at construction. The list is held by reference and never
 * copied, so changes made by the caller show up after the usual RecyclerView notify call.
 */
package com.dy.zmt.mpv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dy.zmt.R;
import com.dy.zmt.tool.RequestHelper;

import java.util.List;

/**
 * Keyword chips (hot words, search history). A tap hands the word to the callback.
 */
public class PromptAdapter extends RecyclerView.Adapter<PromptAdapter.Holder> {

    private final List<String> words;
    private final RequestHelper.ICallBack callBack;

    public PromptAdapter(List<String> words, RequestHelper.ICallBack callBack) {
        // A null list is allowed: getItemCount then reports 0, so neither bind nor the click
        // handler ever reads from it.
        this.words = words;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prompt, parent, false);
        Holder holder = new Holder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // A tap with no callback, or on a row whose position is no longer valid, does nothing.
            if (position == RecyclerView.NO_POSITION || callBack == null) {
                return;
            }
            // An exception thrown by the callback is caught and printed, so a failing handler does
            // not crash the click.
            try {
                callBack.onCallBack(words.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.word.setText(words.get(position));
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView word;

        Holder(@NonNull View itemView) {
            super(itemView);
            word = itemView.findViewById(R.id.item_prompt_tv);
        }
    }
}
