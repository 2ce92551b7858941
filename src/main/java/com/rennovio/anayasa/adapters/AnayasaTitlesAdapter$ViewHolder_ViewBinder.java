/*
 * Butter Knife entry point for AnayasaTitlesAdapter.ViewHolder: bind passes the finder, target and
 * source to a new ViewHolder_ViewBinding, which performs the view lookups and later clears them.
 */
package com.rennovio.anayasa.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AnayasaTitlesAdapter$ViewHolder_ViewBinder implements ViewBinder<AnayasaTitlesAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, AnayasaTitlesAdapter.ViewHolder target, Object source) {
    return new AnayasaTitlesAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
