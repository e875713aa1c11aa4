/*
 * Renders notification entries into list rows. Each row is inflated from the constructor's layout,
 * its name, text and date are set as plain strings, and the avatar is loaded into the image
 * asynchronously with Glide.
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

public class NotificationAdapter extends ArrayAdapter<Notification> {

    private static final String TAG = "NotificationAdapter";

    private Context mContext;
    int mResource;

    public NotificationAdapter(Context context, int resource, ArrayList<Notification> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        String avatar =getItem(position).getAvatar();
        String name=getItem(position).getName();
        String txt=getItem(position).getTxt();
        // The date is displayed as given; nothing here parses or formats it.
        String date=getItem(position).getDate();


        LayoutInflater inflater= LayoutInflater.from(mContext);
        convertView=inflater.inflate(mResource,parent,false);

        // These IDs carry a notification prefix, so the row layout must define all four views
        // under these names.
        TextView txtName=convertView.findViewById(R.id.notificationName);
        TextView txtTxt=convertView.findViewById(R.id.notificationTxt);
        TextView txtDate=convertView.findViewById(R.id.notificationDate);
        ImageView imgAvatar=convertView.findViewById(R.id.notificationAvatar);

        txtName.setText(name);
        txtTxt.setText(txt);
        txtDate.setText(date);
        // The avatar string is passed directly to Glide as the load source, and the image may
        // appear after the row is returned.
        Glide.with(convertView).load(avatar).into(imgAvatar);
        return convertView;
    }
}
