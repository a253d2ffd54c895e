/*
 * Ties ShareFragment to its layout. The constructor sets txtCode and sends share-button clicks to
 * onViewClicked through a debouncing listener, and unbind clears the field and removes the
 * listener. The button is kept here rather than in the fragment so unbind can reach it; unbind can
 * run once.
 */
package com.prinevia.masterapp.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevia.masterapp.R;

/**
 * Binds ShareFragment's code field and its share click.
 */
public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View btnShareView;

  @UiThread
  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", TextView.class);
    btnShareView = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    btnShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCode = null;

    // Detaching the listener releases the fragment that the listener captured.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
