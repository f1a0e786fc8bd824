package RalviNex.LibraryAPI.StoreLib;

/** RAID parameters of a virtual disk. */
public class MR_LD_PARAMETERS extends StoreLibStructure {
    private char PRL; // primary RAID level (0x11 = 1E)
    private char RLQ; // RAID level qualifier
    private char SRL; // secondary RAID level (3 = spanned)
    private char stripeSize;
    private char numDrives; // per span
    private char spanDepth;
    private char state;

    public MR_LD_PARAMETERS() { }

    protected void fields(Codec c) {
        PRL = c.u8("PRL", PRL);
        RLQ = c.u8("RLQ", RLQ);
        SRL = c.u8("SRL", SRL);
        stripeSize = c.u8("stripeSize", stripeSize);
        numDrives = c.u8("numDrives", numDrives);
        spanDepth = c.u8("spanDepth", spanDepth);
        state = c.u8("state", state);
    }

    public char getPRL() { return PRL; }
    public char getSRL() { return SRL; }
    public char getnumDrives() { return numDrives; }
    public char getspanDepth() { return spanDepth; }
    public char getstate() { return state; }
}
