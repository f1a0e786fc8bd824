package Framework.Network;

/**
 * A packet that breaks the agent protocol.
 */
public class VivaldiFrameworkProtocolErrorException extends Exception {

    public VivaldiFrameworkProtocolErrorException(String message) {
        super(message);
    }
}
