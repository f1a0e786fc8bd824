/*
 * Wraps the battery firmware status word; each getter picks one bit out of it with bit, and bits
 * 10 and up have no getter.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Battery firmware status word; each getter is one of its bits (1 = set). */
public class MR_BBU_FW_STATUS extends StoreLibStructure {
    private int fwStatus;

    public MR_BBU_FW_STATUS() { }
    public MR_BBU_FW_STATUS(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        fwStatus = c.s32("fwStatus", fwStatus);
    }

    /**
     * Shift binds tighter than &, so this is (fwStatus >> n) & 1; for 0x48, bits 3 and 6 give 1
     * (charge and learn cycle active) and the rest give 0.
     */
    private byte bit(int n) { return (byte) (fwStatus >> n & 1); }

    public int getfwStatus() { return fwStatus; }
    public byte getpackMissing() { return bit(0); }
    public byte getvoltageLow() { return bit(1); }
    public byte gettemperatureHigh() { return bit(2); }
    public byte getchargeActive() { return bit(3); }
    public byte getdischargeActive() { return bit(4); }
    public byte getlearnCycleRequested() { return bit(5); }
    public byte getlearnCycleActive() { return bit(6); }
    public byte getlearnCycleFailed() { return bit(7); }
    public byte getlearnCycleTimeout() { return bit(8); }
    public byte geti2cErrorsDetected() { return bit(9); }
}
