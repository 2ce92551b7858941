/*
 * Fills an item row holder's view fields from the source view when the binding is built, and sets
 * them back to null on unbind. The binding keeps the holder in target until unbind clears it, so
 * each binding can be unbound once.
 */
package com.rennovio.anayasa.adapters;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rennovio.anayasa.R;

public class ItemsAdapter$ItemViewHolder_ViewBinding<T extends ItemsAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public ItemsAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Only the title view is required, so its lookup fails if the layout lacks it; the six
    // optional lookups leave their fields null when the view is absent.
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_item_title, "field 'txtTitle'", TextView.class);
    target.txtItemText = finder.findOptionalViewAsType(source, R.id.txt_item_text, "field 'txtItemText'", TextView.class);
    target.txtItemNo = finder.findOptionalViewAsType(source, R.id.txt_item_no, "field 'txtItemNo'", TextView.class);
    target.txtGrandParentTitle = finder.findOptionalViewAsType(source, R.id.txt_grand_parent_title, "field 'txtGrandParentTitle'", TextView.class);
    target.txtParentTitle = finder.findOptionalViewAsType(source, R.id.txt_parent_title, "field 'txtParentTitle'", TextView.class);
    target.viewSubItem1 = finder.findOptionalView(source, R.id.view_sub_item_1);
    target.viewSubItem2 = finder.findOptionalView(source, R.id.view_sub_item_2);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.txtItemText = null;
    target.txtItemNo = null;
    target.txtGrandParentTitle = null;
    target.txtParentTitle = null;
    target.viewSubItem1 = null;
    target.viewSubItem2 = null;

    // Dropping the holder reference marks this binding as used up.
    this.target = null;
  }
}
