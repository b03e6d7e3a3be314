/*
 * Rebuilds a CompoundParcel from a safe-parcel by reading tagged fields up to the end position
 * recorded in the object header, so the fields may arrive in any order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CompoundParcelCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel in) {
        int p = SafeParcelReader.validateObjectHeader(in);
        ConnectionResult first = null;
        ResolveAccountResponse second = null;
        int version = 0;
        // Each header carries a field id. Unknown ids are skipped rather than failing the read,
        // and any field that is absent keeps its default: version 0 and null values.
        while (in.dataPosition() < p) {
            int position = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(position)) {
                case 1:
                    version = SafeParcelReader.readInt(in, position);
                    break;
                case 2:
                    first = SafeParcelReader.createParcelable(in, position, ConnectionResult.CREATOR);
                    break;
                case 3:
                    second = SafeParcelReader.createParcelable(in, position, ResolveAccountResponse.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, position);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end position, so a wrong length is
        // reported here instead of corrupting later reads from the same parcel.
        SafeParcelReader.ensureAtEnd(in, p);
        return new CompoundParcel(version, first, second);
    }
    
    @Override
    public final Object[] newArray(int size) {
        return new CompoundParcel[size];
    }
}
