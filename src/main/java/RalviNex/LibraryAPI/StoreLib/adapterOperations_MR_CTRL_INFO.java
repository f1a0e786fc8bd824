/*
 * Holds ten capability bytes of a controller, each passed through the codec as u8 and kept in a
 * char. SASAdapter.isOperationAllowed reads the rates. patrolRate gates opcodes 16 to 18, ccRate
 * gates the two consistency-check opcodes, and opcode 2 needs at least one of the five rates to be
 * non-zero.
 */
package RalviNex.LibraryAPI.StoreLib;

/** Capability flags of a controller (non-zero = supported). */
public class adapterOperations_MR_CTRL_INFO extends StoreLibStructure {
    private char rbldRate;
    private char ccRate;
    private char bgiRate;
    private char reconRate;
    private char patrolRate;
    private char globalHotSpares;
    private char dedicatedHotSpares;
    private char supportEnclEnumeration;
    private char supportEnhForeignImport;
    private char SupportMoreThan8Phys;

    public adapterOperations_MR_CTRL_INFO() { }

    /**
     * Each call hands the codec the field's current value, and its result replaces the field. The
     * order of these calls is therefore the order in which the codec takes the fields.
     */
    protected void fields(Codec c) {
        rbldRate = c.u8("rbldRate", rbldRate);
        ccRate = c.u8("ccRate", ccRate);
        bgiRate = c.u8("bgiRate", bgiRate);
        reconRate = c.u8("reconRate", reconRate);
        patrolRate = c.u8("patrolRate", patrolRate);
        globalHotSpares = c.u8("globalHotSpares", globalHotSpares);
        dedicatedHotSpares = c.u8("dedicatedHotSpares", dedicatedHotSpares);
        supportEnclEnumeration = c.u8("supportEnclEnumeration", supportEnclEnumeration);
        supportEnhForeignImport = c.u8("supportEnhForeignImport", supportEnhForeignImport);
        SupportMoreThan8Phys = c.u8("SupportMoreThan8Phys", SupportMoreThan8Phys);
    }

    public char getrbldRate() { return rbldRate; }
    public char getccRate() { return ccRate; }
    public char getbgiRate() { return bgiRate; }
    public char getreconRate() { return reconRate; }
    /**
     * Read on its own by isOperationAllowed for the patrol-read opcodes 16 to 18.
     */
    public char getpatrolRate() { return patrolRate; }
    public char getglobalHotSpares() { return globalHotSpares; }
    public char getdedicatedHotSpares() { return dedicatedHotSpares; }
    public char getsupportEnclEnumeration() { return supportEnclEnumeration; }
    public char getsupportEnhForeignImport() { return supportEnhForeignImport; }
    public char getSupportMoreThan8Phys() { return SupportMoreThan8Phys; }
}
