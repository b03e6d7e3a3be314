package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import common.ResponseData;
import parcelable.BaseParcelable;
import parcelable.ParcelWriter;
import result.StatusResult;

public final class CompoundParcel extends BaseParcelable {
    @SuppressWarnings("hiding")
    public static final Parcelable.Creator<CompoundParcel> CREATOR = new CompoundParcelCreator();
    private final int version;
    private final StatusResult first;
    private final ResponseData second;

    /**
     * Always builds version 1 with a StatusResult(8, null) and no second value.
     */
    public CompoundParcel(int i) {
        this(new StatusResult(8, null), (ResponseData) null);
    }
    
    CompoundParcel(int version, StatusResult first, ResponseData second) {
        this.version = version;
        this.first = first;
        this.second = second;
    }
    
    private CompoundParcel(StatusResult first, ResponseData second) {
        this(1, first, (ResponseData) null);
    }
    
    public final StatusResult getFirst() {
        return this.first;
    }
    
    public final ResponseData getSecond() {
        return this.second;
    }
    
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Field ids 1 to 3 are the keys CompoundParcelCreator switches on. Changing an id on one
        // side only makes that field unreadable.
        int p = ParcelWriter.begin(out);
        ParcelWriter.writeInt(out, 1, this.version);
        ParcelWriter.writeParcelable(out, 2, this.first, flags, false);
        ParcelWriter.writeParcelable(out, 3, this.second, flags, false);
        ParcelWriter.end(out, p);
    }
}
