/*
 * Writes eleven view references from an inflated layout into HomeActivity's package-visible fields
 * when the binding is built, and nulls the same fields in unbind. The binding keeps only the
 * target, so unbind can run once: a second call finds the target already null and throws. Each
 * lookup is required, so a layout that lacks one of these ids, or holds a view of another type
 * under it, fails while the binding is built instead of at first use.
 */
package com.prinevia.masterapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevia.masterapp.utils.CenterTitleToolbar;

/**
 * Binds HomeActivity's drawer, toolbar, ad slots and fragment frame.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Both ad slots are bound together with their overlays so that AdManager's banner loaders can
    // be handed the container and overlay pair to fill or hide.
    target.adMobView = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'adMobView'", RelativeLayout.class);
    target.adMobViewTop = Utils.findRequiredViewAsType(source, R.id.adMobViewTop, "field 'adMobViewTop'", RelativeLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CenterTitleToolbar.class);
    target.transparentView = Utils.findRequiredViewAsType(source, R.id.transparentView, "field 'transparentView'", RelativeLayout.class);
    target.transparentViewTop = Utils.findRequiredViewAsType(source, R.id.transparentViewTop, "field 'transparentViewTop'", RelativeLayout.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", TextView.class);
    target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind is caught by the check above.
    this.target = null;

    target.adMobView = null;
    target.adMobViewTop = null;
    target.drawer = null;
    target.frame = null;
    target.recyclerview = null;
    target.toolbar = null;
    target.transparentView = null;
    target.transparentViewTop = null;
    target.txtCode = null;
    target.txtCoin = null;
    target.txtEmail = null;
  }
}
