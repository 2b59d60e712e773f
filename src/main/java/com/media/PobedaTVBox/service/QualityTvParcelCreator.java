/*
 * Rebuilds QualityTV objects from a Parcel through QualityTV's Parcel constructor, and sizes the
 * arrays Parcelable unmarshalling asks for.
 */
package com.media.PobedaTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class QualityTvParcelCreator implements Parcelable.Creator<QualityTV> {
	@Override
	public QualityTV createFromParcel(Parcel input) {
		return new QualityTV(input);
	}

	@Override
	public QualityTV[] newArray(int size) {
		return new QualityTV[size];
	}
}
