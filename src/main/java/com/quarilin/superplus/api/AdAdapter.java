/*
 * Fills each row of an ad list from an Ad item. It inflates the constructor's layout resource and
 * hands the thumbnail value to Glide to load into the row's image.
 */
package com.quarilin.superplus.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.quarilin.superplus.R;

import java.util.ArrayList;

/**
 * Shows each ad's name and thumbnail. The other Ad fields are not displayed.
 */
public class AdAdapter extends ArrayAdapter<Ad> {

    private static final String TAG = "AdAdapter";

    private Context mContext;
    int mResource;

    public AdAdapter(Context context, int resource, ArrayList<Ad> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        String name =getItem(position).getName();
        String thumb=getItem(position).getThumb();

        LayoutInflater inflater= LayoutInflater.from(mContext);
        // Inflated with attachToRoot false so the list, not the inflater, attaches the row to
        // parent; convertView is replaced rather than reused.
        convertView=inflater.inflate(mResource,parent,false);

        TextView txtName=convertView.findViewById(R.id.txtName);
        ImageView image=convertView.findViewById(R.id.image);

        txtName.setText(name);
        // Glide ties the load to the row view's lifecycle and loads asynchronously, so the image
        // can appear after this method has returned the row.
        Glide.with(convertView).load(thumb).into(image);
        return convertView;
    }
}
