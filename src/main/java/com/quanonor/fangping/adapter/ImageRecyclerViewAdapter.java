/*
 * Shows a comment's images in a RecyclerView, one item_image row per URL. Each holder finds its
 * image view once, so binding only sets the URI.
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

/**
 * The images of a comment, one per URL, in a horizontal strip.
 */
public class ImageRecyclerViewAdapter extends RecyclerView.Adapter<ImageRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<String> urlList;

    public ImageRecyclerViewAdapter(Context context, List<String> urlList) {
        inflater = LayoutInflater.from(context);
        this.urlList = urlList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = urlList.get(position);
        // A null entry is bound as an empty string.
        holder.imageView.setImageURI(url == null ? "" : url);
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the caller's list, which must not be null. Changes to it
        // show after the caller notifies the adapter.
        return urlList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.item_image_iv);
        }
    }
}
