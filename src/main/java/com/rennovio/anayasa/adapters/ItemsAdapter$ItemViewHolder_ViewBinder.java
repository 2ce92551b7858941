/*
 * Supplies the binding for an item row holder: bind hands the finder, holder and source view to a
 * new binding, which looks up and stores the views.
 */
package com.rennovio.anayasa.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ItemsAdapter$ItemViewHolder_ViewBinder
    implements ViewBinder<ItemsAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final ItemsAdapter.ItemViewHolder target,
      Object source) {
    return new ItemsAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
