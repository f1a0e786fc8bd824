/*
 * A CD-ROM device that adds nothing to SASDevice; its information, size and state come from the
 * inherited refresh and getters.
 */
package RalviNex.SASPhysical;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.SASAdapter.SASAdapter;

/**
 * SASCDROM - A CD-ROM device on a controller.
 */
public class SASCDROM extends SASDevice {

    public SASCDROM(SASAdapter adapter, short deviceId) throws VKNotRespondingException, VKOperationFailedException {
        super(adapter, deviceId);
    }
}
