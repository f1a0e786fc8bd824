package RalviNex;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.Operations.OperationDetails;

import Services.NetworkDataPacket;

import java.io.IOException;

/**
 * A device object of the kernel: server, controller, drive, array, virtual disk, BBU...
 */
public interface ISASObject {

    /**
     * Runs the operation on the device; a reply the operation asks for is put in its parameter.
     * A device without operations refuses it.
     */
    default int fireOperation(OperationDetails op)
            throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        throw new VKInvalidOperationException();
    }

    short getID();

    default short getSeqNum() {
        return 0;
    }

    default long getSize() {
        return 0;
    }

    default short getState() {
        return 0;
    }

    default boolean isOperationAllowed(int operation) throws IllegalArgumentException {
        return false;
    }

    /** Re-reads the device information from the agent. */
    boolean refresh() throws VKNotRespondingException, VKOperationFailedException;

    ISASObject parent();

    default ISASObject next() {
        return null;
    }

    default ISASObject previous() {
        return null;
    }

    default void notifyMethod(Object object) {
    }

    default int processCommand(NetworkDataPacket commandPckt)
            throws IOException, VKInvalidOperationException, VivaldiFrameworkProtocolErrorException {
        return 0;
    }
}
