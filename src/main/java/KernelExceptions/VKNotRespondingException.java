package KernelExceptions;

/**
 * The storage agent does not answer (not running, connection refused or closed).
 */
public class VKNotRespondingException extends Exception {

    public VKNotRespondingException(String message) {
        super(message);
    }
}
