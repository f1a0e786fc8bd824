/*
 * Holds four PCI ids of a controller, each passed through the codec as u16 and kept in a char. A
 * char holds any 16-bit value without a sign.
 */
package RalviNex.LibraryAPI.StoreLib;

/** PCI ids of a controller. */
public class pci_MR_CTRL_INFO extends StoreLibStructure {
    private char vendorId;
    private char devId;
    private char subVendorId;
    private char subDevId;

    public pci_MR_CTRL_INFO() { }

    protected void fields(Codec c) {
        vendorId = c.u16("vendorId", vendorId);
        devId = c.u16("devId", devId);
        subVendorId = c.u16("subVendorId", subVendorId);
        subDevId = c.u16("subDevId", subDevId);
    }

    public char getvendorId() { return vendorId; }
    public char getdevId() { return devId; }
    public char getsubVendorId() { return subVendorId; }
    public char getsubDevId() { return subDevId; }
}
