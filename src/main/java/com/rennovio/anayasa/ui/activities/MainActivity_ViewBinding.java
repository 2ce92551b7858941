/*
 * Binds MainActivity's six view fields by id after the base binding has bound its own fields, and
 * clears them again on unbind.
 */
package com.rennovio.anayasa.ui.activities;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.rennovio.anayasa.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each findRequired call fails when the layout lacks the id, and its message names the field.
   * btnNotes is bound as a plain View, so it gets no type check.
   */
  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.collapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.txtSearchResults = finder.findRequiredViewAsType(source, R.id.txt_search_results, "field 'txtSearchResults'", TextView.class);
    target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.btnNotes = finder.findRequiredView(source, R.id.btn_notes, "field 'btnNotes'");
    target.txtNotesSearchResultCount = finder.findRequiredViewAsType(source, R.id.txt_notes_search_result_count, "field 'txtNotesSearchResultCount'", TextView.class);
  }

  /**
   * The target is saved before super.unbind because it is read afterwards; nulling the fields
   * drops the activity's references to its views.
   */
  @Override public void unbind() {
    T target = this.target;
    super.unbind();

    target.collapsingToolbarLayout = null;
    target.recyclerView = null;
    target.txtSearchResults = null;
    target.progress = null;
    target.btnNotes = null;
    target.txtNotesSearchResultCount = null;
  }
}
