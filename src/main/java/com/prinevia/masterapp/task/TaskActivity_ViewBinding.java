/*
 * Binds TaskActivity's six views by id on construction and clears them in unbind. The toolbar must
 * be a CenterTitleToolbar in the layout, because TaskActivity sets it as the action bar and titles
 * it. Each lookup fails with the field's name if the id is missing or the type differs. unbind
 * runs once; clearing target first makes a repeat call throw.
 */
package com.prinevia.masterapp.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevia.masterapp.R;
import com.prinevia.masterapp.utils.CenterTitleToolbar;

/**
 * Binds TaskActivity's fields.
 */
public class TaskActivity_ViewBinding implements Unbinder {
  private TaskActivity target;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CenterTitleToolbar.class);
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
    target.txtImpression = Utils.findRequiredViewAsType(source, R.id.txt_impression, "field 'txtImpression'", TextView.class);
    target.txtClick = Utils.findRequiredViewAsType(source, R.id.txt_click, "field 'txtClick'", TextView.class);
    target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txt_download, "field 'txtDownload'", TextView.class);
    // txtError must exist even when the error child is not showing, because every error path in
    // TaskActivity writes to it.
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewAnimator = null;
    target.txtImpression = null;
    target.txtClick = null;
    target.txtDownload = null;
    target.txtError = null;
  }
}
