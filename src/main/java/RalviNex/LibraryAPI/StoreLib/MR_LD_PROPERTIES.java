/*
 * Holds a 19-byte virtual-disk properties record: a 3-byte reference, then a 16-byte name that is
 * zero-padded when set from text.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Properties of a virtual disk: its reference and name. */
public class MR_LD_PROPERTIES extends StoreLibStructure {
    private MR_LD_REF ldRef = new MR_LD_REF();
    private byte[] name = new byte[16];

    public MR_LD_PROPERTIES() { }

    protected void fields(Codec c) {
        ldRef = c.struct("ldRef", ldRef);
        name = c.bytes("name", name, 16);
    }

    public MR_LD_REF getldRef() { return ldRef; }
    public byte[] getname() { return name; }
}
