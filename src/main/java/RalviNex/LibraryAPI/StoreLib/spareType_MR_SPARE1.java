/*
 * Holds three type bytes of a hot spare, passed through the codec as u8 in this order: dedicated,
 * revertible, enclosure affinity.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Type flags of a hot spare (1 = set). */
public class spareType_MR_SPARE1 extends StoreLibStructure {
    private char isDedicated; // 1 dedicated, 0 global
    private char isRevertible;
    private char isEnclAffinity;

    public spareType_MR_SPARE1() { }

    protected void fields(Codec c) {
        isDedicated = c.u8("isDedicated", isDedicated);
        isRevertible = c.u8("isRevertible", isRevertible);
        isEnclAffinity = c.u8("isEnclAffinity", isEnclAffinity);
    }

    public char getisDedicated() { return isDedicated; }
    public char getisEnclAffinity() { return isEnclAffinity; }
    /**
     * The setters change only the in-memory value, which reaches the codec as the current value
     * the next time fields runs.
     */
    public void setisDedicated(char isDedicated) { this.isDedicated = isDedicated; }
    public void setisEnclAffinity(char isEnclAffinity) { this.isEnclAffinity = isEnclAffinity; }
}
