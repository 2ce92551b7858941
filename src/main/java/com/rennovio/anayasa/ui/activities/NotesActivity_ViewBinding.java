/*
 * Binds NotesActivity's recycler after the base binding and nulls it on unbind; a layout without
 * R.id.recycler makes the binding fail.
 */
package com.rennovio.anayasa.ui.activities;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.rennovio.anayasa.R;

// Generated code from Butter Knife. Do not modify!
public class NotesActivity_ViewBinding<T extends NotesActivity> extends BaseActivity_ViewBinding<T> {
  public NotesActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.recycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  /**
   * The field is cleared only after the base unbind has run.
   */
  @Override public void unbind() {
    T target = this.target;
    super.unbind();

    target.recycler = null;
  }
}
