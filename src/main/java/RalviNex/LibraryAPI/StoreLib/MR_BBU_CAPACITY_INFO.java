/*
 * Holds the battery gas gauge readings; fields passes each value through the codec in turn and
 * stores what comes back, and the buffer constructor fills them by decoding at the given offset.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Battery capacity (gas gauge) information. */
public class MR_BBU_CAPACITY_INFO extends StoreLibStructure {
    private int relativeStateOfCharge;
    private int absoluteStateOfCharge;
    private int remainingCapacity;
    private int fullChargeCapacity;
    /**
     * The three time values are u16 kept in char, Java's only unsigned 16-bit type, so they range
     * from 0 to 65535 and never read as negative; 0xFFFF comes back as 65535, not -1.
     */
    private char runTimeToEmpty;
    private char averageTimeToEmpty;
    private char averageTimeToFull;
    private int cycleCount;
    private int maxError;

    public MR_BBU_CAPACITY_INFO() { }
    public MR_BBU_CAPACITY_INFO(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        relativeStateOfCharge = c.s32("relativeStateOfCharge", relativeStateOfCharge);
        absoluteStateOfCharge = c.s32("absoluteStateOfCharge", absoluteStateOfCharge);
        remainingCapacity = c.s32("remainingCapacity", remainingCapacity);
        fullChargeCapacity = c.s32("fullChargeCapacity", fullChargeCapacity);
        runTimeToEmpty = c.u16("runTimeToEmpty", runTimeToEmpty);
        averageTimeToEmpty = c.u16("averageTimeToEmpty", averageTimeToEmpty);
        averageTimeToFull = c.u16("averageTimeToFull", averageTimeToFull);
        cycleCount = c.s32("cycleCount", cycleCount);
        maxError = c.s32("maxError", maxError);
    }

    /**
     * Getters return the stored values as they are; the char ones widen to int without sign when
     * used in arithmetic.
     */
    public int getrelativeStateOfCharge() { return relativeStateOfCharge; }
    public int getabsoluteStateOfCharge() { return absoluteStateOfCharge; }
    public int getremainingCapacity() { return remainingCapacity; }
    public int getfullChargeCapacity() { return fullChargeCapacity; }
    public char getrunTimeToEmpty() { return runTimeToEmpty; }
    public char getaverageTimeToEmpty() { return averageTimeToEmpty; }
    public char getaverageTimeToFull() { return averageTimeToFull; }
    public int getcycleCount() { return cycleCount; }
    public int getmaxError() { return maxError; }
}
