/*
 * Shows a withdrawal-history list. Each row is inflated from the constructor's layout and filled
 * with the entry's id, account number, amount and status, all strings shown unchanged.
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

public class MoneyWithdrawHryAdapter extends ArrayAdapter<MoneyWithdrawHry> {

    private static final String TAG = "MoneyWithdrawAdapter";

    private Context mContext;
    int mResource;

    public MoneyWithdrawHryAdapter(Context context, int resource, ArrayList<MoneyWithdrawHry> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Values are displayed exactly as stored: amount is not formatted, and status is not
        // mapped to words as in AccountAdapter.
        String id=getItem(position).getId();
        String acc_number =getItem(position).getAccNumber();
        String amount =getItem(position).getAmount();
        String status =getItem(position).getStatus();

        LayoutInflater inflater= LayoutInflater.from(mContext);
        convertView=inflater.inflate(mResource,parent,false);

        // The row layout must define txtId, txtAccountNumber, txtAmount and txtStatus, or
        // findViewById returns null and the setText calls below throw.
        TextView txtId=convertView.findViewById(R.id.txtId);
        TextView txtAccountNumber=convertView.findViewById(R.id.txtAccountNumber);
        TextView txtAmount=convertView.findViewById(R.id.txtAmount);
        TextView txtStatus=convertView.findViewById(R.id.txtStatus);

        txtId.setText(id);
        txtAccountNumber.setText(acc_number);
        txtAmount.setText(amount);
        txtStatus.setText(status);
        return convertView;
    }
}
