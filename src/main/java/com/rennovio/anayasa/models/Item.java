/*
 * Carries one item's number, three headings and paragraph list between screens through a Parcel.
 * writeToParcel writes the five fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. No method changes an item once it is built.
 */
package com.rennovio.anayasa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One numbered item of the constitution with its paragraphs. The capitalized field names are the
 * JSON keys Gson matches when parsing anayasa.json.
 */
public class Item implements Parcelable {

    private int No;
    private String Title;
    private String SubTitle;
    private String InnerSubTitle;
    private List<String> Paragraflar;

    /**
     * Reads must follow writeToParcel field for field; changing the order in only one of the two
     * methods would put one heading into another or misread the int.
     */
    protected Item(Parcel in) {
        this.No = in.readInt();
        this.Title = in.readString();
        this.SubTitle = in.readString();
        this.InnerSubTitle = in.readString();
        this.Paragraflar = in.createStringArrayList();
    }

    public int getNo() {
        return No;
    }

    public String getTitle() {
        return Title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getInnerSubTitle() {
        return InnerSubTitle;
    }

    public List<String> getParagraflar() {
        return Paragraflar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.No);
        dest.writeString(this.Title);
        dest.writeString(this.SubTitle);
        dest.writeString(this.InnerSubTitle);
        dest.writeStringList(this.Paragraflar);
    }

    /**
     * Section rebuilds its Items list through this creator, so every Item inside a parcelled
     * Section comes back through the constructor above.
     */
    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
