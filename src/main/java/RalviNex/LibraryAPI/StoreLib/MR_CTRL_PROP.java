/*
 * Holds controller properties as a packed 20-byte record: ten single-byte settings, a 32-bit
 * patrol-read interval, a schedule-mode byte, a 32-bit check interval and an error-action byte.
 * Fields are coded with no padding, so the two ints sit at offsets 10 and 15.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Controller properties: task rates (percent), alarm, cache, coercion, cluster, patrol read and consistency-check schedule. */
public class MR_CTRL_PROP extends StoreLibStructure {
    /**
     * Rates are unsigned bytes, so 0 to 255 as stored; nothing here limits them to a percent
     * range.
     */
    private char rebuildRate;
    private char patrolReadRate;
    private char reconRate;
    private char bgiRate;
    private char ccRate;
    private char alarmEnable;
    /**
     * One unsigned byte, so at most 255 seconds.
     */
    private char cacheFlushInterval; // seconds
    private char coercionMode; // 0 none, 1 128MB, 2 1GB
    private char clusterEnable;
    private char patrolReadMode; // 0 auto, 1 manual, 2 disabled
    /**
     * Signed 32-bit. A text value above 2147483647 wraps when number's long result is cast to int.
     */
    private int patrolReadInterval; // hours
    private char ccScheduleMode;
    private int ccScheduleInterval; // hours
    private char ccErrorAction;

    public MR_CTRL_PROP() { }
    public MR_CTRL_PROP(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        rebuildRate = c.u8("rebuildRate", rebuildRate);
        patrolReadRate = c.u8("patrolReadRate", patrolReadRate);
        reconRate = c.u8("reconRate", reconRate);
        bgiRate = c.u8("bgiRate", bgiRate);
        ccRate = c.u8("ccRate", ccRate);
        alarmEnable = c.u8("alarmEnable", alarmEnable);
        cacheFlushInterval = c.u8("cacheFlushInterval", cacheFlushInterval);
        coercionMode = c.u8("coercionMode", coercionMode);
        clusterEnable = c.u8("clusterEnable", clusterEnable);
        patrolReadMode = c.u8("patrolReadMode", patrolReadMode);
        // Ints are four little-endian bytes, lowest first, so an interval of 168 hours is stored
        // as A8 00 00 00.
        patrolReadInterval = c.s32("patrolReadInterval", patrolReadInterval);
        ccScheduleMode = c.u8("ccScheduleMode", ccScheduleMode);
        ccScheduleInterval = c.s32("ccScheduleInterval", ccScheduleInterval);
        ccErrorAction = c.u8("ccErrorAction", ccErrorAction);
    }

    /**
     * Single-byte settings come back as a char holding 0 to 255, since u8 masks the value.
     */
    public char getrebuildRate() { return rebuildRate; }
    public char getpatrolReadRate() { return patrolReadRate; }
    public char getreconRate() { return reconRate; }
    public char getbgiRate() { return bgiRate; }
    public char getccRate() { return ccRate; }
    public char getalarmEnable() { return alarmEnable; }
    public char getcacheFlushInterval() { return cacheFlushInterval; }
    public char getcoercionMode() { return coercionMode; }
    public char getclusterEnable() { return clusterEnable; }
    public char getpatrolReadMode() { return patrolReadMode; }
    public int getpatrolReadInterval() { return patrolReadInterval; }
    public char getccScheduleMode() { return ccScheduleMode; }
    public int getccScheduleInterval() { return ccScheduleInterval; }
    public char getccErrorAction() { return ccErrorAction; }
}
