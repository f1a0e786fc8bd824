package Services;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
        byte[] b = new byte[HEADER_SIZE + dataBuffer.length];
        byte[] word = new byte[4];
        int[] ints = { requestType, 0, opcode, ctrlId, deviceId, dataBuffer.length };
        for (int i = 0, pos = 0; i < ints.length; i++) {
            if (i == 1) {
                b[pos++] = cmdType;
                continue;
            }
            NetworkToJavaConverter.intToByteArray(ints[i], word);
            System.arraycopy(word, 0, b, pos, 4);
            pos += 4;
        }
        System.arraycopy(dataBuffer, 0, b, HEADER_SIZE, dataBuffer.length);
        out.write(b);
        out.flush();
    }

    /** Reads one packet; an end of stream is an IOException. */
    public static NetworkDataPacket read(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        byte[] h = new byte[HEADER_SIZE];
        din.readFully(h);
        byte[] data = new byte[(int) NetworkToJavaConverter.byteArrayToUnsignedInt(h, 17)];
        din.readFully(data);
        return new NetworkDataPacket((int) NetworkToJavaConverter.byteArrayToUnsignedInt(h, 0), h[4],
                (int) NetworkToJavaConverter.byteArrayToUnsignedInt(h, 5),
                (int) NetworkToJavaConverter.byteArrayToUnsignedInt(h, 9),
                (int) NetworkToJavaConverter.byteArrayToUnsignedInt(h, 13), data);
    }
}
