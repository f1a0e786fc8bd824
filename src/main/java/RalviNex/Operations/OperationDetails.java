package RalviNex.Operations;

/**
 *  The class holds the command and details about it.
 *
 */

public class OperationDetails {
  /** the operation code */
  private int opcode;
  /** the operation name */
  private String name;
  /** details about the operation */
  private String description;
  /** the parameter for the operation*/
  private Object parameter;
  /** mnemonics equivalent for the command */
  private char mnemonics;
  /** specifies if the operation is enabled or not */
  private boolean bEnable = true;

  /**
   * constructor
   * @param opcode - command code
   * @param name - name of the command
   * @param description - description of the command
   * @param param - the parameter for the operation
   */
  public OperationDetails(int opcode,String name,String description,Object param) {
      // The parameter works both ways: fireOperation in the adapter objects replaces it with the
      // decoded reply, so read it back with getParam after the call.
      this.opcode = opcode;
      this.name = name;
      this.description = description;
      this.parameter = param;
  }

  /**
   * constructor
   * @param opcode - the opcode associated with the operation
   * @param param - The parameter associated with the operation
   */
  public OperationDetails(int opcode,Object param) {
    // Name and description become empty strings rather than null, so objects built here need no
    // null check on getName or getDescription.
    this(opcode,"","",param);
  }

  /**
   * Sets the operation code.
   * @param opcode - The operation code associated with the operation.
   */
  public void setOpcode(int opcode) {
      this.opcode = opcode;
  }

  /**
   * Sets the description associated with the operation.
   * @param description - The description for the operation.
   */
  public void setDescription(String description) {
      this.description = description;
  }

  /**
   * Sets the operation name.
   * @param name - The name associated with the operation.
   */
  public void setName(String name) {
      this.name = name;
  }

  /**
   * Gets the operation name.
   * @return The operation name.
   */
  public String getName() {
      return name;
  }

  /**
   * Gets the operation description.
   * @return The operation description.
   */
  public String getDescription() {
      return description;
  }

  /**
   * Gets the operation code.
   * @return The operation code.
   */
  public int getOpcode() {
      return opcode;
  }

  /**
   * Gets the parameter for the operation.
   * @return The parameter associated with the operation.
   */
  public Object getParam() {
      return parameter;
  }

  /**
   * Sets the parameter for the operation.
   * @param param The parameter associated with the operation.
   */
  public void setParameter(Object param)
  {
    this.parameter = param;
  }

  /**
   * Sets the mnemonics equivalent for the command that was executed.
   * @param mnemonics - the mnemonics equivalent for the command.
   */
  public void setMnemonics(char mnemonics) {
      // Until this is called, the mnemonic holds the char default of zero.
      this.mnemonics = mnemonics;
  }

  /**
   * Gets the mnemonics equivalent for command.
   * @return The mnemonics equivalent for command.
   */
  public char getMnemonics() {
    return mnemonics;
  }

  /**
   * Checks if the operation is enabled or disabled.
   * @return True  - if the operation is enabled.
   *         False - if the operation is disabled.
   */
  public boolean getEnabled()
  {
    // Operations start enabled; this class only stores the flag and never reads it itself.
    return bEnable;
  }

  /**
   * Sets the operation to be enabled or disabled.
   * @param bEnable - set <code>true</code> to enable this operation.
   *                - set <code>false</code> to disable this operation.
   */
  public void setEnabled(boolean bEnable){
    this.bEnable = bEnable;
  }

}
