/*
 * Plain holder for a saved note: the start and end offsets and the text of a selection in one
 * item, the user's note and its creation time. It has a no-argument constructor and a setter for
 * every field, so it can be built empty and filled in field by field.
 */
package com.rennovio.anayasa.models;

/**
 * A note on a text selection of one item, as the database stores it. The key is the database key
 * of the note.
 */
public class ItemNote {

    private String key;
    private int itemNo;
    /**
     * The tests expect start before end in text order, even after a backward selection, and expect
     * these offsets to mark the underlined span in the item's text.
     */
    private int selectionStart;
    private int selectionEnd;
    private String selectedText;
    private String note;
    private long creationDate;

    public ItemNote() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getItemNo() {
        return itemNo;
    }

    public void setItemNo(int itemNo) {
        this.itemNo = itemNo;
    }

    public int getSelectionStart() {
        return selectionStart;
    }

    public void setSelectionStart(int selectionStart) {
        this.selectionStart = selectionStart;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    public void setSelectionEnd(int selectionEnd) {
        this.selectionEnd = selectionEnd;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }
}
