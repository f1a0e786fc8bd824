/*
 * Keeps the opcode ids of an MR_ID_LIST and answers whether an opcode is among them.
 */
package RalviNex.SASPhysical;

import RalviNex.LibraryAPI.StoreLib.MR_ID_LIST;

/**
 * SASPhysicalDriveOperationsAllowed - The drive opcodes the controller allows now.
 */
public class SASPhysicalDriveOperationsAllowed {
    private final short[] opcodes;

    public SASPhysicalDriveOperationsAllowed(MR_ID_LIST allowed) {
        opcodes = allowed.getids();
    }

    /**
     * A linear scan over the ids; an empty list answers false for every opcode.
     */
    public boolean isOperationAllowed(short opcode) {
        for (short allowed : opcodes)
            if (allowed == opcode)
                return true;
        return false;
    }
}
