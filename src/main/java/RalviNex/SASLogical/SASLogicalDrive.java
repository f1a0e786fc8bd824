package RalviNex.SASLogical;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkDataPacket;

import java.util.Observable;

/**
 * SASLogicalDrive - A virtual disk of a controller, known by its target id.
 */
public class SASLogicalDrive extends Observable implements ISASObject, AENHandlerInterface {
    private final SASAdapter adapter;
    private final short targetId;
    private MR_LD_INFO info;

    public SASLogicalDrive(SASAdapter adapter, short targetId) throws VKNotRespondingException,
            VKOperationFailedException {
        this.adapter = adapter;
        this.targetId = targetId;
        refresh();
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
        info = new MR_LD_INFO(adapter.command(SASAdapter.CMD_READ, SASAdapter.READ_LD_INFO, targetId, null),
                NetworkDataPacket.STRUCT_OFFSET);
        return false;
    }

    /** Reloads the information and notifies the observers with 0x102000 + event code. */
    @Override
    public boolean handleAEN(Object object) {
        MR_EVT_DETAIL evt = (MR_EVT_DETAIL) object;
        try {
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setChanged();
        notifyObservers(new NotifyObject(0x102000 + evt.getcode(), evt));
        return false;
    }

    /** The target id. */
    @Override
    public short getID() {
        return targetId;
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

    @Override
    public ISASObject parent() {
        return adapter;
    }
}
