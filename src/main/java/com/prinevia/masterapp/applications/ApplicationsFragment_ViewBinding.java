/*
 * Connects ApplicationsFragment's annotated fields to the views of its inflated layout and routes
 * start button clicks to its onClick method. Required lookups throw an exception naming the field
 * when an id is missing or has the wrong view type. unbind reverses the binding, and the button
 * view is held separately so its listener can be removed afterwards.
 */
package com.prinevia.masterapp.applications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevia.masterapp.R;

public class ApplicationsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which marks the bindings as cleared.
   */
  private ApplicationsFragment target;

  /**
   * Holds the button itself so unbind can detach its listener after the fragment's button field is
   * nulled.
   */
  private View btnStartView;

  @UiThread
  public ApplicationsFragment_ViewBinding(final ApplicationsFragment target, View source) {
    this.target = target;

    View view;
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.txtTotalImpression = Utils.findRequiredViewAsType(source, R.id.txt_total_impression, "field 'txtTotalImpression'", TextView.class);
    target.txtRemainingImpression = Utils.findRequiredViewAsType(source, R.id.txt_remaining_impression, "field 'txtRemainingImpression'", TextView.class);
    target.txtTotalClick = Utils.findRequiredViewAsType(source, R.id.txt_total_click, "field 'txtTotalClick'", TextView.class);
    target.txtRemainingClick = Utils.findRequiredViewAsType(source, R.id.txt_remaining_click, "field 'txtRemainingClick'", TextView.class);
    target.txtTotalDownload = Utils.findRequiredViewAsType(source, R.id.txt_total_download, "field 'txtTotalDownload'", TextView.class);
    target.txtRemainingDownload = Utils.findRequiredViewAsType(source, R.id.txt_remaining_download, "field 'txtRemainingDownload'", TextView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.txtTaskName = Utils.findRequiredViewAsType(source, R.id.txt_task_name, "field 'txtTaskName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationsFragment target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtError = null;
    target.viewAnimator = null;
    target.swipe = null;
    target.txtTotalImpression = null;
    target.txtRemainingImpression = null;
    target.txtTotalClick = null;
    target.txtRemainingClick = null;
    target.txtTotalDownload = null;
    target.txtRemainingDownload = null;
    target.btnStart = null;
    target.txtTaskName = null;

    // Removing the listener stops the button from keeping a reference to the fragment through the
    // anonymous class.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
