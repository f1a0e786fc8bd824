package RalviNex.SASPhysical;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ENCL_INFO;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkDataPacket;

/**
 * SASEnclosure - An enclosure (or virtual enclosure) on a controller.
 */
public class SASEnclosure extends SASDevice {
    /** Set by refresh(), which the superclass constructor runs: no initializer here. */
    private MR_ENCL_INFO status;

    public SASEnclosure(SASAdapter adapter, short deviceId) throws VKNotRespondingException, VKOperationFailedException {
        super(adapter, deviceId);
    }

    @Override
    public boolean refresh() throws VKNotRespondingException, VKOperationFailedException {
        super.refresh();
        status = new MR_ENCL_INFO(adapter.command(SASAdapter.CMD_READ, SASAdapter.READ_ENCL_INFO, id, null),
                NetworkDataPacket.STRUCT_OFFSET);
        return false;
    }

    /** Position and connector index of the enclosure. */
    public MR_ENCL_INFO getStatusInformation() {
        return status;
    }
}
