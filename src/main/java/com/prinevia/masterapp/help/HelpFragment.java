/*
 * Shows a fixed layout and, once attached, sets HomeActivity's toolbar title; the cast means it
 * works only when hosted by HomeActivity.
 */
package com.prinevia.masterapp.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;

/**
 * Tells how the app works.
 */
public class HelpFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The title is set here because the host activity is created by this point.
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.help));
    }
}
