/*
 * Wraps one virtual disk: refresh reads its MR_LD_INFO from the controller through the adapter,
 * and every getter answers from that stored copy, so the values change only when refresh runs
 * again.
 */
package RalviNex.SASLogical;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASControllerObject;

import Services.NetworkDataPacket;

/**
 * SASLogicalDrive - A virtual disk of a controller, known by its target id.
 */
public class SASLogicalDrive extends SASControllerObject {
    /**
     * Replaced as a whole by each refresh; the getters read through it and need a refresh to have
     * set it first.
     */
    private MR_LD_INFO info;

    public SASLogicalDrive(SASAdapter adapter, short targetId) throws VKNotRespondingException,
            VKOperationFailedException {
        super(adapter, targetId);
    }

    public MR_LD_INFO getInformation() {
        return info;
    }

    /** RAID level, spans and state. */
    public MR_LD_PARAMETERS getRAIDLevelInfo() {
        return info.getldConfig().getparams();
    }

    @Override
    public boolean refresh() throws VKNotRespondingException, VKOperationFailedException {
        // The disk is named to the adapter by its target id, and decoding starts at STRUCT_OFFSET,
        // where a reply's structure begins.
        info = new MR_LD_INFO(adapter.command(SASAdapter.CMD_READ, SASAdapter.READ_LD_INFO, id, null),
                NetworkDataPacket.STRUCT_OFFSET);
        return false;
    }

    @Override
    public short getSeqNum() {
        return info.getldConfig().getproperties().getldRef().getseqNum();
    }

    /** Size in blocks. */
    @Override
    public long getSize() {
        return info.getsize();
    }

    @Override
    public short getState() {
        return (short) getRAIDLevelInfo().getstate();
    }
}
