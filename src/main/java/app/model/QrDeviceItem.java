/*
 * Models one row in a list of devices being registered: a fixed uid and connection type plus a
 * registration status and error message, both of which can change. Equality and hashing use uid
 * alone, so an item keeps its identity while setStatus and setErrorMsg change it in place.
 * areContentsTheSame compares the fields that can change, so a list diff can spot a status change
 * on the same uid. copy() returns a separate snapshot to compare against later. getStatusIcon and
 * getStatusText turn the current status into a drawable and a localized label.
 */
package app.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.priveria.wisenetmobile.android.R;

import app.ui.AppExtensionsKt;
import device.ConnectionType;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class QrDeviceItem implements DiffItem {

    /**
     * Every constant needs a case in both getStatusIcon and getStatusText; a constant added
     * without one falls through to NoWhenBranchMatchedException.
     */
    public enum Status {
        GENERAL,
        REGISTERING,
        SUCCESS,
        FAILED,
        ALREADY
    }

    private final String uid;

    private final ConnectionType hostType;

    /**
     * Together with errorMsg, the only state a setter can change; neither takes part in equals or
     * hashCode.
     */
    private Status status;

    private String errorMsg;


    /**
     * All four arguments must be non-null; Intrinsics.checkNotNullParameter throws on a null and
     * names the parameter.
     */
    public QrDeviceItem(String uid, ConnectionType hostType, Status status, String errorMsg) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(hostType, "hostType");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        this.uid = uid;
        this.hostType = hostType;
        this.status = status;
        this.errorMsg = errorMsg;
    }

    @Override
    public Object copy() {
        // Mask 15 is 1|2|4|8, so all four fields are taken from this item and the null arguments
        // are ignored. Later setStatus calls on this item do not change the returned copy.
        return copy$default(this, null, null, null, null, 15, null);
    }

    @Override
    public boolean areContentsTheSame(Object obj) {
        // Requires the exact class and then compares every field except uid, since equals already
        // matches on uid. A move from REGISTERING to SUCCESS makes this false.
        if (obj == null || !Intrinsics.areEqual(QrDeviceItem.class, obj.getClass())) {
            return false;
        }
        QrDeviceItem qrDeviceItem = (QrDeviceItem) obj;
        return this.hostType == qrDeviceItem.hostType && this.status == qrDeviceItem.status && Intrinsics.areEqual(this.errorMsg, qrDeviceItem.errorMsg);
    }

    // Each set bit of mask takes the value from the given item instead of the argument.
    public static QrDeviceItem copy$default(QrDeviceItem qrDeviceItem, String uid, ConnectionType hostType, Status status, String errorMsg, int mask, Object marker) {
        if ((mask & 1) != 0) {
            uid = qrDeviceItem.uid;
        }
        if ((mask & 2) != 0) {
            hostType = qrDeviceItem.hostType;
        }
        if ((mask & 4) != 0) {
            status = qrDeviceItem.status;
        }
        if ((mask & 8) != 0) {
            errorMsg = qrDeviceItem.errorMsg;
        }
        // Both paths end in copy(...), which checks for null again, so a clear mask bit paired
        // with a null argument throws.
        return qrDeviceItem.copy(uid, hostType, status, errorMsg);
    }

    public final QrDeviceItem copy(String uid, ConnectionType hostType, Status status, String errorMsg) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(hostType, "hostType");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        return new QrDeviceItem(uid, hostType, status, errorMsg);
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    /**
     * Two items with the same uid are equal whatever their status or message, which matches
     * hashCode.
     */
    public boolean equals(Object obj) {
        if (obj == null || !Intrinsics.areEqual(QrDeviceItem.class, obj.getClass())) {
            return false;
        }
        return Intrinsics.areEqual(this.uid, ((QrDeviceItem) obj).uid);
    }

    public final ConnectionType getHostType() {
        return this.hostType;
    }

    public final Status getStatus() {
        return this.status;
    }

    @SuppressLint({"UseCompatLoadingForDrawables"})
    public final Drawable getStatusIcon(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Status status = this.status;
        // Stays ic_done_on for SUCCESS and ALREADY, because those cases break without setting
        // another id.
        int drawableId = R.drawable.ic_done_on;
        switch (status) {
            case GENERAL:
                // GENERAL and REGISTERING resolve theme attributes, so their icons follow the
                // current theme; FAILED uses the fixed ic_retry drawable.
                drawableId = AppExtensionsKt.resolveThemeAttribute(R.attr.btn_list_delete_36, context);
                break;
            case REGISTERING:
                drawableId = AppExtensionsKt.resolveThemeAttribute(R.attr.btn_registering, context);
                break;
            case SUCCESS:
            case ALREADY:
                break;
            case FAILED:
                drawableId = R.drawable.ic_retry;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return context.getDrawable(drawableId);
    }

    public int hashCode() {
        // uid is final and non-null, so the hash stays the same while status and errorMsg change,
        // and the item can stay in a hash set or map.
        return this.uid.hashCode();
    }

    public final String getStatusText(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Status status = this.status;
        if (status == Status.GENERAL) {
            // GENERAL gets an empty label rather than null, so the result can be shown as is.
            return "";
        }
        if (status == Status.REGISTERING) {
            String string = context.getString(R.string.lang_registering);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.lang_registering)");
            return string;
        }
        if (status == Status.SUCCESS) {
            String string = context.getString(R.string.lang_register_completed);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026.lang_register_completed)");
            return string;
        }
        if (status == Status.FAILED) {
            String string = context.getString(R.string.lang_register_failed);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.lang_register_failed)");
            return string;
        }
        if (status == Status.ALREADY) {
            String string = context.getString(R.string.lang_register_already);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.lang_register_already)");
            return string;
        }
        throw new NoWhenBranchMatchedException();
    }

    public final String getUid() {
        return this.uid;
    }

    /**
     * Changes what areContentsTheSame sees but not equality, so a snapshot from copy() taken
     * earlier now differs in contents while staying equal.
     */
    public final void setErrorMsg(String errorMsg) {
        Intrinsics.checkNotNullParameter(errorMsg, "<set-?>");
        this.errorMsg = errorMsg;
    }

    public final void setStatus(Status status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public String toString() {
        return "QrDeviceItem(uid=" + this.uid + ", hostType=" + this.hostType + ", status=" + this.status + ", errorMsg=" + this.errorMsg + ")";
    }
}
