/*
 * Looks up a ViewHolder's views by id when constructed, assigns them to its fields, and sets those
 * fields back to null on unbind. The title, subtitle and result-count views are required, so the
 * lookup fails if a row layout lacks them. img_expand is looked up as optional, so a layout
 * without it leaves imgExpand null.
 */
package com.rennovio.anayasa.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rennovio.anayasa.R;

// Generated code from Butter Knife. Do not modify!
public class AnayasaTitlesAdapter$ViewHolder_ViewBinding<T extends AnayasaTitlesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AnayasaTitlesAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtSubtitle = finder.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'txtSubtitle'", TextView.class);
    target.txtSearchResultItemCount = finder.findRequiredViewAsType(source, R.id.txt_search_result_count, "field 'txtSearchResultItemCount'", TextView.class);
    target.imgExpand = finder.findOptionalViewAsType(source, R.id.img_expand, "field 'imgExpand'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; clearing target below makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.txtSubtitle = null;
    target.txtSearchResultItemCount = null;
    target.imgExpand = null;

    this.target = null;
  }
}
