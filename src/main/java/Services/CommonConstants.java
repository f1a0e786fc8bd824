package Services;

/**
 * CommonConstants contains all the type of common static members which are used in both client and server side
 */
public interface CommonConstants {
    /**
     * framework version
     */
    String FRAMEWORK_VERSION = "2.05";
    /**
     * specifies request type as shutdown
     */
    int REQUEST_TYPE_SHUTDOWN = 1;
    /**
     * specifies request type as client passthrough
     */
    int REQUEST_TYPE_CLIENT_PASSTHROUGH = 2;
    /**
     * specifies request type as logged in client passthrough
     */
    int REQUEST_TYPE_LOGGED_IN_CLIENT_PASSTHROUGH = 4;
    /**
     * specifies request type as framework
     */
    int REQUEST_TYPE_FRAMEWORK = 0x100;
    /**
     * specifies client to register
     */
    int CLIENT_REGISTER = 0x101;
    /**
     * specifies client to unregister
     */
    int CLIENT_UNREGISTER = 0x102;
    /**
     * returns the plugin list
     */
    int GET_ALL_PLUGINS = 0x103;
    /**
     * returns the client list
     */
    int GET_CLIENTS = 0x104;
    /**
     * client request for full access
     */
    int REQ_FULL_ACCESS = 0x105;
    /**
     * return the framework list
     */
    int GET_FRAMEWORK_LIST = 0x106;
    /**
     * returns the plugins
     */
    int GET_SPECIFIC_PLUGINS = 0x107;
    /**
     * returns the port number which is free
     */
    int GET_A_FREE_PORT = 0x108;
    /**
     * returns the framework version number
     */
    int GET_FRAMEWORK_VERSION = 0x109;
    /**
     * client request for view access
     */
    int REQ_VIEW_ACCESS = 0x10A;
    /**
     * client request for framework polling
     */
    int REQ_POLL_FRAMEWORK = 0x10B;
    /**
     * poll the framework from remote client
     */
    int REMOTE_CLIENT_REGISTER = 0x10C;
    /**
     * described the request type of client
     */
    int REQUEST_TYPE_CLIENT_CALL = 0x1000;
    /**
     * checks if full access is required or not
     */
    int CHECK_IF_FULL_ACCESS_STILL_REQUIRED = 0x1001;
    /**
     * store library call back request
     */
    int STORELIB_CALLBACK = 0x1002;
    /**
     * plugin logger call back request
     */
    int PLUGIN_LOGGER_CALLBACK = 0x1003;
    /**
     * whenver a  protocol error is send back from server
     */
    int FRAMEWORK_PROTOCOL_ERROR = 1;
    /**
     * when client validation fails at server end
     */
    int FRAMEWORK_PROTOCOL_CLIENT_VALIDATION_ERROR = 2;
    /**
     * WWNseperator
     */
    String WWNSeperator = ":";
    /**
     * IPSeperator constant
     */
    String IPSeperator = ".";
    /**
     * major number for core plugins
     */
    int MAJOR_NUMBER_CORE = 0;
    /**
     * minor numbers for authentication
     */
    int MINOR_NUMBER_AUTHENTICATE = 1;
    /**
     * minor numbers for netwrk capability
     */
    int MINOR_NUMBER_NETWORK_CAPABILITY = 2;
    /**
     * minor numbers for log read write service
     */
    int MINOR_NUMBER_LOG_READ_WRITE_SERVICE = 3;
    /**
     * minor numbers for system information
     */
    int MINOR_NUMBER_SYS_INFO = 4;
    /**
     * minor numbers for scheduler in remote server
     */
    int MINOR_NUMBER_SCHEDULER = 5;
    
    // Storage API additions
    /**
     * major number for storage api
     */
    int MAJOR_NUMBER_STORAGE_API = 1;
    /**
     * minor numbers for megalib
     */
    int MINOR_NUMBER_MEGALIB = 1;
    /**
     * minor numbers for storelib
     */
    int MINOR_NUMBER_STORELIB = 2;
    /**
     * minor numbers for storelib IR
     */
    int MINOR_NUMBER_STORELIBIR = 3;
    /**
     * Package name for plugins
     */
    String PLUGIN_PACKAGE = "plugins.";
    /**
     * storelib system command type
     */
    int STORELIB_SL_SYSTEM_CMD_TYPE = 0;
    /**
     * AEN for register for events
     */
    int STORELIB_SL_REGISTER_AEN = 1;
    /**
     * AEN for unregister for events
     */
    int STORELIB_SL_UNREGISTER_AEN = 2;
    /**
     * Err code for success
     */
    int SL_SUCCESS = 0;
    /**
     * byte offset in buffer
     */
    int STORELIB_BUFFER_OFFSET = 0x4;
    /**
     * Byte offset, 0x6C (108), used alongside STORELIB_BUFFER_OFFSET when reading buffers for the
     * AEN register calls.
     */
    int SL_REG_AEN_OUTPUT_T_OFFSET = 0x6C;
    /**
     * Size in bytes of one event-detail record, 0x10C (268), so record n starts n * 268 bytes past
     * its base offset.
     */
    int SL_EVENT_DETAIL_T_SIZE = 0x10C;
    
    // constants for authentication
    /** code used to authenticate user name */
    short AUTHENTICATE_USER = 1;
    /** code used to generate pass key */
    short GENERATE_PASS_KEY = 2;
    /** code used to compare pass key */
    short VALIDATE_PASS_KEY = 3;
    /** code used to log event */
    int LOG_EVENT = 1;
    /** code used to get event as a string array */
    int GET_LOG_EVENT_AS_STRING_ARRAY = 2;
    /** code used to register for new log call */
    int REGISTER_FOR_NEW_LOG = 3;
    /** code used to clear log */
    int CLEAR_LOG = 4;
    /** code used to log events remotely */
    int LOG_EVENT_REMOTELY = 5;
    /** code used to unregister for new log */
    int UNREGISTER_FOR_NEW_LOG = 6;
    
    // constants for system info
    /** code used to get system information */
    int GET_SYSTEM_INFORMATION = 1;
    
    // constants for scheduler
    int SCHEDULE_OPERATION = 1;
    /**
     * Scheduler operation codes run from 1 to 6 with no gaps. The same values are reused by the
     * log, system info and authentication groups, so a code alone does not say which service it is
     * for.
     */
    int GET_SCHEDULER_LOG = 2;
    int CLEAR_SCHEDULER_LOG = 3;
    int GET_SCHEDULED_OPERATIONS = 4;
    int CLEAR_SCHEDULED_OPERATIONS = 5;
    int GET_SERVER_TIME = 6;
    
    //Plugin event success and failure codes
    int GENERIC_SUCCESS = 0;
    /**
     * Any non-zero code is a failure. Success is 0, the same value as SL_SUCCESS.
     */
    int GENERIC_FAILURE = 1;
    
    /**
     * UNKNOWN_SYSTEM is 0, so a bit mask cannot test for it and it needs an equality check.
     */
    byte UNKNOWN_SYSTEM = 0x00;
    /**
     * The two non-zero system types are separate single bits (0x08 and 0x04), so each can be
     * tested on its own with a bit mask.
     */
    byte DELL_SC_SERVER = 0x08;
    byte DELL_WORKSTATION = 0x04;
    
    /**
     * OEM identifiers are plain distinct int values, not bit flags.
     */
    int OEM_BASE = 71244;
    int OEM_DELL = 2561;
    int OEM_INTEL = 98761;
}
