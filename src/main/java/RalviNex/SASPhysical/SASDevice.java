/*
 * Holds the MR_PD_INFO of one device on a controller and answers vendor, product, ports, size and
 * state from it. refresh replaces the stored copy with a fresh read from the adapter under the
 * device id, and each getter reads whatever refresh last stored; subclasses such as the enclosure
 * extend refresh to read more.
 */
package RalviNex.SASPhysical;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASControllerObject;

import Services.NetworkDataPacket;

import Utils.Resource;

/**
 * SASDevice - A device on a controller described by its MR_PD_INFO: the common part of drives,
 * enclosures, CD-ROMs and tapes.
 */
public abstract class SASDevice extends SASControllerObject {
    protected MR_PD_INFO info;

    protected SASDevice(SASAdapter adapter, short deviceId) throws VKNotRespondingException, VKOperationFailedException {
        super(adapter, deviceId);
    }

    @Override
    public boolean refresh() throws VKNotRespondingException, VKOperationFailedException {
        // READ_PD_INFO is sent with the device id and no payload, and the structure is decoded
        // from STRUCT_OFFSET of the reply.
        info = new MR_PD_INFO(adapter.command(SASAdapter.CMD_READ, SASAdapter.READ_PD_INFO, id, null),
                NetworkDataPacket.STRUCT_OFFSET);
        return false;
    }

    public MR_PD_INFO getInformation() {
        return info;
    }

    public short getDeviceId() {
        return id;
    }

    public String getVendorInfo() {
        // The id bytes are a C string, so zeroTrim cuts them at the first NUL and trims the
        // spaces.
        return Resource.zeroTrim(info.getvendorId());
    }

    public String getProductInfo() {
        return Resource.zeroTrim(info.getproductId());
    }

    /** The adapter ports of the device's two paths. */
    public SASDeviceAddress getAddress() {
        return new SASDeviceAddress(info.getlowerPortNumber(), info.getupperPortNumber());
    }

    /** Coerced size in blocks. */
    @Override
    public long getSize() {
        return info.getcoercedSize();
    }

    @Override
    public short getState() {
        return info.getfwState();
    }
}
