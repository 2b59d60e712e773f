/*
 * QualityTV pairs a label with a url, and the Parcel constructor reads them back in the order
 * writeToParcel writes them, label then url. The no-argument constructor and clear set both fields
 * to empty strings.
 */
package com.media.PobedaTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

public class QualityTV implements Parcelable {
    private String label;
    private String url;

    public QualityTV() {
        clear();
    }

    public QualityTV(String label, String url) {
        this.label = label;
        this.url = url;
    }

    public QualityTV(QualityTV quality) {
        // clear runs first, but both fields are then overwritten, so the copy holds exactly the
        // source's label and url.
        clear();
        label = quality.label;
        url = quality.url;
    }

    public QualityTV(Parcel in) {
        label = in.readString();
        url = in.readString();
    }

    public static final Creator<QualityTV> CREATOR = new QualityTvParcelCreator();

    public void clear() {
        label = "";
        url = "";
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(url);
    }
}
