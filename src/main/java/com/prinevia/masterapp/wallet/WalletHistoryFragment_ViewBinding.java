/*
 * Fills WalletHistoryFragment's list, pull-to-refresh layout, view switcher, error text and
 * loading indicator from the given view by id, and nulls them in unbind so the fragment stops
 * holding the destroyed view. No click handlers are set, so unbind only clears fields. It runs
 * once; a second call throws because target is cleared first.
 */
package com.prinevia.masterapp.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevia.masterapp.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds WalletHistoryFragment's fields.
 */
public class WalletHistoryFragment_ViewBinding implements Unbinder {
  private WalletHistoryFragment target;

  @UiThread
  public WalletHistoryFragment_ViewBinding(WalletHistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    // The layout must declare this view as an AVLoadingIndicatorView, or the typed lookup fails
    // naming the field.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe = null;
    target.viewAnimator = null;
    target.txtError = null;
    target.progress = null;
  }
}
