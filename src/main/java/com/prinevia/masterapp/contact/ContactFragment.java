/*
 * Inflates its layout and binds the address field, then, once the host activity exists, sets
 * HomeActivity's toolbar title and fills in the address from MasterApp's keywords. The send button
 * builds a mailto URI from the same keyword, and on a device with no app to handle it the user
 * gets a toast instead of a crash.
 */
package com.prinevia.masterapp.contact;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.app.MasterApp;

/**
 * Shows the contact address from the keywords and starts an e-mail to it.
 */
public class ContactFragment extends Fragment {
    @BindView(R.id.txt_contact_email)
    TextView txtContactEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.contact_us));
        // Read each time the activity is created, so the latest saved keyword is shown.
        txtContactEmail.setText(MasterApp.getInstance().getContactEmail());
    }

    @OnClick(R.id.btn_send_email)
    public void onViewClicked() {
        try {
            // ACTION_SENDTO with a mailto URI limits the handlers to e-mail apps.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + MasterApp.getInstance().getContactEmail())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), " No application found to perform this action", Toast.LENGTH_LONG).show();
        }
    }
}
