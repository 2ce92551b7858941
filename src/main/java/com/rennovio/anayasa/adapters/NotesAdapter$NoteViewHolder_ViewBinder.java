/*
 * Supplies the binding for a note row holder: bind hands the finder, holder and source view to a
 * new binding, which looks up and stores the views.
 */
package com.rennovio.anayasa.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotesAdapter$NoteViewHolder_ViewBinder
    implements ViewBinder<NotesAdapter.NoteViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final NotesAdapter.NoteViewHolder target,
      Object source) {
    return new NotesAdapter$NoteViewHolder_ViewBinding<>(target, finder, source);
  }
}
