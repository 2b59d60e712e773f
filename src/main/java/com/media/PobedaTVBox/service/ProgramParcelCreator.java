/*
 * Rebuilds Program objects from a Parcel through Program's Parcel constructor, and allocates typed
 * Program arrays for Android's Parcelable machinery.
 */
package com.media.PobedaTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgramParcelCreator implements Parcelable.Creator<Program> {
    @Override
    public Program createFromParcel(Parcel parcel) {
        return new Program(parcel);
    }

    @Override
    public Program[] newArray(int size) {
        return new Program[size];
    }
}
