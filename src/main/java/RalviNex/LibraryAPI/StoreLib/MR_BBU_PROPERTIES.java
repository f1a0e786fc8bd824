/*
 * Holds the battery learn settings; fields passes them through the codec in turn, and only the
 * period and the next learn time can be changed before writing back.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Battery learn-cycle properties (read with BBU opcode 4, written with 5). */
public class MR_BBU_PROPERTIES extends StoreLibStructure {
    /**
     * A 30-day period is 2592000 seconds, well within int.
     */
    private int autoLearnPeriod; // seconds
    private int nextLeanTime; // seconds since 2000-01-01
    /**
     * Read as u8, so it holds 0 to 255 hours.
     */
    private char learnDelayInterval; // hours
    private byte autoLearnMode; // 0 auto, 1 disabled, 2 warn

    public MR_BBU_PROPERTIES() { }
    public MR_BBU_PROPERTIES(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        autoLearnPeriod = c.s32("autoLearnPeriod", autoLearnPeriod);
        nextLeanTime = c.s32("nextLeanTime", nextLeanTime);
        learnDelayInterval = c.u8("learnDelayInterval", learnDelayInterval);
        // Signed byte, so modes 0, 1 and 2 read as they are.
        autoLearnMode = c.s8("autoLearnMode", autoLearnMode);
    }

    public int getautoLearnPeriod() { return autoLearnPeriod; }
    public int getnextLeanTime() { return nextLeanTime; }
    public char getlearnDelayInterval() { return learnDelayInterval; }
    public byte getautoLearnMode() { return autoLearnMode; }
    public void setautoLearnPeriod(int autoLearnPeriod) { this.autoLearnPeriod = autoLearnPeriod; }
    public void setnextLeanTime(int nextLeanTime) { this.nextLeanTime = nextLeanTime; }
}
