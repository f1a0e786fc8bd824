package RalviNex.SASAdapter;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_CAPACITY_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_DESIGN_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.Operations.OperationDetails;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.util.Observable;

/**
 * SASBatteryBackUp - Contains BBU related information and operations.
 */
public class SASBatteryBackUp
    extends Observable
    implements ISASObject,AENHandlerInterface {
  /**
   * Set once in the constructor; parent() returns it and every agent request goes through it.
   */
  private SASAdapter sasAdapter;
  /** CapacityInfo for BBU */
  private MR_BBU_CAPACITY_INFO mrBBUCapacityInfo;
  /** Design info for BBU */
  private MR_BBU_DESIGN_INFO mrBBUDesignInfo;
  /** BBU properties */
  private MR_BBU_PROPERTIES mrBBUProperties;
  /** BBU Status info */
  private MR_BBU_STATUS mrBBUStatusInfo;

  /*
   * The following are the values that are used internally to indicate
   * whether the BBU is auto learn enabled or disabled.
   */
  private static final byte MR_BBU_AUTO_LEARN_AUTO = (byte)0;
  private static final byte MR_BBU_AUTO_LEARN_DISABLED = (byte)1;
  private static final byte MR_BBU_AUTO_LEARN_WARN = (byte)2;

  /**
   * Constructor
   * @param ctrlAdapter - Controller, to which the BBU is associated.
   * @throws VKNotRespondingException
   * @throws VKOperationFailedException
   */
  public SASBatteryBackUp(SASAdapter ctrlAdapter) throws
      VKNotRespondingException, VKOperationFailedException {
    // This must be assigned before refresh(), which sends its requests through parent().
    // Construction therefore fails with the first query that fails.
    sasAdapter = ctrlAdapter;
    refresh();
  }

  /**
  * @param op Operation : The specified operation is fired on the device.
  * @throws VKOperationFailedException On failure during execution of operation
  * @throws VKInvalidOperationException Specified operation not valid for the device
  * @throws VKNotRespondingException Controller is not responding
  * @return int : Result of the operation.
  */
  @Override
  public int fireOperation(OperationDetails op)throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException

  {
    // result of the operation
    int result = 0;
    // Each reply starts with an int status, and the decoded structure begins at byte offset 44.
    // Status 0 is success and any other value throws below. An unknown opcode sends nothing and
    // returns 0.
    byte dataBuffer[];
    switch( op.getOpcode() )
    {
      case 0:
        // get status
        dataBuffer = ( ( SASAdapter )parent()).storeLibOperation(
            SASAdapter.CMD_BBU, 64, null, op).getDataBuffer();
        result = NetworkToJavaConverter.byteArrayToInt(dataBuffer);
        // A status of 1 leaves the parameter untouched. Any other nonzero status still decodes the
        // buffer before the throw below.
        if( result != 1 )
          op.setParameter( new MR_BBU_STATUS(dataBuffer, NetworkDataPacket.STRUCT_OFFSET) );
        break;
      case 1:
        // get capacity info
        dataBuffer = ( ( SASAdapter )parent()).storeLibOperation(
            SASAdapter.CMD_BBU, 48, null, op).getDataBuffer();
        result = NetworkToJavaConverter.byteArrayToInt(dataBuffer);
        if( result != 1 )
          op.setParameter( new MR_BBU_CAPACITY_INFO(dataBuffer, NetworkDataPacket.STRUCT_OFFSET) );
        break;
      case 2:
        // get design info
        dataBuffer = ( ( SASAdapter )parent()).storeLibOperation(
            SASAdapter.CMD_BBU, 64, null, op).getDataBuffer();
        result = NetworkToJavaConverter.byteArrayToInt(dataBuffer);
        if( result != 1 )
          op.setParameter( new MR_BBU_DESIGN_INFO(dataBuffer, NetworkDataPacket.STRUCT_OFFSET) );
        break;
      case 3:
        // get fw status
        dataBuffer = ( ( SASAdapter )parent()).storeLibOperation(
            SASAdapter.CMD_BBU, 48, null, op).getDataBuffer();
        result = NetworkToJavaConverter.byteArrayToInt(dataBuffer);
        if( result != 1 )
          op.setParameter( new MR_BBU_FW_STATUS(dataBuffer, NetworkDataPacket.STRUCT_OFFSET) );
        break;
      case 4:
        // get properties
        dataBuffer = ( ( SASAdapter )parent()).storeLibOperation(
            SASAdapter.CMD_BBU, 32, null, op).getDataBuffer();
        result = NetworkToJavaConverter.byteArrayToInt(dataBuffer);
        if( result != 1 )
          op.setParameter( new MR_BBU_PROPERTIES(dataBuffer, NetworkDataPacket.STRUCT_OFFSET) );
        break;
      // The parameter must be an MR_BBU_PROPERTIES. Null fails with NullPointerException and any
      // other type with ClassCastException before anything is sent.
      case 5:
        // put properties
        result = NetworkToJavaConverter.byteArrayToInt((
            (SASAdapter)parent()).storeLibOperation(SASAdapter.CMD_BBU,
            32,
            ((MR_BBU_PROPERTIES)op.getParam()).getByteArray(),op).getDataBuffer());

        break;
      // Relearn sends no data and sets no parameter; only the returned status matters.
      case 6:
        // request relearn
        result = NetworkToJavaConverter.byteArrayToInt(
            ( (SASAdapter)parent()).storeLibOperation(
            SASAdapter.CMD_BBU, 48, null,op).getDataBuffer());

        break;
      default:
        break;
    }
    if( result != 0 )
    {

      // The exception carries the parameter only when it is an MR_BBU_FW_STATUS. For opcode 3 that
      // holds whenever the status is not 1.
      Object errorInfo = op.getParam();
      if(errorInfo instanceof MR_BBU_FW_STATUS)
        throw new VKOperationFailedException(result, errorInfo );
      else
        throw new VKOperationFailedException(result);
    }
    return result;
  }

  @Override
  public short getID() {
    return 0;
  }

  @Override
  public short getSeqNum() {
    return 0;
  }

  @Override
  public long getSize() {
    return 0;
  }

  @Override
  public short getState() {
    return 0;
  }

  @Override
  public boolean isOperationAllowed(int operation) throws IllegalArgumentException
  {
    boolean retVal = true;
    switch(operation) {
      // Opcode 3 is judged from the values cached by the last refresh, not from a fresh query.
      // Any exception, including a missing cached object, answers false.
      case 3:
        try

        {
          // not allowed when the auto learn mode is auto
          if( mrBBUProperties.getautoLearnMode() == MR_BBU_AUTO_LEARN_AUTO )
            // set the return value to false
            retVal = false;
          else
          {
            // get the status
            int fwStatus = mrBBUStatusInfo.getfwStatus();
            if( ( fwStatus & 0x40 ) != 0 )
              // set the return value to false
              retVal = false;
          }
        }
        catch(Exception e){
          // Exception has occured.
          e.printStackTrace();
          retVal = false;
        }
        break;
      // Opcode 6 and every other value are always allowed.
      case 6:
      default:
        retVal = true;
    }
    return retVal;
  }

  @Override
  public ISASObject next() {
    return null;
  }

  @Override
  public void notifyMethod(Object object) {
  }

  @Override
  public ISASObject parent() {
    return sasAdapter;
  }

  @Override
  public ISASObject previous() {
    return null;
  }

  @Override
  public int processCommand(NetworkDataPacket commandPckt) throws IOException,
      VKInvalidOperationException, VivaldiFrameworkProtocolErrorException {
    return 0;
  }

  @Override
  public boolean refresh() throws VKNotRespondingException,
      VKOperationFailedException {
    createInformation();
    // This always returns false, whether or not the cached values changed; failures arrive only as
    // exceptions.
    return false;
  }

  /**
   * Issues the relative operations on SASAdapter to get the information about
   * the BBU associated with the controller.
   * @throws VKNotRespondingException
   * @throws VKOperationFailedException
   */
  private void createInformation()throws VKNotRespondingException,
      VKOperationFailedException {
    // The fields are assigned one by one, so a failure part way leaves the earlier ones refreshed
    // and the rest from the previous pass. VKInvalidOperationException is reported as
    // VKOperationFailedException with code 4096.
    try {
      mrBBUCapacityInfo = getCapacityInfo();
      mrBBUDesignInfo = getDesignInfo();
      mrBBUProperties = getProperties();
      mrBBUStatusInfo = getStatus();
    }
    catch (VKInvalidOperationException ex) {
      throw new VKOperationFailedException(4096);
    }
  }

  /**
   * Gets the capacity information for the BBU associated with
   * the controller.
   * @return The capacity information about the BBU.
   * @throws VKOperationFailedException
   * @throws VKInvalidOperationException
   * @throws VKNotRespondingException
   */
  private MR_BBU_CAPACITY_INFO getCapacityInfo()throws
      VKOperationFailedException, VKInvalidOperationException,
      VKNotRespondingException {
    // create operation
    OperationDetails op = new OperationDetails(1, null);
    // fire operation to get data from agent
    fireOperation(op);
    // fireOperation returns only on status 0, and then the parameter holds the decoded reply, so
    // this cast sees the decoded object.
    return (MR_BBU_CAPACITY_INFO)op.getParam();
  }

  /**
   * Gets the design information of the BBU associated with the controller.
   * @return The design information about the BBU.
   * @throws VKOperationFailedException
   * @throws VKInvalidOperationException
   * @throws VKNotRespondingException
   */
  private MR_BBU_DESIGN_INFO getDesignInfo()throws VKOperationFailedException,
      VKInvalidOperationException, VKNotRespondingException {
    // create operation
    OperationDetails op = new OperationDetails(2, null);
    // fire operation to get data from agent
    fireOperation(op);
    return (MR_BBU_DESIGN_INFO)op.getParam();
  }

  /**
   * Gets the properties of the BBU associated with the controller.
   * @return The properties of the BBU.
   * @throws VKOperationFailedException
   * @throws VKInvalidOperationException
   * @throws VKNotRespondingException
   */
  private MR_BBU_PROPERTIES getProperties()throws VKOperationFailedException,
      VKInvalidOperationException, VKNotRespondingException {
    // create operation
    OperationDetails op = new OperationDetails(4, null);
    // fire operation to get data from agent
    fireOperation(op);
    return (MR_BBU_PROPERTIES)op.getParam();
  }

  /**
   * Gets the status information of the BBU associated with the controller.
   * @return The status information of the BBU.
   * @throws VKOperationFailedException
   * @throws VKInvalidOperationException
   * @throws VKNotRespondingException
   */
  private MR_BBU_STATUS getStatus()throws VKOperationFailedException,
      VKInvalidOperationException, VKNotRespondingException {
    // create operation
    OperationDetails op = new OperationDetails(0, null);
    // fire operation to get data from agent
    fireOperation(op);
    return (MR_BBU_STATUS)op.getParam();
  }

  /**
   * Sets the properties of the BBU associated with the controller.
   * @param prop The properties of the BBU.
   * @throws VKOperationFailedException
   * @throws VKInvalidOperationException
   * @throws VKNotRespondingException
   */
  public void setProperties(MR_BBU_PROPERTIES prop) throws
      VKOperationFailedException, VKInvalidOperationException,
      VKNotRespondingException {
    // create the operation
    OperationDetails op = new OperationDetails(5, prop);
    // fire operation to set the BBU properties
    fireOperation(op);
  }

  /**
   * Gets the information about the BBU, including capacity, design info,
   * properties and status information about the BBU.
   * @return The information object encapsulating all the information about
   *         the BBU.
   */
  public SASBBUInformation getInformation() {
    // Built from cached values without querying the agent. A setProperties call is not reflected
    // here until refresh or an AEN reloads the cache.
    return new SASBBUInformation(mrBBUCapacityInfo, mrBBUDesignInfo,
                                 mrBBUProperties, mrBBUStatusInfo);
  }

  /**
   * Handles the AEN generated for the device.
   * @return The result of the processing of the AEN.
   * @param object - Detail of the AEN generated.
   */
  @Override
  public boolean handleAEN(Object object) {
    // The object must be an MR_EVT_DETAIL, otherwise a ClassCastException is thrown. The notify
    // code ORs argType into 0x102000; for example, argType 0x5 gives 0x102005.
    MR_EVT_DETAIL eventDetail = (MR_EVT_DETAIL)object;
    NotifyObject notifyObject = new NotifyObject(0x102000 |
        eventDetail.getargType(),eventDetail);
    try
    {
      // Observers are notified even when this reload fails, so they may see stale or partly
      // refreshed values.
      createInformation();
    }
    catch(Exception e) {
      // if error occurs when getting information then dont do anything
      // print the exception just to trace.
      e.printStackTrace();
    }
    // for AEN notifications, notify all the observers about the change
    setChanged();
    notifyObservers(notifyObject);
    // Always reports false, regardless of whether the reload succeeded.
    return false;
  }
}
