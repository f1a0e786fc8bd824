package RalviNex.LibraryAPI.StoreLib;

/** Host interface of a controller. */
public class hostInterface_MR_CTRL_INFO extends StoreLibStructure {
    private char HostType; // 1 PCI-X, 2 PCIe, 3 iSCSI, 4 SAS 3G
    private char portCount;

    public hostInterface_MR_CTRL_INFO() { }

    protected void fields(Codec c) {
        HostType = c.u8("HostType", HostType);
        portCount = c.u8("portCount", portCount);
    }

    public char getHostType() { return HostType; }
    public char getportCount() { return portCount; }
}
