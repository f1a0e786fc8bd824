/*
 * Topology leaf node of type 2. After the type and child-count bytes it codes a 16-bit device id,
 * so it takes 4 bytes before any children.
 */
package RalviNex.LibraryAPI.StoreLib;

/** End device (drive) node of the topology. */
public class SL_TOPOLOGY_END_DEVICE_NODE_T extends SL_TOPOLOGY_GENERIC_NODE {
    private short DeviceId;

    public SL_TOPOLOGY_END_DEVICE_NODE_T() { super(2); }

    protected void node(Codec c) {
        DeviceId = c.s16("DeviceId", DeviceId);
    }

    public short getDeviceId() { return DeviceId; }
}
