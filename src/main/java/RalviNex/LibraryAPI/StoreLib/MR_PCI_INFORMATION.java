/*
 * Holds a 6-byte PCI location: a 32-bit bus number, then one-byte device and function numbers.
 */
package RalviNex.LibraryAPI.StoreLib;

/** PCI location of a controller. */
public class MR_PCI_INFORMATION extends StoreLibStructure {
    private int busNumber;
    private char deviceNumber;
    private char functionNumber;

    public MR_PCI_INFORMATION() { }
    public MR_PCI_INFORMATION(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        // busNumber is signed, so a stored value of 0xFFFFFFFF reads as -1.
        busNumber = c.s32("busNumber", busNumber);
        deviceNumber = c.u8("deviceNumber", deviceNumber);
        functionNumber = c.u8("functionNumber", functionNumber);
    }

    public int getbusNumber() { return busNumber; }
    public char getdeviceNumber() { return deviceNumber; }
}
