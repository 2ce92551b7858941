/*
 * Creates the NotesActivity binding, which attaches the recycler view and clears it again on
 * unbind.
 */
package com.rennovio.anayasa.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class NotesActivity_ViewBinder implements ViewBinder<NotesActivity> {
  @Override public Unbinder bind(Finder finder, NotesActivity target, Object source) {
    return new NotesActivity_ViewBinding<>(target, finder, source);
  }
}
