/*
 * Parcelable holder of a ConnectionResult, a ResolveAccountResponse and a version number, written
 * in the safe-parcel format so that CompoundParcelCreator can rebuild it field by field. The
 * public constructor fixes the version at 1. The package-private three-argument constructor lets
 * the creator restore whatever version it read.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class CompoundParcel extends AbstractSafeParcelable {
    @SuppressWarnings("hiding")
    public static final Parcelable.Creator<CompoundParcel> CREATOR = new CompoundParcelCreator();
    private final int version;
    private final ConnectionResult first;
    private final ResolveAccountResponse second;

    /**
     * Always builds version 1 with a ConnectionResult(8, null) and no second value.
     */
    public CompoundParcel(int i) {
        this(new ConnectionResult(8, null), (ResolveAccountResponse) null);
    }
    
    CompoundParcel(int version, ConnectionResult first, ResolveAccountResponse second) {
        this.version = version;
        this.first = first;
        this.second = second;
    }
    
    private CompoundParcel(ConnectionResult first, ResolveAccountResponse second) {
        this(1, first, (ResolveAccountResponse) null);
    }
    
    public final ConnectionResult getFirst() {
        return this.first;
    }
    
    public final ResolveAccountResponse getSecond() {
        return this.second;
    }
    
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader returns the position that finishObjectHeader needs in order to record
        // the object's length, so every field write must sit between these two calls.
        int p = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.version);
        SafeParcelWriter.writeParcelable(out, 2, this.first, flags, false);
        // Ids 1, 2 and 3 must match the cases in CompoundParcelCreator. With false as the last
        // argument a null value writes no field at all, so the reader keeps its null default for
        // it.
        SafeParcelWriter.writeParcelable(out, 3, this.second, flags, false);
        SafeParcelWriter.finishObjectHeader(out, p);
    }
}
