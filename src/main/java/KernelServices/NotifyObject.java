package KernelServices;

/**
 * What an observed device object passes to its observers: a notify code (0x102000 + event code
 * for events) and its detail, usually the MR_EVT_DETAIL.
 */
public class NotifyObject {
    private final int notifyCode;
    private final Object notifyObject;

    public NotifyObject(int notifyCode, Object notifyObject) {
        this.notifyCode = notifyCode;
        this.notifyObject = notifyObject;
    }

    public int getNotifyCode() {
        return notifyCode;
    }

    public Object getNotifyObject() {
        return notifyObject;
    }
}
