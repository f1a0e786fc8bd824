package RalviNex.SASPhysical;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_ID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_PD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkDataPacket;

import Utils.Resource;

import java.util.TreeMap;
import java.util.Vector;

/**
 * SASPhysicalDrive - A physical drive on a controller: its information, operations and use.
 */
public class SASPhysicalDrive extends SASDevice {

    public SASPhysicalDrive(SASAdapter adapter, short deviceId) throws VKNotRespondingException,
            VKOperationFailedException {
        super(adapter, deviceId);
    }

    /** 1 SCSI, 2 SAS, 3 SATA, 4 FC. */
    public int getDriveType() {
        return info.getdriveType();
    }

    public String getProductRevisionLevel() {
        return Resource.zeroTrim(info.getproductRevision());
    }

    /** The spare entry of this drive. */
    public MR_SPARE getDedicatedHotspareInfo() throws VKInvalidOperationException, VKOperationFailedException,
            VKNotRespondingException {
        for (MR_SPARE spare : adapter.readSpareInfo())
            if (spare.getref().getdeviceId() == id)
                return spare;
        throw new VKInvalidOperationException(Resource.getString("MSG_NOT_HOTSPARE", "The drive is not a hot spare"));
    }

    /** The list the last getAllAllowedOperations read. */
    private SASPhysicalDriveOperationsAllowed allowedOps;

    public SASPhysicalDriveOperationsAllowed getAllAllowedOperations() throws VKOperationFailedException,
            VKNotRespondingException {
        return allowedOps = new SASPhysicalDriveOperationsAllowed(new MR_ID_LIST(adapter.command(SASAdapter.CMD_READ,
                SASAdapter.READ_PD_ALLOWED_OPS, id, null), NetworkDataPacket.STRUCT_OFFSET));
    }

    @Override
    public boolean isOperationAllowed(int operation) {
        try {
            return getAllAllowedOperations().isOperationAllowed((short) operation);
        } catch (VKOperationFailedException | VKNotRespondingException e) {
            return false;
        }
    }

    /** Answers from the list the last getAllAllowedOperations read, reading it when none was. */
    public boolean isKernelOperationAllowed(int opcode) {
        return allowedOps == null ? isOperationAllowed(opcode) : allowedOps.isOperationAllowed((short) opcode);
    }

    /**
     * Sends the drive operation with its parameter's bytes (MR_SPARE, MR_PD_REF, Byte). Opcode 7
     * puts the MR_PD_PROGRESS in the parameter, 33537 the SMART setting as a Byte.
     */
    @Override
    public int fireOperation(OperationDetails op)
            throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        byte[] reply = adapter.command(SASAdapter.CMD_PD, op.getOpcode(), id, SASAdapter.paramBytes(op.getParam()));
        if (op.getOpcode() == 7)
            op.setParameter(new MR_PD_PROGRESS(reply, NetworkDataPacket.STRUCT_OFFSET));
        else if (op.getOpcode() == 33537)
            op.setParameter(reply[NetworkDataPacket.STRUCT_OFFSET]);
        return 0;
    }

    /**
     * The usable part of the drive's space from block 0, in order, as long[] {startBlock, numBlocks,
     * targetId}: targetId is the virtual disk using that part, -1 free space. The usable part ends
     * with the array's share of the drive (a drive in no array: its coerced size); the rest is
     * reserved and not listed.
     */
    public Vector getGraphicalLayoutInformation() throws VKOperationFailedException, VKNotRespondingException {
        MR_CONFIG_DATA config = adapter.getConfig();
        TreeMap<Long, long[]> used = new TreeMap<>();
        long end = info.getcoercedSize();
        for (MR_ARRAY array : config.getarray())
            for (pd_MR_ARRAY pd : array.getpd())
                if (pd.getref().getdeviceId() == id) {
                    end = array.getsize();
                    for (MR_LD_CONFIG ld : config.getld())
                        for (MR_LD_SPAN span : ld.getspan())
                            if (span.getarrayRef() == array.getarrayRef())
                                used.put(span.getstartBlock(), new long[] {span.getstartBlock(), span.getnumBlocks(),
                                        ld.getproperties().getldRef().gettargetId()});
                }
        Vector layout = new Vector();
        long pos = 0;
        for (long[] part : used.values()) {
            if (part[0] > pos)
                layout.add(new long[] {pos, part[0] - pos, -1});
            layout.add(part);
            pos = part[0] + part[1];
        }
        if (end > pos)
            layout.add(new long[] {pos, end - pos, -1});
        return layout;
    }
}
