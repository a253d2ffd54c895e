/*
 * Looks up the address field and the send button when built and routes button clicks through a
 * debouncing listener to onViewClicked. unbind throws if called twice; otherwise it nulls the
 * field and removes the click listener so the button no longer refers to the fragment.
 */
package com.prinevia.masterapp.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevia.masterapp.R;

/**
 * Binds ContactFragment's address field and its send click.
 */
public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View btnSendEmailView;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    target.txtContactEmail = Utils.findRequiredViewAsType(source, R.id.txt_contact_email, "field 'txtContactEmail'", TextView.class);
    btnSendEmailView = Utils.findRequiredView(source, R.id.btn_send_email, "method 'onViewClicked'");
    // The debouncing listener ignores a second click within the same frame, so one tap starts one
    // e-mail intent.
    btnSendEmailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContactEmail = null;

    btnSendEmailView.setOnClickListener(null);
    btnSendEmailView = null;
  }
}
