/*
 * Holds one display row for a list of items: either a header row with a title and optionally a
 * parent title, or a content row with title, text, parent and grandparent titles and the Item
 * itself. The two- and three-argument constructors set isHeader to whatever the caller passes,
 * while the seven-argument constructor leaves it false until setHeader is called. A highlighted
 * SpannableString form of the text can be attached afterwards with setTextSpannable.
 */
package com.rennovio.anayasa.viewmodels;

import android.text.SpannableString;

import com.rennovio.anayasa.models.Item;

public class ItemViewModel {

    private String grandParentTitle;
    private String parentTitle;
    private String title;
    private String text;
    private boolean hasParentTitle;
    private boolean hasGrandParentTitle;
    private Item item;
    private boolean isHeader;

    private SpannableString textSpannable;

    public ItemViewModel(boolean isHeader, String title) {

        this.isHeader = isHeader;
        this.title = title;
    }

    public ItemViewModel(boolean isHeader, String parentTitle, String title) {

        this.isHeader = isHeader;
        this.parentTitle = parentTitle;
        this.title = title;
    }

    /**
     * hasGrandParentTitle and hasParentTitle are stored exactly as given, independent of whether
     * the matching title strings are null.
     */
    public ItemViewModel(String grandParentTitle, String parentTitle, String title, String text,
                         boolean hasGrandParentTitle, boolean hasParentTitle, Item item) {
        this.grandParentTitle = grandParentTitle;
        this.parentTitle = parentTitle;
        this.title = title;
        this.text = text;
        this.hasParentTitle = hasParentTitle;
        this.hasGrandParentTitle = hasGrandParentTitle;
        this.item = item;
    }

    /**
     * Null until setTextSpannable is called; no constructor sets it.
     */
    public SpannableString getTextSpannable() {
        return textSpannable;
    }

    public void setTextSpannable(SpannableString textSpannable) {
        this.textSpannable = textSpannable;
    }

    public String getGrandParentTitle() {
        return grandParentTitle;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean isHasParentTitle() {
        return hasParentTitle;
    }

    public boolean isHasGrandParentTitle() {
        return hasGrandParentTitle;
    }

    public Item getItem() {
        return item;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }
}
