/*
 * Holds one drive-type byte, isForeign, which is passed through the codec as u8 and kept in a
 * char.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Drive-type flags of a physical device. */
public class pdType_MR_PD_INFO1 extends StoreLibStructure {
    private char isForeign;

    public pdType_MR_PD_INFO1() { }

    protected void fields(Codec c) {
        isForeign = c.u8("isForeign", isForeign);
    }

    public char getisForeign() { return isForeign; }
}
