package app.mlkit.error;

import errors.BaseException;
import util.Checks;

/**
 * Error that carries a numeric code with its message. Both constructors check the message and the
 * code before storing anything.
 */
public class MlException extends BaseException {

    private final int errorCode;

    public MlException(String message, int errorCode) {
        super(Checks.checkNotEmpty(message,"Provided message must not be empty."));
        // Zero is the OK code, so a zero code fails this argument check and is never stored.
        Checks.checkArgument(errorCode != 0, "A FirebaseMLException should never be thrown for OK");
        this.errorCode = errorCode;
    }

    public MlException(
            String message,
            int errorCode,
            Throwable throwable) {
        super(Checks.checkNotEmpty(message,"Provided message must not be empty."), throwable);
        Checks.checkArgument(errorCode != 0, "A FirebaseMLException should never be thrown for OK");
        this.errorCode = errorCode;
    }



}
