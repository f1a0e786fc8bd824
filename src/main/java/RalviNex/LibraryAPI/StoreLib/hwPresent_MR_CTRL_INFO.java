/*
 * Holds five hardware-present bytes of a controller as chars. SASAdapter checks bbu before it
 * builds a BBU object, and checks alarm and flash before it allows alarm opcodes 8 to 10 and
 * opcode 3.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Hardware-present flags of a controller (non-zero = present). */
public class hwPresent_MR_CTRL_INFO extends StoreLibStructure {
    private char bbu;
    private char alarm;
    private char nvram;
    private char memory;
    private char flash;

    public hwPresent_MR_CTRL_INFO() { }

    protected void fields(Codec c) {
        bbu = c.u8("bbu", bbu);
        alarm = c.u8("alarm", alarm);
        nvram = c.u8("nvram", nvram);
        memory = c.u8("memory", memory);
        flash = c.u8("flash", flash);
    }

    /**
     * Zero here makes getBBUObject throw.
     */
    public char getbbu() { return bbu; }
    public char getalarm() { return alarm; }
    public char getnvram() { return nvram; }
    public char getmemory() { return memory; }
    public char getflash() { return flash; }
}
