/*
 * Fills the four view fields of a note row holder when the binding is built and sets them to null
 * on unbind. target is held only until unbind, which can run once.
 */
package com.rennovio.anayasa.adapters;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rennovio.anayasa.R;

public class NotesAdapter$NoteViewHolder_ViewBinding<T extends NotesAdapter.NoteViewHolder> implements Unbinder {
  protected T target;

  public NotesAdapter$NoteViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // All four lookups are required, so binding fails if the note layout lacks any of them.
    target.txtNote = finder.findRequiredViewAsType(source, R.id.txt_note, "field 'txtNote'", TextView.class);
    target.txtSelection = finder.findRequiredViewAsType(source, R.id.txt_selection, "field 'txtSelection'", TextView.class);
    target.txtItemNo = finder.findRequiredViewAsType(source, R.id.txt_item_no, "field 'txtItemNo'", TextView.class);
    target.txtDate = finder.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtNote = null;
    target.txtSelection = null;
    target.txtItemNo = null;
    target.txtDate = null;

    this.target = null;
  }
}
