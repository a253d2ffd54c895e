/*
 * Fetches the two text fields and the progress overlay into LoginActivity's fields and hooks the
 * sign-in button to onViewClicked through a debouncing listener. unbind works once: it drops the
 * target, nulls the three fields and detaches the button's listener, and a second call throws
 * IllegalStateException.
 */
package com.prinevia.masterapp.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevia.masterapp.R;

/**
 * Binds LoginActivity's fields and its sign-in click.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View btnLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'progress'", RelativeLayout.class);
    btnLoginView = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    // Debouncing drops a repeat tap within the same frame, so one tap starts one login call.
    btnLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etCode = null;
    target.progress = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
