/*
 * Turns a list of prizes into rows. getView inflates the given layout, puts the prize name in its
 * txtName and has Glide load the avatar link into its image.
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
 * Shows each prize's name and image, in the row layout that AdAdapter uses.
 */
public class individualLotteryAdapter extends ArrayAdapter<individualLottery> {

    private Context mContext;
    int mResource;

    public individualLotteryAdapter(Context context, int resource, ArrayList<individualLottery> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        individualLottery prize = getItem(position);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A new row is inflated on every call, so nothing of an earlier row carries over. Passing
        // parent with false gives the row its layout params without attaching it.
        convertView = inflater.inflate(mResource, parent, false);

        TextView txtName = convertView.findViewById(R.id.txtName);
        ImageView image = convertView.findViewById(R.id.image);

        txtName.setText(prize.getName());
        // Glide.with(convertView) ties the load to the row's lifecycle and fills the image once
        // the download ends.
        Glide.with(convertView).load(prize.getAvatar()).into(image);
        return convertView;
    }
}
