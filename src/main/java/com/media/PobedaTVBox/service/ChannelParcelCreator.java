/*
 * Parcelable creator for Channel that rebuilds each object through Channel's Parcel constructor
 * and supplies arrays of the size asked for.
 */
package com.media.PobedaTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelParcelCreator implements Parcelable.Creator<Channel> {
    @Override
    public Channel createFromParcel(Parcel parcel) {
        // The Parcel constructor has to read values in the same order Channel writes them.
        return new Channel(parcel);
    }

    @Override
    public Channel[] newArray(int size) {
        return new Channel[size];
    }
}
