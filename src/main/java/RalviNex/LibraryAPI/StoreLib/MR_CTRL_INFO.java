/*
 * Holds the controller information block in buffer order: the nested PCI, host and device
 * interface parts, port addresses, eight firmware image components, identity strings, memory
 * sizes, error counters, adapter modes, API compatibility values and the controller properties.
 * fields() sets that order, and decode, encode, getSize and fromText all follow it. None of this
 * file's own arrays takes its length from a decoded count, so each of them has the same size in
 * every buffer.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Controller information (READ_CTRL_INFO). */
public class MR_CTRL_INFO extends StoreLibStructure {
    /**
     * The nested parts are created up front so that struct() can fill them in place. Decoding
     * overwrites these same instances rather than replacing them.
     */
    private pci_MR_CTRL_INFO pci_MR_CTRL_INFO = new pci_MR_CTRL_INFO();
    private hostInterface_MR_CTRL_INFO hostInterface_MR_CTRL_INFO = new hostInterface_MR_CTRL_INFO();
    private deviceInterface_MR_CTRL_INFO deviceInterface_MR_CTRL_INFO = new deviceInterface_MR_CTRL_INFO();
    /**
     * Eight little-endian 64-bit values, 64 bytes in the buffer; s64s always returns a new array
     * of exactly eight.
     */
    private long[] DeviceInterfacePortAddr2 = new long[8];
    /**
     * Read as one unsigned byte but not used to size the component array, which always codes eight
     * entries.
     */
    private char imageComponentCount;
    /**
     * Eight components of 72 bytes each (8+32+16+16), so 576 bytes whatever imageComponentCount
     * says.
     */
    private MR_FLASH_COMP_INFO[] imageComponent_MR_CTRL_INFO = new MR_FLASH_COMP_INFO[8];
    /**
     * Fixed-width byte fields of 80, 32 and 24 bytes, 136 in all. Loading from text stores a
     * string's bytes, padded with zeros or cut to the width.
     */
    private byte[] productName = new byte[80];
    private byte[] serialNo = new byte[32];
    private byte[] fwPackageVersion = new byte[24];
    private hwPresent_MR_CTRL_INFO hwPresent_MR_CTRL_INFO = new hwPresent_MR_CTRL_INFO();
    /**
     * Sizes are unsigned 16-bit, so each ranges from 0 to 65535 in its unit.
     */
    private char memorySize; // MB
    private char nvramSize; // KB
    private char flashSize; // MB
    /**
     * Signed 32-bit counters, so a buffer value above 0x7FFFFFFF reads back negative.
     */
    private int memCorrectableErrorCount;
    private int memUnCorrectableErrorCount;
    private char clusterActive;
    private adapterOperations_MR_CTRL_INFO adapterOperations_MR_CTRL_INFO = new adapterOperations_MR_CTRL_INFO();
    private char adapterType; // 2 = integrated RAID
    private char smartMode;
    private int MrAPIBkwdCompatibility;
    private int MrAPIFwdCompatibility;
    private MR_CTRL_PROP properties = new MR_CTRL_PROP();

    public MR_CTRL_INFO() { }
    public MR_CTRL_INFO(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        pci_MR_CTRL_INFO = c.struct("pci_MR_CTRL_INFO", pci_MR_CTRL_INFO);
        hostInterface_MR_CTRL_INFO = c.struct("hostInterface_MR_CTRL_INFO", hostInterface_MR_CTRL_INFO);
        deviceInterface_MR_CTRL_INFO = c.struct("deviceInterface_MR_CTRL_INFO", deviceInterface_MR_CTRL_INFO);
        DeviceInterfacePortAddr2 = c.s64s("DeviceInterfacePortAddr2", DeviceInterfacePortAddr2, 8);
        imageComponentCount = c.u8("imageComponentCount", imageComponentCount);
        imageComponent_MR_CTRL_INFO = c.structs("imageComponent_MR_CTRL_INFO", imageComponent_MR_CTRL_INFO, 8, MR_FLASH_COMP_INFO::new);
        productName = c.bytes("productName", productName, 80);
        serialNo = c.bytes("serialNo", serialNo, 32);
        fwPackageVersion = c.bytes("fwPackageVersion", fwPackageVersion, 24);
        hwPresent_MR_CTRL_INFO = c.struct("hwPresent_MR_CTRL_INFO", hwPresent_MR_CTRL_INFO);
        memorySize = c.u16("memorySize", memorySize);
        nvramSize = c.u16("nvramSize", nvramSize);
        flashSize = c.u16("flashSize", flashSize);
        memCorrectableErrorCount = c.s32("memCorrectableErrorCount", memCorrectableErrorCount);
        memUnCorrectableErrorCount = c.s32("memUnCorrectableErrorCount", memUnCorrectableErrorCount);
        clusterActive = c.u8("clusterActive", clusterActive);
        adapterOperations_MR_CTRL_INFO = c.struct("adapterOperations_MR_CTRL_INFO", adapterOperations_MR_CTRL_INFO);
        adapterType = c.u8("adapterType", adapterType);
        smartMode = c.u8("smartMode", smartMode);
        MrAPIBkwdCompatibility = c.s32("MrAPIBkwdCompatibility", MrAPIBkwdCompatibility);
        MrAPIFwdCompatibility = c.s32("MrAPIFwdCompatibility", MrAPIFwdCompatibility);
        properties = c.struct("properties", properties);
    }

    public pci_MR_CTRL_INFO getpci_MR_CTRL_INFO() { return pci_MR_CTRL_INFO; }
    public hostInterface_MR_CTRL_INFO gethostInterface_MR_CTRL_INFO() { return hostInterface_MR_CTRL_INFO; }
    public deviceInterface_MR_CTRL_INFO getdeviceInterface_MR_CTRL_INFO() { return deviceInterface_MR_CTRL_INFO; }
    public long[] getDeviceInterfacePortAddr2() { return DeviceInterfacePortAddr2; }
    public char getimageComponentCount() { return imageComponentCount; }
    public MR_FLASH_COMP_INFO[] getimageComponent_MR_CTRL_INFO() { return imageComponent_MR_CTRL_INFO; }
    /**
     * The getters return the stored arrays themselves, so a caller who changes one alters what
     * encode writes.
     */
    public byte[] getproductName() { return productName; }
    public byte[] getserialNo() { return serialNo; }
    public byte[] getfwPackageVersion() { return fwPackageVersion; }
    public hwPresent_MR_CTRL_INFO gethwPresent_MR_CTRL_INFO() { return hwPresent_MR_CTRL_INFO; }
    public char getmemorySize() { return memorySize; }
    public char getnvramSize() { return nvramSize; }
    public char getflashSize() { return flashSize; }
    public int getmemCorrectableErrorCount() { return memCorrectableErrorCount; }
    public int getmemUnCorrectableErrorCount() { return memUnCorrectableErrorCount; }
    public char getclusterActive() { return clusterActive; }
    public adapterOperations_MR_CTRL_INFO getadapterOperations_MR_CTRL_INFO() { return adapterOperations_MR_CTRL_INFO; }
    public char getadapterType() { return adapterType; }
    public char getsmartMode() { return smartMode; }
    public int getMrAPIBkwdCompatibility() { return MrAPIBkwdCompatibility; }
    public int getMrAPIFwdCompatibility() { return MrAPIFwdCompatibility; }
    public MR_CTRL_PROP getproperties() { return properties; }
}
