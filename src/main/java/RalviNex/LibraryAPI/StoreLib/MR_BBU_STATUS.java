/*
 * Holds the battery status record; fields passes each value through the codec in turn.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Battery status: type, voltage (mV), current (mA), temperature (C) and firmware status bits. */
public class MR_BBU_STATUS extends StoreLibStructure {
    /**
     * batteryType is signed, so a code above 127 reads as negative.
     */
    private byte batteryType;
    private short voltage;
    private short current;
    private short temperature;
    private int fwStatus;

    public MR_BBU_STATUS() { }
    public MR_BBU_STATUS(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        batteryType = c.s8("batteryType", batteryType);
        voltage = c.s16("voltage", voltage);
        current = c.s16("current", current);
        temperature = c.s16("temperature", temperature);
        fwStatus = c.s32("fwStatus", fwStatus);
    }

    public byte getbatteryType() { return batteryType; }
    /**
     * The short readings widen to int with their sign, so a stored -250 is returned as -250.
     */
    public int getvoltage() { return voltage; }
    public int getcurrent() { return current; }
    public int gettemperature() { return temperature; }
    public int getfwStatus() { return fwStatus; }
}
