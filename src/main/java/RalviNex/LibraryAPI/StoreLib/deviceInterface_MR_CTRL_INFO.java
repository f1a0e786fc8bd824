package RalviNex.LibraryAPI.StoreLib;

/** Back-end (device side) interface of a controller: port count and SAS addresses of ports 0..7. */
public class deviceInterface_MR_CTRL_INFO extends StoreLibStructure {
    private byte portCount;
    private long[] portAddr = new long[8];

    public deviceInterface_MR_CTRL_INFO() { }

    protected void fields(Codec c) {
        portCount = c.s8("portCount", portCount);
        portAddr = c.s64s("portAddr", portAddr, 8);
    }

    public byte getportCount() { return portCount; }
    public void setportCount(byte portCount) { this.portCount = portCount; }
    public long[] getportAddr() { return portAddr; }
}
