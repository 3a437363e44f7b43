/*
 * Binds news items to rows that show each item's image, title, courtesy line and date, with the
 * image loaded by URL through the shared image loader. A row's four child views are found once,
 * when the row is inflated. They are kept on the row as a ViewHolder tag, so that recycled rows
 * skip the lookups.
 */
package com.welteza.imkajalaggarwal.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.AppUtiles.ImageCacheManager;
import com.welteza.imkajalaggarwal.ModelClasses.NewsModel;

import java.util.ArrayList;

/**
 * One row for a news item: its image, title, courtesy and date.
 */
public class NewsAdapter extends ArrayAdapter<NewsModel> {

    private LayoutInflater inflater;

    public NewsAdapter(Context context, ArrayList<NewsModel> news) {
        super(context, 0, news);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.newslist_layout, parent, false);
            holder = new ViewHolder();
            holder.image = (NetworkImageView) convertView.findViewById(R.id.newsimage);
            holder.title = (TextView) convertView.findViewById(R.id.newstitle);
            holder.courtesy = (TextView) convertView.findViewById(R.id.newscourtesy);
            holder.date = (TextView) convertView.findViewById(R.id.newsdate);
            // The else branch below relies on every recycled row having been given its holder
            // here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsModel news = getItem(position);
        // Every field is rebound on each call, so a recycled row never keeps text or an image URL
        // from the item it showed before.
        holder.image.setImageUrl(news.getNewsImage(), ImageCacheManager.getInstance().getImageLoader());
        holder.title.setText(news.getNewsTitle());
        holder.courtesy.setText(news.getNewsCourtesy());
        holder.date.setText(news.getNewsDate());
        return convertView;
    }

    /**
     * Caches the child views of one row so that findViewById runs only at inflation.
     */
    class ViewHolder {
        NetworkImageView image;
        TextView title, courtesy, date;
    }
}
