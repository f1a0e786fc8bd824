package agent;

import GUIHelper.AdapterHelper;
import RalviNex.LibraryAPI.StoreLib.*;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASServerInformation;
import Services.CommonConstants;
import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the host: the storage agent and the RAID controllers it drives on the server, which
 * are not part of this project. It listens on a loopback port, loads a plain-text controller
 * description, answers the client's requests from that state (every reply built by the StoreLib
 * structures from the description's name=value fields), applies commands to it and pushes an
 * event packet for each change to every registered event socket.
 * Usage: {@code java agent.StandInAgent <port> <description path>} (port 0 = any free port).
 * Description: sections {@code [kind ids]} or {@code [kind ids : template]} (starting from a copy
 * of the section named template), then lines of {@code name=value} items separated by ';'; a line
 * may start with a prefix ending in '.' and a space, put before each name of that line; \xNN in a
 * value is the byte NN.
 */
public class StandInAgent {
    /** Refusal statuses: unknown request, bad data sent, no such object, not allowed in this state. */
    static final int UNKNOWN = 1, BAD_DATA = 3, NOT_FOUND = 12, WRONG_STATE = 50;
    private static final Map<String, String> COUNT =
            Map.of("array", "arrayCount", "ld", "logDrvCount", "spare", "sparesCount");
    private static final Pattern HEX = Pattern.compile("\\\\x(\\p{XDigit}{2})");
    private static final String ACTIVE = "progInfo.active_MR_PD_PROGRESS1.", FOREIGN = "state_MR_PD_INFO1.pdType_MR_PD_INFO1.isForeign";

    private final Map<String, Map<String, String>> sec = new LinkedHashMap<>();
    private final List<OutputStream> listeners = new CopyOnWriteArrayList<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private final ServerSocket server;
    private final Timer timer = new Timer(true);
    private long seq;

    public static void main(String[] args) throws IOException {
        StandInAgent a = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Stand-in agent listening on " + a.server.getInetAddress().getHostAddress() + ":" + a.getPort());
    }

    /** Loads the description and serves it on the loopback address at port (0 = a free port). */
    public static StandInAgent start(int port, String path) throws IOException {
        return new StandInAgent(port, path);
    }

