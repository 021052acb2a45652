/*
 * Shows a list of image URLs in a RecyclerView, one SimpleDraweeView per row. Each ViewHolder
 * looks up its image view once when it is created, so binding only has to set the URI.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanonor.fangping.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GuessYouLikeAdapter extends RecyclerView.Adapter<GuessYouLikeAdapter.ViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;
    /**
     * Public, and read on every bind and every count. Changes to it must be followed by a notify
     * call.
     */
    public List<String> urlList;

    public GuessYouLikeAdapter(Context context, List<String> urlList) {
        // The inflater is obtained once from the system service and reused for every row.
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.urlList = urlList;
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View itemView = inflater
                .inflate(R.layout.item_guess_adapter, parent, false);
        //创建ViewHolder实例
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        holder.itemView.setLayoutParams(layoutParams);
        String url = urlList.get(position);
        // A null URL is passed as "".
        holder.imageView.setImageURI(url == null ? "" : url);
    }


    @Override
    public int getItemCount() {
        return urlList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // This lookup runs once per holder rather than on every bind.
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.item_guess_adapter_iv);
        }
    }
}
