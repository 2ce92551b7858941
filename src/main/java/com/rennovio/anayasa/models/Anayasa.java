/*
 * Root of the document model: a version number, a number string and a list of top-level sections,
 * made Parcelable so it can be written into a Parcel and read back. The Parcel constructor reads
 * Version, then No, then MainSections, in exactly the order writeToParcel writes them, so the two
 * must change together. createTemplate builds a two-level skeleton with titles but no items, which
 * DataHelper fills with search matches.
 */
package com.rennovio.anayasa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Anayasa implements Parcelable {

    private int Version;

    private List<Section> MainSections;
    private String No;

    public Anayasa() {
        // Starts with a non-null empty list, so createTemplate can add to a new instance right
        // away.
        this.MainSections = new ArrayList<>();
    }

    protected Anayasa(Parcel in) {
        this.Version = in.readInt();
        this.No = in.readString();
        this.MainSections = new ArrayList<Section>();
        // readList fills the list created just above. It needs Section's class loader to rebuild
        // the Parcelable elements.
        in.readList(this.MainSections, Section.class.getClassLoader());
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public List<Section> getMainSections() {
        return MainSections;
    }

    public void setMainSections(List<Section> mainSections) {
        MainSections = mainSections;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String no) {
        No = no;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Version);
        dest.writeString(this.No);
        dest.writeList(this.MainSections);
    }

    public static final Parcelable.Creator<Anayasa> CREATOR = new Parcelable.Creator<Anayasa>() {
        @Override
        public Anayasa createFromParcel(Parcel source) {
            return new Anayasa(source);
        }

        @Override
        public Anayasa[] newArray(int size) {
            return new Anayasa[size];
        }
    };

    /**
     * Copies No, Parent, SubTitle and Title of each top section and of its direct children, but no
     * items and no deeper levels. Parent is copied as a reference, not cloned. Sections are
     * appended in source order, so index i in the template matches index i in this document, and
     * DataHelper relies on that match.
     */
    public Anayasa createTemplate() {
        Anayasa anayasa = new Anayasa();
        anayasa.setVersion(getVersion());
        anayasa.setNo(getNo());

        for (Section section : getMainSections()) {
            Section newSection = new Section();
            newSection.setNo(section.getNo());
            newSection.setParent(section.getParent());
            newSection.setSubTitle(section.getSubTitle());
            newSection.setTitle(section.getTitle());

            // Child sections are copied in the same order as well, so child j of a template
            // section lines up with child j of the source section.
            if (section.getSections() != null && section.getSections().size() > 0) {
                for (Section subSection : section.getSections()) {
                    Section newSubSection = new Section();
                    newSubSection.setNo(subSection.getNo());
                    newSubSection.setParent(subSection.getParent());
                    newSubSection.setSubTitle(subSection.getSubTitle());
                    newSubSection.setTitle(subSection.getTitle());
                    newSection.getSections().add(newSubSection);
                }
            }

            anayasa.getMainSections().add(newSection);
        }

        return anayasa;
    }
}
