/*
 * Parcelable wrapper around one RequestData, with the version fixed at 1 by the public
 * constructor. writeToParcel writes the version under id 1 and the data under id 2 between the
 * begin and end calls of ParcelWriter, and passes the position returned by begin on to end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import common.RequestData;
import parcelable.BaseParcelable;
import parcelable.ParcelWriter;

public final class SimpleParcel extends BaseParcelable {

	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<SimpleParcel> CREATOR = new SimpleParcelCreator();
    private final int version;
    private final RequestData data;

	SimpleParcel(int version, RequestData data) {
		this.version = version;
		this.data = data;
	}
	
    public SimpleParcel(RequestData data) {
		this(1, data);
	}
    
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int p = ParcelWriter.begin(out);
        ParcelWriter.writeInt(out, 1, version);
        ParcelWriter.writeParcelable(out, 2, data, flags, false);
        ParcelWriter.end(out, p);
    }
}
