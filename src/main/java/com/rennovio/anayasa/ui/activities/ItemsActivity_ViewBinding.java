/*
 * Binds ItemsActivity's list and heading views by resource id after the BaseActivity_ViewBinding
 * constructor runs, and on unbind nulls both fields after the base unbind, using a local copy of
 * the target.
 */
package com.rennovio.anayasa.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.rennovio.anayasa.R;

public class ItemsActivity_ViewBinding<T extends ItemsActivity> extends BaseActivity_ViewBinding<T> {

  public ItemsActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.recycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.recycler = null;
    target.txtTitle = null;
  }
}
