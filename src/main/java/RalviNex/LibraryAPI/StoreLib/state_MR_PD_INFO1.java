/*
 * Wraps a drive's pdType structure; fields hands it to c.struct and keeps whichever object that
 * call returns.
 */
package RalviNex.LibraryAPI.StoreLib;

/** State of a physical device. */
public class state_MR_PD_INFO1 extends StoreLibStructure {
    private pdType_MR_PD_INFO1 pdType_MR_PD_INFO1 = new pdType_MR_PD_INFO1();

    public state_MR_PD_INFO1() { }

    protected void fields(Codec c) {
        pdType_MR_PD_INFO1 = c.struct("pdType_MR_PD_INFO1", pdType_MR_PD_INFO1);
    }

    public pdType_MR_PD_INFO1 getpdType_MR_PD_INFO1() { return pdType_MR_PD_INFO1; }
}
