/*
 * An immutable pair of the adapter port numbers on a device's lower and upper path, built by
 * SASDevice.getAddress from the device information.
 */
package RalviNex.SASPhysical;

/**
 * SASDeviceAddress - The adapter ports of a device's two paths.
 */
public class SASDeviceAddress {
    private final int lowerPortNumber;
    private final int upperPortNumber;

    public SASDeviceAddress(int lowerPortNumber, int upperPortNumber) {
        this.lowerPortNumber = lowerPortNumber;
        this.upperPortNumber = upperPortNumber;
    }

    public int getLowerPortNumber() {
        return lowerPortNumber;
    }

    public int getUpperPortNumber() {
        return upperPortNumber;
    }
}
