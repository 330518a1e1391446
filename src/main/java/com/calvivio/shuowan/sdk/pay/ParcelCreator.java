/*
 * Rebuilds SavedState objects from a Parcel, passing the given ClassLoader through, and makes
 * typed SavedState arrays.
 */
package com.calvivio.shuowan.sdk.pay;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class ParcelCreator implements ParcelableCompatCreatorCallbacks {

    @Override
    public final Object createFromParcel(final Parcel parcel, ClassLoader loader) {
        return new SavedState(parcel, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SavedState[size];
    }
}
