/*
 * Connects MyEarningsFragment's txtAmount to the view with id txt_amount when constructed, and
 * clears it in unbind. The binding holds the fragment until unbind, which can run only once.
 */
package com.prinevia.masterapp.my_earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevia.masterapp.R;

/**
 * Binds MyEarningsFragment's amount field.
 */
public class MyEarningsFragment_ViewBinding implements Unbinder {
  private MyEarningsFragment target;

  @UiThread
  public MyEarningsFragment_ViewBinding(MyEarningsFragment target, View source) {
    this.target = target;

    // The lookup fails with a message naming the field if the id is absent or the view is not a
    // TextView.
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEarningsFragment target = this.target;
    // The first unbind clears target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAmount = null;
  }
}
