/*
 * Creates the SettingsFragment_ViewBinding that assigns seekFontSize for the given fragment and
 * source, and returns it as the Unbinder.
 */
package com.rennovio.anayasa.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingsFragment_ViewBinder implements ViewBinder<SettingsFragment> {
  @Override
  public Unbinder bind(Finder finder, SettingsFragment target, Object source) {
    return new SettingsFragment_ViewBinding<>(target, finder, source);
  }
}
