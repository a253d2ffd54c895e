/*
 * Looks up MyTeamFragment's view switcher, count text and error text in the given view at
 * construction, and nulls all three in unbind so the fragment drops its view references. unbind
 * works once: target is cleared before the fields, so a second call throws.
 */
package com.prinevia.masterapp.my_team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevia.masterapp.R;

/**
 * Binds MyTeamFragment's fields.
 */
public class MyTeamFragment_ViewBinding implements Unbinder {
  private MyTeamFragment target;

  @UiThread
  public MyTeamFragment_ViewBinding(MyTeamFragment target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under this id, or construction fails naming
    // the field.
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAnimator = null;
    target.txtCount = null;
    target.txtError = null;
  }
}
