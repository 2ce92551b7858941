/*
 * Binds SettingsActivity's main content, sign-in button, logout button and user-info text by id
 * after the base binding, and nulls all four on unbind.
 */
package com.rennovio.anayasa.ui.activities;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.rennovio.anayasa.R;

// Generated code from Butter Knife. Do not modify!
public class SettingsActivity_ViewBinding<T extends SettingsActivity> extends BaseActivity_ViewBinding<T> {
  public SettingsActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.viewMainContent = finder.findRequiredView(source, R.id.main_content, "field 'viewMainContent'");
    target.btnSignIn = finder.findRequiredView(source, R.id.btn_google_sign_in, "field 'btnSignIn'");
    target.btnLogout = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout'");
    // Only the user-info view is type-checked, as a TextView; the other three are bound as plain
    // Views.
    target.txtUserInfo = finder.findRequiredViewAsType(source, R.id.txt_logged_in_user, "field 'txtUserInfo'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    super.unbind();

    target.viewMainContent = null;
    target.btnSignIn = null;
    target.btnLogout = null;
    target.txtUserInfo = null;
  }
}
