/*
 * Forms a tree of sections, each with its own items and child sections. getItemCount sums items
 * down the whole tree. The Parcel pair writes and reads the four scalar fields and then both
 * lists, recursing into children through the two CREATORs. hasItems and hasSections treat a null
 * list like an empty one.
 */
package com.rennovio.anayasa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A main section (Parent 0) or a sub-section (Parent holds its main section's No). The capitalized
 * field names are the JSON keys Gson matches when parsing anayasa.json.
 */
public class Section implements Parcelable {

    private int No;
    private int Parent;
    private String Title;
    private String SubTitle;
    private List<Section> Sections;
    private List<Item> Items;

    /**
     * Lists start empty so code that builds a section can add to them at once; the getters return
     * these live lists, not copies.
     */
    public Section() {
        this.Sections = new ArrayList<>();
        this.Items = new ArrayList<>();
    }

    protected Section(Parcel in) {
        this.No = in.readInt();
        this.Parent = in.readInt();
        this.Title = in.readString();
        this.SubTitle = in.readString();
        this.Sections = in.createTypedArrayList(Section.CREATOR);
        this.Items = in.createTypedArrayList(Item.CREATOR);
    }

    public int getNo() {
        return No;
    }

    public void setNo(int no) {
        No = no;
    }

    public int getParent() {
        return Parent;
    }

    public void setParent(int parent) {
        Parent = parent;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public List<Section> getSections() {
        return Sections;
    }

    public List<Item> getItems() {
        return Items;
    }

    public boolean hasItems() {
        return Items != null && Items.size() > 0;
    }

    public boolean hasSections() {
        return Sections != null && Sections.size() > 0;
    }

    /**
     * The items this row stands for: its own and those of its sub-sections.
     */
    public int getItemCount() {
        // Recurses with no depth limit; for example, two own items plus sub-sections of three and
        // one items give 2 + 3 + 1 = 6.
        int count = Items != null ? Items.size() : 0;
        if (Sections != null) {
            for (Section section : Sections) {
                count += section.getItemCount();
            }
        }
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.No);
        dest.writeInt(this.Parent);
        dest.writeString(this.Title);
        dest.writeString(this.SubTitle);
        // writeTypedList calls each child's writeToParcel, so the whole subtree goes into the
        // parcel; the constructor must read Sections before Items to match.
        dest.writeTypedList(this.Sections);
        dest.writeTypedList(this.Items);
    }

    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
