package RalviNex.LibraryAPI.StoreLib;

/** Progress of one running operation. */
public class MR_PROGRESS extends StoreLibStructure {
    private char progress; // 0 = not running, 0xFFFF = done
    private char elapsedSecs;

    public MR_PROGRESS() { }

    protected void fields(Codec c) {
        progress = c.u16("progress", progress);
        elapsedSecs = c.u16("elapsedSecs", elapsedSecs);
    }

    public char getprogress() { return progress; }
    public char getelapsedSecs() { return elapsedSecs; }

    /** Estimated seconds left, from the rate so far. */
    public int getEstimatedSecs() {
        return progress == 0 ? 0 : (int) ((long) elapsedSecs * (0xFFFF - progress) / progress);
    }
}
