/*
 * Turns a list of pLottery items into cells. getView inflates the given layout and copies the
 * three strings into lotteryId, lotteryDrawTime and lotteryPrice.
 */
package com.quarilin.superplus.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarilin.superplus.R;

import java.util.ArrayList;

/**
 * Shows each lottery or ticket with its id, draw time and price (or quantity).
 */
public class pLotteryAdapter extends ArrayAdapter<pLottery> {

    private Context mContext;
    int mResource;

    public pLotteryAdapter(Context context, int resource, ArrayList<pLottery> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        pLottery lottery = getItem(position);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A fresh cell is made on each call. The layout must hold all three ids: a lookup that
        // returns null makes the setText below throw.
        convertView = inflater.inflate(mResource, parent, false);

        TextView txtId = convertView.findViewById(R.id.lotteryId);
        TextView txtDrawTime = convertView.findViewById(R.id.lotteryDrawTime);
        TextView txtPrice = convertView.findViewById(R.id.lotteryPrice);

        txtId.setText(lottery.getId());
        txtDrawTime.setText(lottery.getDrawTime());
        // All three values are strings, so setText shows them as text; an int here would be read
        // as a string resource id.
        txtPrice.setText(lottery.getPrice());
        return convertView;
    }
}
