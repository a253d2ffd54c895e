/*
 * Shows the stored earnings on the earnings screen. onCreateView inflates the layout and binds
 * txtAmount, and onActivityCreated, which runs once that view exists, sets the host's toolbar
 * title and writes the amount. The host activity must be a HomeActivity, and the stored amount
 * must be a numeric string.
 */
package com.prinevia.masterapp.my_earning;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.app.MasterApp;

/**
 * Shows the coins earned, as the task card and the withdrawal last stored them.
 */
public class MyEarningsFragment extends Fragment {
    @BindView(R.id.txt_amount)
    TextView txtAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_earnings, container, false);
        // Binding must follow inflation because the lookups search this view; onActivityCreated
        // relies on txtAmount being set here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.earning));
        // getAmount's string goes through Double.parseDouble, so a non-numeric value throws
        // NumberFormatException and null throws NullPointerException; for example "12.5" becomes
        // 12.5 before withSuffix formats it.
        txtAmount.setText(MasterApp.getInstance().withSuffix(Double.parseDouble(MasterApp.getInstance().getAmount())));
    }
}
