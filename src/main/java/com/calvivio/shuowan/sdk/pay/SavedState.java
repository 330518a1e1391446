package com.calvivio.shuowan.sdk.pay;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.view.View;

/**
 * The current page of a {@link PagerView}, kept across a restart of the screen.
 */
public class SavedState extends View.BaseSavedState {
	public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new ParcelCreator());
	int position;

	SavedState(Parcelable superState) {
		super(superState);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them: the base state first, then
	 * position.
	 */
	SavedState(Parcel in, ClassLoader loader) {
		super(in);
		position = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(position);
	}
}
