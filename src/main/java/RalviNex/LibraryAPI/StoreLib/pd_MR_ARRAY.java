package RalviNex.LibraryAPI.StoreLib;

/** One member drive of an array: its reference and firmware state. */
public class pd_MR_ARRAY extends StoreLibStructure {
    private MR_PD_REF ref = new MR_PD_REF();
    private short fwState;

    public pd_MR_ARRAY() { }

    protected void fields(Codec c) {
        ref = c.struct("ref", ref);
        fwState = c.s16("fwState", fwState);
    }

    public MR_PD_REF getref() { return ref; }
    public short getfwState() { return fwState; }
}
