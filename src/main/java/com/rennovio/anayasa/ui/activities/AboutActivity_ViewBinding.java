/*
 * Binds AboutActivity's about text and email button by resource id after the
 * BaseActivity_ViewBinding constructor runs, and clears both fields on unbind.
 */
package com.rennovio.anayasa.ui.activities;

import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.rennovio.anayasa.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> extends BaseActivity_ViewBinding<T> {

  public AboutActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.txtAbout = finder.findRequiredViewAsType(source, R.id.txt_about, "field 'txtAbout'", TextView.class);
    target.btnEmail = finder.findRequiredViewAsType(source, R.id.btn_email, "field 'btnEmail'", Button.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the target reachable for the clearing steps below, whatever
    // super.unbind() does to this.target.
    T target = this.target;
    super.unbind();
    target.txtAbout = null;
    target.btnEmail = null;
  }
}
