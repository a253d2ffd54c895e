/*
 * Wires NotificationActivity to its layout. The constructor looks up six views by id into the
 * activity's fields and attaches a go-back click handler that calls onViewClicked. unbind reverses
 * both, nulling the fields and removing the listener, and can run only once.
 */
package com.prinevia.masterapp.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevia.masterapp.R;
import com.prinevia.masterapp.utils.CenterTitleToolbar;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds NotificationActivity's fields and its button to home.
 */
public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Kept here because the activity has no field for this button, and unbind needs it to detach the
   * listener.
   */
  private View btnGoBackView;

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CenterTitleToolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    btnGoBackView = Utils.findRequiredView(source, R.id.btn_go_back, "method 'onViewClicked'");
    // The debouncing listener keeps rapid repeated taps from each calling onViewClicked.
    btnGoBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is final so this anonymous listener can capture it.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAnimator = null;
    target.txtError = null;
    target.toolbar = null;
    target.progress = null;
    target.recyclerView = null;
    target.swipe = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btnGoBackView.setOnClickListener(null);
    btnGoBackView = null;
  }
}
