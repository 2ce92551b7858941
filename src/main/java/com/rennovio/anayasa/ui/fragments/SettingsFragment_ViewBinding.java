/*
 * Finds the seek bar by id in the source and assigns it to the fragment, throwing with the field
 * name if it is absent or of another type. unbind nulls the field and the target, so a second call
 * throws.
 */
package com.rennovio.anayasa.ui.fragments;

import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rennovio.anayasa.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  protected T target;

  public SettingsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.seekFontSize = finder.findRequiredViewAsType(source, R.id.seek_font_size, "field 'seekFontSize'", SeekBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seekFontSize = null;

    this.target = null;
  }
}
