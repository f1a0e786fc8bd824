/*
 * A tape device that adds nothing to SASDevice; its information, size and state come from the
 * inherited refresh and getters.
 */
package RalviNex.SASPhysical;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.SASAdapter.SASAdapter;

/**
 * SASTape - A tape device on a controller.
 */
public class SASTape extends SASDevice {

    public SASTape(SASAdapter adapter, short deviceId) throws VKNotRespondingException, VKOperationFailedException {
        super(adapter, deviceId);
    }
}
