/*
 * Wraps a Section for display and keeps its expanded or collapsed state in AnayasaPreferences,
 * keyed by the section number. Title, subtitle and number are copied from the Section when the
 * view model is built, and setExpanded writes each change through to preferences. The class is
 * Parcelable; unparceling restores expanded from the parcel rather than from preferences, and
 * fetches the preferences instance again because it is not written to the parcel.
 */
package com.rennovio.anayasa.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.rennovio.anayasa.AnayasaPreferences;
import com.rennovio.anayasa.models.Section;

public class SectionViewModel implements Parcelable {

    private String title;
    private String subtitle;
    private Section kisim;
    private boolean expanded;

    private AnayasaPreferences prefs;
    private int kisimNo;

    public SectionViewModel(Section kisim) {
        this.title = kisim.getTitle();
        this.subtitle = kisim.getSubTitle();
        this.kisim = kisim;
        this.kisimNo = kisim.getNo();
        prefs = (AnayasaPreferences) AnayasaPreferences.getInstance();
        // The initial state comes from preferences for this section number, not from the Section
        // itself.
        expanded = prefs.getKisimExpanded(kisimNo);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Section getKisim() {
        return kisim;
    }

    public void setKisim(Section kisim) {
        this.kisim = kisim;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        prefs.setKisimExpanded(kisimNo, expanded);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the read order in SectionViewModel(Parcel): title, subtitle,
        // expanded as one byte, kisim, then kisimNo.
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.kisim, flags);
        dest.writeInt(kisimNo);
    }

    public static final Parcelable.Creator<SectionViewModel> CREATOR = new Parcelable.Creator<SectionViewModel>() {

        @Override
        public SectionViewModel createFromParcel(Parcel source) {

            return new SectionViewModel(source);
        }

        @Override
        public SectionViewModel[] newArray(int size) {

            return new SectionViewModel[size];
        }
    };

    protected SectionViewModel(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        // Written as 1 for expanded; any nonzero byte reads as true.
        this.expanded = in.readByte() != 0;
        this.kisim = in.readParcelable(Section.class.getClassLoader());
        this.kisimNo = in.readInt();
        prefs = (AnayasaPreferences) AnayasaPreferences.getInstance();
    }
}
