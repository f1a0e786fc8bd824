/*
 * Holds the battery design record; fields passes each value through the codec in the order listed,
 * and the buffer constructor decodes from the given offset.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Battery design information (kept with the BBU information; no value is shown). */
public class MR_BBU_DESIGN_INFO extends StoreLibStructure {
    private int mfgDate;
    private char designCapacity;
    private char designVoltage;
    private char serialNumber;
    /**
     * The byte arrays start at the lengths given to c.bytes, 12, 8 and 8, so a record that was
     * never decoded already has full-size fields.
     */
    private byte[] mfgName = new byte[12];
    private byte[] deviceName = new byte[8];
    private byte[] deviceChemistry = new byte[8];

    public MR_BBU_DESIGN_INFO() { }
    public MR_BBU_DESIGN_INFO(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        mfgDate = c.s32("mfgDate", mfgDate);
        designCapacity = c.u16("designCapacity", designCapacity);
        designVoltage = c.u16("designVoltage", designVoltage);
        serialNumber = c.u16("serialNumber", serialNumber);
        mfgName = c.bytes("mfgName", mfgName, 12);
        deviceName = c.bytes("deviceName", deviceName, 8);
        deviceChemistry = c.bytes("deviceChemistry", deviceChemistry, 8);
    }
}
