/*
 * Clickable text span that carries one ItemNote, so code handling the spanned text can get it back
 * through getNote.
 */
package com.rennovio.anayasa.util;

import android.text.style.ClickableSpan;
import android.view.View;

import com.rennovio.anayasa.models.ItemNote;

public class ClickableNoteSpan extends ClickableSpan {

    private ItemNote note;

    public ClickableNoteSpan(ItemNote note) {
        this.note = note;
    }

    /**
     * A tap on the span runs no code of its own.
     */
    @Override
    public void onClick(View widget) {
    }

    public ItemNote getNote() {
        return note;
    }
}
