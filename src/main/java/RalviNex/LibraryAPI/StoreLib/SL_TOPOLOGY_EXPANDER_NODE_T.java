/*
 * Topology node of type 1. A 64-bit SAS address follows the type and child-count bytes, making 10
 * bytes before its children.
 */
package RalviNex.LibraryAPI.StoreLib;

/** SAS expander node of the topology. */
public class SL_TOPOLOGY_EXPANDER_NODE_T extends SL_TOPOLOGY_GENERIC_NODE {
    private long sasAddr;

    public SL_TOPOLOGY_EXPANDER_NODE_T() { super(1); }

    protected void node(Codec c) {
        sasAddr = c.s64("sasAddr", sasAddr);
    }

    public long getsasAddr() { return sasAddr; }
}
