/*
 * Runs the share screen. onCreateView binds txtCode, onActivityCreated fills it from the stored
 * credentials, and the share button builds a plain-text send intent. The invite is formatted from
 * whatever txtCode shows at click time, together with this app's package name.
 */
package com.prinevia.masterapp.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.app.MasterApp;

/**
 * Shows the user's invite code and shares an invite that holds it and the store link.
 */
public class ShareFragment extends Fragment {
    @BindView(R.id.txt_code)
    TextView txtCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.share));
        // Both checks guard against having no stored sign-in; in that case txtCode keeps its
        // layout text.
        if (MasterApp.getInstance().getCredentials() != null && MasterApp.getInstance().getCredentials().getData() != null) {
            txtCode.setText(MasterApp.getInstance().getCredentials().getData().getUNIQUE_KEY());
        }
    }

    @OnClick(R.id.btn_share)
    public void onViewClicked() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, txtCode.getText(), getActivity().getPackageName()));
        // createChooser makes the system show the app picker each time instead of using a default
        // app.
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }
}
