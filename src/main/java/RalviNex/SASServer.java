package RalviNex;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.SASAdapter.SASAdapter;

import Services.CommonConstants;
import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import Utils.Resource;

import java.io.IOException;
import java.net.Socket;
import java.util.Observable;

import javax.swing.SwingUtilities;

/**
 * SASServer - The server whose storage agent drives the controllers: one connection for the
 * requests, one on which the agent pushes the events, and a SASAdapter per controller.
 */
public class SASServer extends Observable implements ISASObject {
    private final String host;
    private final String address;
    private Socket requests;
    private SASServerInformation information;
    private SASAdapter[] adapters;

    /**
     * Connects to the agent, reads the system and its controllers and registers for events.
     * @throws VKNotRespondingException when the agent does not answer
     */
    public SASServer(String host, int port) throws VKNotRespondingException {
        this.host = host;
        address = host + ":" + port;
        try {
            requests = new Socket(host, port);
            refresh();
            adapters = new SASAdapter[information.getctrlCount()];
            for (int i = 0; i < adapters.length; i++)
                adapters[i] = new SASAdapter(this, i);
            Socket events = new Socket(host, port);
            new NetworkDataPacket(CommonConstants.REQUEST_TYPE_CLIENT_CALL,
                    (byte) CommonConstants.STORELIB_SL_REGISTER_AEN, 0, -1, -1, null).write(events.getOutputStream());
            NetworkDataPacket.read(events.getInputStream());
            Thread reader = new Thread(() -> readEvents(events), "AEN reader");
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            throw notResponding(e);
        } catch (VKOperationFailedException e) {
            throw new VKNotRespondingException(e.getMessage());
        }
    }

    private VKNotRespondingException notResponding(IOException e) {
        return new VKNotRespondingException(Resource.getString("MSG_AGENT_NOT_RESPONDING",
                "The storage agent is not responding") + " (" + address + ") : " + e.getMessage());
    }

    /** Decodes each event packet's records and hands each to its controller on the Swing thread. */
    private void readEvents(Socket events) {
        try {
            while (true) {
                NetworkDataPacket p = NetworkDataPacket.read(events.getInputStream());
                byte[] b = p.getDataBuffer();
                SASAdapter adapter = adapters[p.getCtrlId()];
                long count = NetworkToJavaConverter.byteArrayToUnsignedInt(b, CommonConstants.STORELIB_BUFFER_OFFSET);
                for (int i = 0; i < count; i++) {
                    MR_EVT_DETAIL evt = new MR_EVT_DETAIL(b, CommonConstants.STORELIB_BUFFER_OFFSET
                            + CommonConstants.SL_REG_AEN_OUTPUT_T_OFFSET + i * CommonConstants.SL_EVENT_DETAIL_T_SIZE);
                    SwingUtilities.invokeLater(() -> adapter.handleAEN(evt));
                }
            }
        } catch (IOException e) {
            System.out.println("Event connection closed : " + e.getMessage());
        }
    }

    /** Sends one request and returns the agent's reply; one request at a time. */
    public synchronized NetworkDataPacket request(byte cmdType, int opcode, int ctrlId, int deviceId, byte[] data)
            throws VKNotRespondingException {
        try {
            new NetworkDataPacket(CommonConstants.REQUEST_TYPE_CLIENT_CALL, cmdType, opcode, ctrlId, deviceId, data)
                    .write(requests.getOutputStream());
            return NetworkDataPacket.read(requests.getInputStream());
        } catch (IOException e) {
            throw notResponding(e);
        }
    }

    public SASServerInformation getInformation() {
        return information;
    }

    /** The host the agent runs on. */
    public String getHostName() {
        return host;
    }

    /** The controllers, by index. */
    public SASAdapter[] getAdapters() {
        return adapters;
    }

    @Override
    public boolean refresh() throws VKNotRespondingException, VKOperationFailedException {
        information = new SASServerInformation(SASAdapter.checked(request(SASAdapter.CMD_READ,
                SASAdapter.READ_SYSTEM_INFO, -1, -1, null)), NetworkDataPacket.STRUCT_OFFSET);
        return false;
    }

    @Override
    public short getID() {
        return 0;
    }

    @Override
    public ISASObject parent() {
        return null;
    }
}
