package KernelExceptions;

import Utils.Resource;

/**
 * The operation is not valid for the device.
 */
public class VKInvalidOperationException extends Exception {

    public VKInvalidOperationException() {
        this(Resource.getString("MSG_INVALID_OPERATION", "The operation is not valid for this device"));
    }

    public VKInvalidOperationException(String message) {
        super(message);
    }
}
