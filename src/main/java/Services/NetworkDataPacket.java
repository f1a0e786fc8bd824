package Services;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One request, reply or event between the client and the storage agent. On the wire: a 21-byte
 * little-endian header (requestType, cmdType, opcode, ctrlId, deviceId, data length) and the data.
 * A reply's data holds the int status at byte 0 and the structure from byte 44.
 */
public class NetworkDataPacket {
    /** Header size on the wire. */
    private static final int HEADER_SIZE = 21;
    /** Offset of the structure in a reply's data. */
    public static final int STRUCT_OFFSET = 44;

    private final int requestType;
    private final byte cmdType;
    private final int opcode;
    private final int ctrlId;
    private final int deviceId;
    private final byte[] dataBuffer;

    public NetworkDataPacket(int requestType, byte cmdType, int opcode, int ctrlId, int deviceId,
            byte[] dataBuffer) {
        this.requestType = requestType;
        this.cmdType = cmdType;
        this.opcode = opcode;
        this.ctrlId = ctrlId;
        this.deviceId = deviceId;
        this.dataBuffer = dataBuffer == null ? new byte[0] : dataBuffer;
    }

    public int getRequestType() { return requestType; }
    public byte getCmdType() { return cmdType; }
    public int getOpcode() { return opcode; }
    public int getCtrlId() { return ctrlId; }
    public int getDeviceId() { return deviceId; }
    public byte[] getDataBuffer() { return dataBuffer; }

    /** Writes the packet to the stream. */
    public void write(OutputStream out) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(HEADER_SIZE + dataBuffer.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(requestType).put(cmdType).putInt(opcode).putInt(ctrlId).putInt(deviceId).putInt(dataBuffer.length)
                .put(dataBuffer);
        out.write(b.array());
        out.flush();
    }

    /** Reads one packet; an end of stream is an IOException. */
    public static NetworkDataPacket read(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        byte[] h = new byte[HEADER_SIZE];
        din.readFully(h);
        ByteBuffer b = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN);
        byte[] data = new byte[b.getInt(17)];
        din.readFully(data);
        return new NetworkDataPacket(b.getInt(), b.get(), b.getInt(), b.getInt(), b.getInt(), data);
    }
}