    private StandInAgent(int port, String path) throws IOException {
        Map<String, String> cur = null;
        for (String line : Files.readAllLines(Path.of(path))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            if (line.startsWith("[")) {
                String[] h = line.substring(1, line.indexOf(']')).split(":");
                cur = new LinkedHashMap<>(h.length > 1 ? sec.get(h[1].trim()) : Map.of());
                sec.put(h[0].trim(), cur);
                String[] k = h[0].trim().split(" ");
                if (k[0].equals("pd") || k[0].equals("encl"))
                    cur.put("deviceId", k[2]);
                continue;
            }
            int sp = line.indexOf(' '), eq = line.indexOf('=');
            String pre = sp > 0 && sp < eq && line.charAt(sp - 1) == '.' ? line.substring(0, sp) : "";
            for (String item : line.substring(pre.length()).split(";")) {
                eq = item.indexOf('=');
                cur.put(pre + item.substring(0, eq).trim(), HEX.matcher(item.substring(eq + 1).trim())
                        .replaceAll(r -> Matcher.quoteReplacement("" + (char) Integer.parseInt(r.group(1), 16))));
            }
        }
        for (String k : keys("pd "))
            if (num(sec.get(k), "fwState") == 20 && num(sec.get(k), ACTIVE + "rbld") == 0)
                startRebuild(sec.get(k));
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(this::accept, "stand-in agent").start();
        timer.schedule(new TimerTask() {
            public void run() { tick(); }
        }, 2000, 2000);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Closes the listening socket and every connection. */
    public void stop() throws IOException {
        timer.cancel();
        server.close();
        for (Socket s : sockets)
            s.close();
    }

    private void accept() {
        try {
            while (true) {
                Socket s = server.accept();
                sockets.add(s);
                Thread t = new Thread(() -> serve(s));
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    private void serve(Socket s) {
        OutputStream out = null;
        try (s) {
            out = s.getOutputStream();
            while (true) {
                NetworkDataPacket p = NetworkDataPacket.read(s.getInputStream());
                byte[] r;
                synchronized (this) {
                    try {
                        r = handle(p);
                    } catch (RuntimeException | ReflectiveOperationException e) {
                        r = reply(BAD_DATA, null);
                    }
                }
                synchronized (out) {
                    new NetworkDataPacket(p.getRequestType(), p.getCmdType(), p.getOpcode(), p.getCtrlId(),
                            p.getDeviceId(), r).write(out);
                }
                if (p.getCmdType() == CommonConstants.STORELIB_SL_REGISTER_AEN)
                    listeners.add(out);
            }
        } catch (IOException e) {
            listeners.remove(out);
            sockets.remove(s);
        }
    }

    private byte[] handle(NetworkDataPacket p) throws ReflectiveOperationException {
        int c = p.getCtrlId(), d = p.getDeviceId(), op = p.getOpcode();
        byte[] data = p.getDataBuffer();
        Map<String, String> ctrl = sec.get("ctrl " + c);
        if (p.getCmdType() == CommonConstants.STORELIB_SL_REGISTER_AEN)
            return reply(0, null);
        if (p.getCmdType() == SASAdapter.CMD_READ && op == SASAdapter.READ_SYSTEM_INFO) {
            Map<String, String> m = new HashMap<>(sec.getOrDefault("system", Map.of()));
            m.put("ctrlCount", "" + keys("ctrl ").size());
            return reply(0, new SASServerInformation().fromText(m));
        }
        if (ctrl == null)
            return reply(NOT_FOUND, null);
        switch (p.getCmdType()) {
            case SASAdapter.CMD_READ: return read(c, ctrl, op, d);
            case SASAdapter.CMD_PD: return pdCommand(c, d, op, data);
            case SASAdapter.CMD_CTRL: return reply(ctrlCommand(c, ctrl, op, data), null);
            case SASAdapter.CMD_BBU: return bbuCommand(c, op, data);
            case SASAdapter.CMD_CONFIG: return reply(configCommand(c, op, d), null);
            default: return reply(UNKNOWN, null);
        }
    }

    private byte[] read(int c, Map<String, String> ctrl, int op, int d) {
        List<Integer> ids = new ArrayList<>();
        switch (op) {
            case SASAdapter.READ_CTRL_INFO: return rep(new MR_CTRL_INFO(), ctrl);
            case SASAdapter.READ_PCI_INFO: return rep(new MR_PCI_INFORMATION(), ctrl);
            case SASAdapter.READ_TOPOLOGY: return rep(new SL_TOPOLOGY_HEAD_NODE_T(), sec.get("topology " + c));
            case SASAdapter.READ_MUX: return rep(new MR_SAS_MUX_LIST(), sec.get("mux " + c));
            case SASAdapter.READ_CONNECTORS: return rep(new MR_SAS_CONNECTORS(), sec.get("conn " + c));
            case SASAdapter.READ_CONFIG: return rep(new MR_CONFIG_DATA(), config(c));
            case SASAdapter.READ_PD_INFO: return rep(new MR_PD_INFO(), device(c, d));
            case SASAdapter.READ_LD_INFO: return rep(new MR_LD_INFO(), ld(c, d));
            case SASAdapter.READ_ENCL_INFO: return rep(new MR_ENCL_INFO(), sec.get("encl " + c + " " + d));
            case SASAdapter.READ_PD_ALLOWED_OPS:
                return device(c, d) != null ? ids(pdOps(c, d)) : reply(NOT_FOUND, null);
            case SASAdapter.READ_FOREIGN_GUIDS:
                Map<String, String> g = new HashMap<>();
                List<String> fk = keys("foreign " + c + " ");
                g.put("count", "" + fk.size());
                for (int i = 0; i < fk.size(); i++)
                    g.put("ddf." + i + ".headerGuid", sec.get(fk.get(i)).get("headerGuid"));
                return rep(new MR_FOREIGN_CFG_GUIDS(), g);
            case SASAdapter.READ_FOREIGN_CONFIG:
                List<String> f = foreign(c, d);
                return f.isEmpty() ? reply(NOT_FOUND, null) : rep(new MR_CONFIG_DATA(), merge(config(c), f));
            case 4096: case 4101: case 4097:
                for (String k : keys("pd " + c + " "))
                    if (num(sec.get(k), "scsiDevType") == (op == 4096 ? 0 : op == 4101 ? 5 : 1))
                        ids.add(id(k));
                return ids(ids);
            case 4109: case 4127:
                for (String k : keys("encl " + c + " "))
                    if (num(sec.get(k), "virtual") == (op == 4127 ? 1 : 0))
                        ids.add(id(k));
                return ids(ids);
            case 8192: case 16384:
                Map<String, String> cfg = cfg(c);
                for (int i = 0; i < num(cfg, op == 8192 ? "logDrvCount" : "arrayCount"); i++)
                    ids.add((int) num(cfg, op == 8192 ? "ld." + i + ".properties.ldRef.targetId" : "array." + i + ".arrayRef"));
                return ids(ids);
            default: return reply(UNKNOWN, null);
        }
    }

    /** Drive opcodes allowed now, by the drive's state. */
    private List<Integer> pdOps(int c, int d) {
        Map<String, String> p = device(c, d);
        List<Integer> ops = new ArrayList<>();
        if (num(p, "scsiDevType") != 0)
            return ops;
        ops.addAll(List.of(8, 9, 33537, 33538, num(p, "writeCache") == 0 ? 33540 : 33541));
        switch ((int) num(p, "fwState")) {
            case 16: case 17: ops.addAll(List.of(1, 4, 5)); break;
            case 24: ops.add(2); break;
            case 20: ops.add(6); break;
            case 2: ops.add(13); break;
            case 0:
                ops.addAll(num(sec.get("ctrl " + c), "adapterType") == 2 ? List.of(10, 11) : List.of(20, 21));
                ops.add(num(p, "removalPrepared") == 0 ? 14 : 15);
                if (cfg(c).containsValue("-1"))
                    ops.add(3);
        }
        return ops;
    }

    /** Controller opcodes allowed now. */
    private List<Integer> ctrlOps(int c, Map<String, String> ctrl) {
        boolean patrol = keys("pd " + c + " ").stream().anyMatch(k -> num(sec.get(k), ACTIVE + "patrol") != 0);
        List<Integer> ops = new ArrayList<>(List.of(2, 16, patrol ? 18 : 17, 33282, 18088704, 16908800));
        if (num(ctrl, "hwPresent_MR_CTRL_INFO.alarm") != 0)
            ops.addAll(num(ctrl, "properties.alarmEnable") == 0 ? List.of(8) : List.of(9, 10));
        if (num(ctrl, "hwPresent_MR_CTRL_INFO.flash") != 0)
            ops.add(3);
        return ops;
    }

    private byte[] pdCommand(int c, int d, int op, byte[] data) {
        Map<String, String> p = sec.get("pd " + c + " " + d);
        if (p == null)
            return reply(NOT_FOUND, null);
        if (op == 7)
            return rep(new MR_PD_PROGRESS(), sub(p, "progInfo."));
        if (op == 33537) {
            byte[] r = Arrays.copyOf(reply(0, null), NetworkDataPacket.STRUCT_OFFSET + 1);
            r[NetworkDataPacket.STRUCT_OFFSET] = (byte) num(p, "smart");
            return r;
        }
        boolean spare = Set.of(10, 11, 20, 21, 67371008).contains(op);
        if (!spare && !Set.of(1, 2, 3, 4, 5, 6, 8, 9, 13, 14, 15, 19, 33538, 33540, 33541).contains(op))
            return reply(UNKNOWN, null);
        if (spare ? num(p, "fwState") != 0 : op == 19 ? num(p, "fwState") != 1 : !pdOps(c, d).contains(op))
            return reply(WRONG_STATE, null);
        Map<String, String> cfg = cfg(c);
        switch (op) {
            case 1: case 2: case 6: case 19:
                p.put(ACTIVE + "rbld", "0");
                p.put("progInfo.rbld.progress", "0");
                state(c, d, op == 1 ? 24 : op == 19 ? 0 : 16);
                break;
            case 5:
                startRebuild(p);
                state(c, d, 20);
                break;
            case 4:
                cfg.replaceAll((k, v) -> k.matches("array\\.\\d+\\.pd\\.\\d+\\.ref\\.deviceId") && v.equals("" + d) ? "-1" : v);
                state(c, d, 0);
                event(c, 1, 0, -1, "Configuration changed");
                break;
            case 3:
                MR_PD_REF ref = new MR_PD_REF(data, 0);
                for (int i = 0; i < num(cfg, "arrayCount"); i++) {
                    String k = "array." + i + ".pd." + ref.getseqNum() + ".ref.deviceId";
                    if (num(cfg, "array." + i + ".arrayRef") == ref.getdeviceId() && "-1".equals(cfg.get(k))) {
                        cfg.put(k, "" + d);
                        state(c, d, 16);
                        event(c, 1, 0, -1, "Configuration changed");
                        return reply(0, null);
                    }
                }
                return reply(BAD_DATA, null);
            case 8: case 9:
                event(c, 84, 1, d, "Drive " + d + (op == 8 ? " locate started" : " locate stopped"));
                break;
            case 14: case 15:
                p.put("removalPrepared", op == 14 ? "1" : "0");
                event(c, 91, 1, d, "Drive " + d + (op == 14 ? " prepared for removal" : " removal preparation undone"));
                break;
            case 13:
                List<Map<String, String>> l = list(cfg, "spare");
                l.removeIf(s -> num(s, "ref.deviceId") == d);
                putList(cfg, "spare", l);
                p.put("fwState", "0");
                event(c, 115, 1, d, "Drive " + d + " is no longer a hot spare");
                break;
            case 33540: case 33541: case 33538:
                p.put(op == 33538 ? "smart" : "writeCache", "" + (op == 33538 ? data[0] : op == 33540 ? 1 : 0));
                event(c, 91, 1, d, "Drive " + d + " properties changed");
                break;
            default:
                MR_SPARE s = data.length > 0 ? new MR_SPARE(data, 0) : null;
                boolean ded = s != null ? s.getspareType_MR_SPARE1().getisDedicated() == 1 : op == 11 || op == 21;
                if (ded && s == null)
                    return reply(BAD_DATA, null);
                String e = "spare." + num(cfg, "sparesCount") + ".";
                cfg.put("sparesCount", "" + (num(cfg, "sparesCount") + 1));
                cfg.put(e + "ref.deviceId", "" + d);
                cfg.put(e + "spareType_MR_SPARE1.isDedicated", ded ? "1" : "0");
                if (s != null) {
                    cfg.put(e + "spareType_MR_SPARE1.isEnclAffinity", "" + (int) s.getspareType_MR_SPARE1().getisEnclAffinity());
                    cfg.put(e + "arrayCount", "" + (int) s.getarrayCount());
                    for (int i = 0; i < s.getarrayCount(); i++)
                        cfg.put(e + "arrayRef." + i, "" + s.getarrayRef()[i]);
                }
                p.put("fwState", "2");
                event(c, ded ? 114 : 112, 1, d, "Drive " + d + (ded ? " is a dedicated hot spare" : " is a global hot spare"));
        }
        return reply(0, null);
    }

    private int ctrlCommand(int c, Map<String, String> ctrl, int op, byte[] data) throws ReflectiveOperationException {
        if (!ctrlOps(c, ctrl).contains(op))
            return Set.of(3, 8, 9, 10, 17, 18).contains(op) ? WRONG_STATE : UNKNOWN;
        switch (op) {
            case 8: case 9:
                ctrl.put("properties.alarmEnable", op == 8 ? "1" : "0");
                break;
            case 3:
                String v = fwVersion(data);
                if (v == null || v.isEmpty())
                    return BAD_DATA;
                for (int i = 0; i < num(ctrl, "imageComponentCount"); i++)
                    if (AdapterHelper.FW_FILE_HEADER_NAME.equals(ctrl.get("imageComponent_MR_CTRL_INFO." + i + ".name")))
                        ctrl.put("imageComponent_MR_CTRL_INFO." + i + ".version", v);
                break;
            case 17: case 18:
                for (String k : keys("pd " + c + " ")) {
                    Map<String, String> p = sec.get(k);
                    boolean run = op == 17 && num(p, "fwState") == 24;
                    p.put(ACTIVE + "patrol", run ? "1" : "0");
                    p.put("progInfo.patrol.progress", run ? "1" : "0");
                    p.put("progInfo.patrol.elapsedSecs", "0");
                }
                break;
            case 33282:
                ctrl.put("smartMode", "" + data[0]);
                break;
            case 10:
                break;
            default:
                store(ctrl, "properties.", new MR_CTRL_PROP(data, 0), op == 2
                        ? new String[] {"rebuildRate", "patrolReadRate", "reconRate", "bgiRate", "ccRate"}
                        : op == 16 ? new String[] {"patrolReadMode", "patrolReadInterval"}
                        : op == 18088704 ? new String[] {"ccScheduleMode", "ccScheduleInterval"} : new String[] {"ccErrorAction"});
        }
        event(c, 40, 0, -1, "Controller " + c + " properties changed");
        return 0;
    }

    /** Version of the APP image in a firmware file, found as the client's flash check finds it; null if none. */
    private static String fwVersion(byte[] f) {
        String v = null;
        for (int i = 0; i < f.length; i += 0x20000)
            for (int h : AdapterHelper.FW_HEADER_LOCATION) {
                int o = i + h;
                if (o + 0x20 > f.length)
                    continue;
                long w = NetworkToJavaConverter.byteArrayToUnsignedInt(f, o);
                long at = i + NetworkToJavaConverter.byteArrayToUnsignedInt(f, o + 0x1c);
                if ((w == 943140913 || w == 843206468 || w == 843338326)
                        && new String(f, o + 0x10, 4).trim().equals(AdapterHelper.FW_FILE_HEADER_NAME) && at + 15 <= f.length)
                    v = new String(f, (int) at, 15).trim();
            }
        return v;
    }

    private byte[] bbuCommand(int c, int op, byte[] data) throws ReflectiveOperationException {
        Map<String, String> b = sec.get("bbu " + c);
        if (b == null)
            return reply(NOT_FOUND, null);
        int fw = (int) num(b, "fwStatus");
        switch (op) {
            case 0: return rep(new MR_BBU_STATUS(), b);
            case 1: return rep(new MR_BBU_CAPACITY_INFO(), b);
            case 2: return rep(new MR_BBU_DESIGN_INFO(), b);
            case 4: return rep(new MR_BBU_PROPERTIES(), b);
            case 3:
                if ((fw & 0x5D) != 0)   // pack missing, temperature high, charging, discharging, learn active
                    return reply(WRONG_STATE, new MR_BBU_FW_STATUS().fromText(b));
                b.put("fwStatus", "" + (fw | 0x40));
                break;
            case 5:
                store(b, "", new MR_BBU_PROPERTIES(data, 0), "autoLearnPeriod", "nextLeanTime", "learnDelayInterval", "autoLearnMode");
                break;
            case 6:
                b.put("fwStatus", "" + (fw | 0x20));
                break;
            default: return reply(UNKNOWN, null);
        }
        event(c, 150, 3, -1, "Battery backup unit changed");
        return reply(0, new MR_BBU_FW_STATUS().fromText(b));
    }

    /** 6 imports, 7 clears the foreign configuration d (255 all). */
    private int configCommand(int c, int op, int d) {
        List<String> f = foreign(c, d);
        if (op != 6 && op != 7)
            return UNKNOWN;
        if (f.isEmpty())
            return NOT_FOUND;
        if (op == 6)
            sec.put("config " + c, merge(cfg(c), f));
        for (String k : f) {
            Map<String, String> m = sec.remove(k);
            m.forEach((key, v) -> {
                Map<String, String> p = sec.get("pd " + c + " " + v);
                if (p == null || !key.matches("(array\\.\\d+\\.pd|spare)\\.\\d+\\.ref\\.deviceId"))
                    return;
                p.put(FOREIGN, "0");
                p.put("fwState", op == 7 ? "0" : key.startsWith("spare") ? "2" : m.getOrDefault(key.replace("ref.deviceId", "fwState"), "24"));
                if (num(p, "fwState") == 20)
                    startRebuild(p);
            });
        }
        event(c, op == 6 ? 1 : 2, 0, -1, op == 6 ? "Foreign configuration imported" : "Foreign configuration cleared");
        return 0;
    }

    /** Advances rebuilds and patrol reads: one tenth every two seconds. */
    private synchronized void tick() {
        for (String k : keys("pd ")) {
            Map<String, String> p = sec.get(k);
            int c = Integer.parseInt(k.split(" ")[1]), d = id(k);
            for (String op : new String[] {"rbld", "patrol"}) {
                if (num(p, ACTIVE + op) == 0)
                    continue;
                String pr = "progInfo." + op + ".";
                long v = num(p, pr + "progress") + 6554;
                p.put(pr + "elapsedSecs", "" + (num(p, pr + "elapsedSecs") + 2));
                p.put(pr + "progress", "" + (v < 0xFFFF ? v : 0));
                if (v < 0xFFFF) {
                    event(c, op.equals("rbld") ? 103 : 94, 1, d, "Drive " + d + " " + op + " progress " + v * 100 / 0xFFFF + "%");
                    continue;
                }
                p.put(ACTIVE + op, "0");
                if (op.equals("rbld"))
                    state(c, d, 24);
                else
                    event(c, 94, 1, d, "Drive " + d + " patrol read done");
            }
        }
    }

    private static void startRebuild(Map<String, String> p) {
        p.put(ACTIVE + "rbld", "1");
        p.put("progInfo.rbld.progress", "1");
        p.put("progInfo.rbld.elapsedSecs", "0");
    }

    private void state(int c, int d, int state) {
        sec.get("pd " + c + " " + d).put("fwState", "" + state);
        event(c, 91, 1, d, "Drive " + d + " state changed to " + state);
    }

    /** Sends one MR_EVT_DETAIL to every registered event socket. */
    private void event(int c, int code, int argType, int dev, String text) {
        byte[] b = new byte[CommonConstants.STORELIB_BUFFER_OFFSET + CommonConstants.SL_REG_AEN_OUTPUT_T_OFFSET
                + CommonConstants.SL_EVENT_DETAIL_T_SIZE];
        b[CommonConstants.STORELIB_BUFFER_OFFSET] = 1;
        new MR_EVT_DETAIL().fromText(Map.of("seqNum", "" + ++seq, "timeStamp", "" + (System.currentTimeMillis() / 1000 - 946684800L),
                "code", "" + code, "argType", "" + argType, "deviceId", "" + dev, "description", text))
                .encode(b, CommonConstants.STORELIB_BUFFER_OFFSET + CommonConstants.SL_REG_AEN_OUTPUT_T_OFFSET);
        for (OutputStream o : listeners)
            try {
                synchronized (o) {
                    new NetworkDataPacket(CommonConstants.STORELIB_CALLBACK, (byte) 1, 0, c, -1, b).write(o);
                }
            } catch (IOException e) {
                listeners.remove(o);
            }
    }

    /** The controller's own configuration, its drive entries showing the drives' current states. */
    private Map<String, String> config(int c) {
        Map<String, String> m = new LinkedHashMap<>(cfg(c));
        cfg(c).forEach((k, v) -> {
            if (k.matches("array\\.\\d+\\.pd\\.\\d+\\.ref\\.deviceId") && sec.containsKey("pd " + c + " " + v))
                m.put(k.replace("ref.deviceId", "fwState"), sec.get("pd " + c + " " + v).get("fwState"));
        });
        return m;
    }

    private Map<String, String> cfg(int c) {
        return sec.computeIfAbsent("config " + c, k -> new LinkedHashMap<>());
    }

    /** Section keys of the foreign configuration d of controller c (255 = all, where the controller supports it). */
    private List<String> foreign(int c, int d) {
        List<String> f = keys("foreign " + c + " ");
        if (d == 255)
            return num(sec.get("ctrl " + c), "adapterOperations_MR_CTRL_INFO.supportEnhForeignImport") != 0 ? f : List.of();
        return d >= 0 && d < f.size() ? List.of(f.get(d)) : List.of();
    }

    /** The configuration base with the arrays, virtual disks and spares of the foreign sections added. */
    private Map<String, String> merge(Map<String, String> base, List<String> foreign) {
        Map<String, String> m = new LinkedHashMap<>(base);
        for (String name : COUNT.keySet()) {
            List<Map<String, String>> l = list(m, name);
            for (String f : foreign)
                l.addAll(list(sec.get(f), name));
            putList(m, name, l);
        }
        return m;
    }

    /** The virtual disk with target id t as MR_LD_INFO fields. */
    private Map<String, String> ld(int c, int t) {
        for (Map<String, String> l : list(cfg(c), "ld"))
            if (num(l, "properties.ldRef.targetId") == t) {
                Map<String, String> m = new HashMap<>(l);
                l.forEach((k, v) -> m.put("ldConfig." + k, v));
                return m;
            }
        return null;
    }

    private Map<String, String> device(int c, int d) {
        Map<String, String> m = sec.get("pd " + c + " " + d);
        return m != null ? m : sec.get("encl " + c + " " + d);
    }

    private List<String> keys(String prefix) {
        List<String> l = new ArrayList<>();
        for (String k : sec.keySet())
            if (k.startsWith(prefix))
                l.add(k);
        return l;
    }

    private static int id(String key) {
        return Integer.parseInt(key.substring(key.lastIndexOf(' ') + 1));
    }

    private static List<Map<String, String>> list(Map<String, String> m, String name) {
        List<Map<String, String>> l = new ArrayList<>();
        for (int i = 0; i < num(m, COUNT.get(name)); i++)
            l.add(sub(m, name + "." + i + "."));
        return l;
    }

    private static void putList(Map<String, String> m, String name, List<Map<String, String>> l) {
        m.keySet().removeIf(k -> k.startsWith(name + "."));
        m.put(COUNT.get(name), "" + l.size());
        for (int i = 0; i < l.size(); i++)
            for (Map.Entry<String, String> e : l.get(i).entrySet())
                m.put(name + "." + i + "." + e.getKey(), e.getValue());
    }

    private static Map<String, String> sub(Map<String, String> m, String prefix) {
        Map<String, String> r = new LinkedHashMap<>();
        m.forEach((k, v) -> {
            if (k.startsWith(prefix))
                r.put(k.substring(prefix.length()), v);
        });
        return r;
    }

    /** Puts the named fields of s (read with its getters) into m. */
    private static void store(Map<String, String> m, String prefix, Object s, String... names) throws ReflectiveOperationException {
        for (String n : names) {
            Object v = s.getClass().getMethod("get" + n).invoke(s);
            m.put(prefix + n, "" + (v instanceof Character ? (int) (Character) v : v));
        }
    }

    /** A numeric field of a section as the structures read it (0 if absent). */
    private static long num(Map<String, String> m, String k) {
        String s = m == null ? null : m.get(k);
        return s == null ? 0 : StoreLibStructure.number(s);
    }

    private static byte[] ids(List<Integer> ids) {
        Map<String, String> m = new HashMap<>();
        m.put("count", "" + ids.size());
        for (int i = 0; i < ids.size(); i++)
            m.put("ids." + i, "" + (short) (int) ids.get(i));
        return reply(0, new MR_ID_LIST().fromText(m));
    }

    private static byte[] rep(StoreLibStructure s, Map<String, String> m) {
        return m == null ? reply(NOT_FOUND, null) : reply(0, s.fromText(m));
    }

    /** Reply data: the status at 0, the structure from byte 44. */
    private static byte[] reply(int status, StoreLibStructure s) {
        byte[] b = new byte[NetworkDataPacket.STRUCT_OFFSET + (s == null ? 0 : s.getSize())];
        NetworkToJavaConverter.intToByteArray(status, b);
        if (s != null)
            s.encode(b, NetworkDataPacket.STRUCT_OFFSET);
        return b;
    }
}
