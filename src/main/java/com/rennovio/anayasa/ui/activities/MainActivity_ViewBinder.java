package com.rennovio.anayasa.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  /**
   * Creates the binding that fills MainActivity's view fields.
   */
  @Override public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
