package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import common.ResponseData;
import parcelable.ParcelReader;
import result.StatusResult;

public final class CompoundParcelCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel in) {
        // Returns where this object's data ends. The loop reads field headers until that position,
        // so fields may arrive in any order.
        int p = ParcelReader.readObjectEnd(in);
        StatusResult first = null;
        ResponseData second = null;
        // A field missing from the parcel keeps its default: version 0, and first and second null.
        int version = 0;
        while (in.dataPosition() < p) {
            int position = ParcelReader.readFieldHeader(in);
            switch (ParcelReader.fieldId(position)) {
                case 1:
                    version = ParcelReader.readInt(in, position);
                    break;
                case 2:
                    first = ParcelReader.readParcelable(in, position, StatusResult.CREATOR);
                    break;
                case 3:
                    second = ParcelReader.readParcelable(in, position, ResponseData.CREATOR);
                    break;
                // Unknown field ids are skipped rather than rejected, so a parcel with extra
                // fields still reads.
                default:
                    ParcelReader.skipField(in, position);
                    break;
            }
        }
        ParcelReader.checkEnd(in, p);
        return new CompoundParcel(version, first, second);
    }
    
    @Override
    public final Object[] newArray(int size) {
        return new CompoundParcel[size];
    }
}
