/*
 * Binds six required views into HomeFragment's fields when built, failing at once if the layout
 * lacks any of them or holds a view of another type under one of the ids. unbind can run once: it
 * clears the stored target first and then nulls every field, and a second call throws. The top and
 * bottom slots each come as an ad container and its overlay, the pair that AdManager's banner
 * loaders take.
 */
package com.prinevia.masterapp.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevia.masterapp.R;

/**
 * Binds HomeFragment's pager, tabs and ad slots.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.transparentViewTop = Utils.findRequiredViewAsType(source, R.id.transparentViewTop, "field 'transparentViewTop'", RelativeLayout.class);
    target.adMobViewTop = Utils.findRequiredViewAsType(source, R.id.adMobViewTop, "field 'adMobViewTop'", RelativeLayout.class);
    target.transparentView = Utils.findRequiredViewAsType(source, R.id.transparentView, "field 'transparentView'", RelativeLayout.class);
    target.adMobView = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'adMobView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind is caught by the null check above.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.transparentViewTop = null;
    target.adMobViewTop = null;
    target.transparentView = null;
    target.adMobView = null;
  }
}
