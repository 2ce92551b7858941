/*
 * Gives ButterKnife an Unbinder for an ItemsActivity by building an ItemsActivity_ViewBinding over
 * the given finder and source.
 */
package com.rennovio.anayasa.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ItemsActivity_ViewBinder implements ViewBinder<ItemsActivity> {
  @Override
  public Unbinder bind(Finder finder, ItemsActivity target, Object source) {
    return new ItemsActivity_ViewBinding<>(target, finder, source);
  }
}
