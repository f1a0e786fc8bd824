package KernelExceptions;

import Utils.Resource;

/**
 * The controller refused or failed an operation: the status it answered and, at times, a detail
 * object (such as the MR_BBU_FW_STATUS of a learn cycle that could not start).
 */
public class VKOperationFailedException extends Exception {
    private final int errorCode;
    private final Object errorObject;

    public VKOperationFailedException(int errorCode) {
        this(errorCode, null);
    }

    public VKOperationFailedException(int errorCode, Object errorObject) {
        super(Resource.getString("MSG_OPERATION_FAILED", "Operation failed : Error Code : ") + "0x"
                + Integer.toHexString(errorCode));
        this.errorCode = errorCode;
        this.errorObject = errorObject;
    }

    /** The error code as hex text (shown after "0x"). */
    public String GetErrorCode() {
        return Integer.toHexString(errorCode);
    }

    /** The detail object given at construction, or null. */
    public Object GetObject() {
        return errorObject;
    }
}
