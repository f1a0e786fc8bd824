package GUIHelper;

/**
 * Progress of the operation running on a device; opCode and abortOpCode are -1 when there is none.
 */
public class ProgressInfo {
	public int value;
	public String text;
	public int opCode;
	public int abortOpCode;
	public int elapsedSecs;
	public int estimatedSecs;
}
