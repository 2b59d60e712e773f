/*
 * Rebuilds Video objects from a Parcel through Video's Parcel constructor, and allocates the typed
 * arrays Parcelable unmarshalling needs.
 */
package com.media.PobedaTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoParcelCreator implements Parcelable.Creator<Video> {
    @Override
    public Video createFromParcel(Parcel parcel) {
        return new Video(parcel);
    }

    @Override
    public Video[] newArray(int size) {
        return new Video[size];
    }
}
