package RalviNex;

/**
 * A device object that takes the asynchronous events (AEN) about itself.
 */
public interface AENHandlerInterface {

    /** Reloads what the event (an MR_EVT_DETAIL) changed and notifies the observers. */
    boolean handleAEN(Object eventDetail);
}
