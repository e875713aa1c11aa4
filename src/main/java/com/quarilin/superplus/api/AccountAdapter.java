/*
 * Binds Account items to list rows. Each row is inflated from the layout resource given to the
 * constructor and filled with the account's ID, balance and a status word derived from its status
 * code.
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

public class AccountAdapter extends ArrayAdapter<Account> {
    private static final String TAG = "PersonListAdapter";

    private Context mContext;
    int mResource;

    public AccountAdapter(Context context, int resource, ArrayList<Account> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // getItem is called once per field; the status must not be null because equals is called
        // on it below.
        String accountID=getItem(position).getAccountID();
        String accountBalance =getItem(position).getAccountBalance();
        String accountStatus =getItem(position).getAccountStatus();

        LayoutInflater inflater= LayoutInflater.from(mContext);
        // A new row is inflated on every call and the passed-in convertView is not reused;
        // attachToRoot is false so the list adds the row itself.
        convertView=inflater.inflate(mResource,parent,false);

        TextView txtaccountID=convertView.findViewById(R.id.txtAccountID);
        TextView txtaccountBalance=convertView.findViewById(R.id.txtAccountBalance);
        TextView txtaccountStatus=convertView.findViewById(R.id.txtAccountStatus);

        txtaccountID.setText(accountID);
        txtaccountBalance.setText(accountBalance);
        // Only the exact string "1" reads Active; "0", "2" or any other value shows Pending.
        if (accountStatus.equals("1")){
            txtaccountStatus.setText("Active");
        }else {
            txtaccountStatus.setText("Pending");

        }

        return convertView;
    }
}
