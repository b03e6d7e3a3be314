/*
 * Firebase exception that carries an integer error code; both constructors insist on a non-empty
 * message and a non-zero code, where zero is treated as the OK status.
 */
package app.mlkit.error;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseException;

public class MlException extends FirebaseException {

    private final int errorCode;

    public MlException(String message, int errorCode) {
        super(Preconditions.checkNotEmpty(message,"Provided message must not be empty."));
        // The message check runs first, as the argument to super; a zero code then fails with
        // IllegalArgumentException from checkArgument.
        Preconditions.checkArgument(errorCode != 0, "A FirebaseMLException should never be thrown for OK");
        this.errorCode = errorCode;
    }

    public MlException(
            String message,
            int errorCode,
            Throwable throwable) {
        super(Preconditions.checkNotEmpty(message,"Provided message must not be empty."), throwable);
        Preconditions.checkArgument(errorCode != 0, "A FirebaseMLException should never be thrown for OK");
        this.errorCode = errorCode;
    }



}
