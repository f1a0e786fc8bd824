/*
 * Topology root of type 0, carrying a 64-bit SAS address. The buffer constructor sets the type and
 * then decodes the whole tree, choosing each child's class from that child's leading type byte.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Root of the SAS topology: the controller. */
public class SL_TOPOLOGY_HEAD_NODE_T extends SL_TOPOLOGY_GENERIC_NODE {
    private long sasAddr;

    public SL_TOPOLOGY_HEAD_NODE_T() { super(0); }
    public SL_TOPOLOGY_HEAD_NODE_T(byte[] buffer, int offset) { super(0); decode(buffer, offset); }

    protected void node(Codec c) {
        sasAddr = c.s64("sasAddr", sasAddr);
    }

    public long getsasAddr() { return sasAddr; }
}
