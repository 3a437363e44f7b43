/*
 * Builds one cell for each image category, showing the category's name and a network image of the
 * category's first picture, loaded through the shared image loader. A cell is inflated only when
 * the list has no view to reuse, and every call looks up and rebinds both children.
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
import com.welteza.imkajalaggarwal.ModelClasses.ImagesCategory;

import java.util.ArrayList;

/**
 * One cell for a gallery category: its name over its first image.
 */
public class GalleryAdapter extends ArrayAdapter<ImagesCategory> {

    private LayoutInflater inflater;

    public GalleryAdapter(Context context, ArrayList<ImagesCategory> categories) {
        super(context, 0, categories);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view skips inflation. attachToRoot is false because the adapter view adds the
        // cell itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gallerycategory_layout, parent, false);
        }
        ImagesCategory category = getItem(position);
        NetworkImageView image = (NetworkImageView) convertView.findViewById(R.id.categoryimage);
        TextView name = (TextView) convertView.findViewById(R.id.categoryname);
        name.setText(category.getCategoryName());
        // A category bound here must hold at least one image, because get(0) on an empty list
        // throws IndexOutOfBoundsException.
        image.setImageUrl(category.getImages().get(0).getImageUrl(), ImageCacheManager.getInstance().getImageLoader());
        return convertView;
    }
}
