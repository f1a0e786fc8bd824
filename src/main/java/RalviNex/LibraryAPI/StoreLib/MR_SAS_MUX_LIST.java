package RalviNex.LibraryAPI.StoreLib;

/** SAS MUX mode per quad: 0 none, 1 internal, 2 external, 3 auto. */
public class MR_SAS_MUX_LIST extends StoreLibStructure {
    private byte[] sasMuxMode = new byte[8];

    public MR_SAS_MUX_LIST() { }
    public MR_SAS_MUX_LIST(byte[] buffer, int offset) { decode(buffer, offset); }

    protected void fields(Codec c) {
        sasMuxMode = c.bytes("sasMuxMode", sasMuxMode, 8);
    }

    public byte[] getsasMuxMode() { return sasMuxMode; }
}
