package RalviNex.LibraryAPI.StoreLib;

/** A SAS topology node: its type, its own fields, then its children depth-first. */
public abstract class SL_TOPOLOGY_GENERIC_NODE extends StoreLibStructure {
    private char nodeType; // 0 head, 1 expander, 2 end device
    private char numChildren;
    private SL_TOPOLOGY_GENERIC_NODE[] children = new SL_TOPOLOGY_GENERIC_NODE[0];

    protected SL_TOPOLOGY_GENERIC_NODE(int nodeType) { this.nodeType = (char) nodeType; }

    /** The fields of this kind of node, between numChildren and the children. */
    protected abstract void node(Codec c);

    protected void fields(Codec c) {
        nodeType = c.u8("nodeType", nodeType);
        numChildren = c.u8("numChildren", numChildren);
        node(c);
        SL_TOPOLOGY_GENERIC_NODE[] r = new SL_TOPOLOGY_GENERIC_NODE[numChildren];
        for (int i = 0; i < r.length; i++) {
            int t = c.peek8("children." + i + ".nodeType");
            SL_TOPOLOGY_GENERIC_NODE old = i < children.length ? children[i] : null;
            r[i] = c.struct("children." + i, old != null && (t < 0 || t == old.nodeType) ? old
                    : t == 0 ? new SL_TOPOLOGY_HEAD_NODE_T() : t == 1 ? new SL_TOPOLOGY_EXPANDER_NODE_T()
                    : new SL_TOPOLOGY_END_DEVICE_NODE_T());
        }
        children = r;
    }

    public SL_TOPOLOGY_GENERIC_NODE[] getChildren() { return children; }
}
