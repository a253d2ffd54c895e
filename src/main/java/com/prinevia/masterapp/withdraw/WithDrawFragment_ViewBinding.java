/*
 * Connects WithDrawFragment's annotated fields and its withdraw click handler to the views of an
 * inflated layout, and can undo that connection. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it into the fragment. It keeps the withdraw button
 * so unbind can detach its listener later. unbind nulls every bound field and the listener. A
 * second unbind throws, because the first one clears the target.
 */
package com.prinevia.masterapp.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevia.masterapp.R;

public class WithDrawFragment_ViewBinding implements Unbinder {
  private WithDrawFragment target;

  private View btnWithdrawView;

  @UiThread
  public WithDrawFragment_ViewBinding(final WithDrawFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the layout lacks the id
    // or the view has another type.
    target.txtCurrentBalance = Utils.findRequiredViewAsType(source, R.id.txt_current_balance, "field 'txtCurrentBalance'", TextView.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'etMobileNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", TextView.class);
    btnWithdrawView = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'progress'", RelativeLayout.class);
    target.txtMinimumAmount = Utils.findRequiredViewAsType(source, R.id.txt_minimum_amount, "field 'txtMinimumAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCurrentBalance = null;
    target.etMobileNo = null;
    target.btnWithdraw = null;
    target.txtError = null;
    target.viewAnimator = null;
    target.progress = null;
    target.txtMinimumAmount = null;

    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}
