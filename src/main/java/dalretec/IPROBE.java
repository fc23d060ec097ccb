package dalretec;

/**
  * A place to put necessary constants from IPROBE.  Some are likely
  * to never be used, but keeping all here is desireable in any
  * case.
  *
  * @see MessageHandler
  * @see commLink
  */

public final class IPROBE
  {
    // iprobe_defs.h

    public static final int MAJOR_VERSION = 3;  ///< iprobe_defs.h
    public static final int MINOR_VERSION = 0;  ///< iprobe_defs.h
    public static final int SUCCESS = 0;  ///< iprobe_defs.h - Return code.
    public static final int TASK_ACTIVE = -1;  ///< iprobe_defs.h - Return code.
    public static final int TASK_INACTIVE = -2;  ///< iprobe_defs.h - Return code.
    public static final int THREAD_ACTIVE = -3;  ///< iprobe_defs.h - Return code.
    public static final int THREAD_INACTIVE = -4;  ///< iprobe_defs.h - Return code.
    public static final int BAD_ARGUMENT = -5;  ///< iprobe_defs.h - Return code.
    public static final int NOT_SUPPORTED = -6;  ///< iprobe_defs.h - Return code.
    public static final int NO_RESOURCE = -7;  ///< iprobe_defs.h - Return code.
    public static final int NOT_INITIALIZED = -8;  ///< iprobe_defs.h - Return code.
    public static final int SOCKET_ERROR = -9;  ///< iprobe_defs.h - Return code.
    public static final int AMBIGUOUS = -10;  ///< iprobe_defs.h - Return code.
    public static final int NO_PERSONALITY_SUPPORT = -11;  ///< iprobe_defs.h - Return code.
    public static final int BAD_ACCESS = -12;  ///< iprobe_defs.h - Return code.
    public static final int INTERNAL_ERROR = -13;  ///< iprobe_defs.h - Return code.
    public static final int NOTHING_AVAILABLE = -14;  ///< iprobe_defs.h - Return code.
    public static final int BREAKPOINT_MAY_BE_LOST = -15;  ///< iprobe_defs.h - Return code.
    public static final int CLASS_ALREADY_LOADED = -16;  ///< iprobe_defs.h - Return code.
    public static final int LAST_ERROR = -16;   ///< iprobe_defs.h - Return code.
    
    public static final int MAX_TASK_NAME_LENGTH = 256;  ///< iprobe_defs.h
    public static final int MAX_TASK_PATH_LENGTH = 256;  ///< iprobe_defs.h
    public static final int EVENT_TASK_END = 0;  ///< iprobe_defs.h - Task end event.
    public static final int EVENT_TASK_STOPPED = 1;  ///< iprobe_defs.h - Task stopped event.
    public static final int EVENT_THREAD_BEGIN = 2;  ///< iprobe_defs.h - Thread begin event.
    public static final int EVENT_THREAD_END = 3;  ///< iprobe_defs.h - Thread end event.
    public static final int EVENT_STEP = 4;  ///< iprobe_defs.h - Single-step completed event.
    public static final int EVENT_BREAKPOINT = 5;  ///< iprobe_defs.h - Breakpoint event.
    public static final int EVENT_WATCHPOINT = 6;  ///< iprobe_defs.h - Watchpoint event.
    public static final int EVENT_FAULT = 7;  ///< iprobe_defs.h - Fault event.
    public static final int EVENT_MODULE_LOADED = 8;  ///< iprobe_defs.h - Module loaded event.
    public static final int EVENT_MODULE_UNLOADED = 9;  ///< iprobe_defs.h - Module unloaded event.
    public static final int EVENT_CHILD_SPAWNED = 10;  ///< iprobe_defs.h - Child spawned event.
    public static final int EVENT_PERSONALITY_EXCEPTION = 11;  ///< iprobe_defs.h - Personality exception event.
    public static final int EVENT_MESSAGE_ENQUEUED = 12;  ///< iprobe_defs.h - New message event.
    public static final int EVENT_CONSOLE_MSG_ENQUEUED = 13;  ///< iprobe_defs.h - New console message event.
    
    public static final String [] EVENT_NAMES = {
      "TASK_END", "TASK_STOPPED", "THREAD_BEGIN", "THREAD_END", "STEP", "BREAKPOINT",
      "WATCHPOINT", "FAULT", "MODULE_LOADED", "MODULE_UNLOADED", "CHILD_SPAWNED", "PERSONALITY_EXCEPTION",
      "MESSAGE_ENQUEUED", "CONSOLE_MSG_ENQUEUED" };
    public static final int FAULT_UNKNOWN = 0;  ///< iprobe_defs.h - Fault code.  Not sure how this will evolve.
    public static final int FAULT_BAD_ACCESS = 1;  ///< iprobe_defs.h - Fault code.  Not sure how this will evolve.
    public static final int FAULT_BAD_ACCESS_ADDRESS_UNKNOWN = 2;  ///< iprobe_defs.h - Fault code.  Not sure how this will evolve.
    public static final int FAULT_ARITHMETIC = 3;  ///< iprobe_defs.h - Fault code.  Not sure how this will evolve.
    public static final int FAULT_BAD_INSTRUCTION = 4;  ///< iprobe_defs.h - Fault code.  Not sure how this will evolve.
  
    public static final int MAX_DATA_BYTES = 4096;  ///< iprobe_defs.h
    public static final int STRING_LENGTH = 1024;  ///< iprobe_defs.h
    public static final int WORDSIZE = 4;  ///< iprobe_defs.h
 
    // Constants from iprobe_private.h, except for internal defs

    public static final int PRIVATE_ATTACH_BY_HANDLE = 0;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_ATTACH_BY_NAME = 1;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_DETACH = 2;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_DISCARD_AND_DETACH = 3;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_LAUNCH_THEN_ATTACH = 4;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_READ_ALL_GPRS = 5;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_READ_ALL_SPRS = 6;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_READ_DATA = 7;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_READ_FLOAT_STATE = 8;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_READ_GPR = 9;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_READ_SPR = 10;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_REQUEST_MACHINE_STATE = 11;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_REQUEST_MACHINE_TYPE = 12;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_REQUEST_THREADS = 13;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_WRITE_ALL_GPRS = 14;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_WRITE_DATA = 15;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_WRITE_FLOAT_STATE = 16;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_WRITE_GPR = 17;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_WRITE_SPR = 18;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_CLEAR_BREAKPOINTS = 19;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_CLEAR_WATCHPOINT = 20;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_DISCARD_AND_TERMINATE_TASK = 21;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_FREEZE_THREAD = 22;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_HALT_TASK = 23;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_QUERY_EVENT = 24;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_QUERY_ALL_EVENTS = 25;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_RESUME = 26;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_SET_BREAKPOINTS = 27;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_SET_WATCHPOINT = 28;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_STEP_THREAD = 29;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_TERMINATE_TASK = 30;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_TERMINATE_THREAD = 31;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_THAW_THREAD = 32;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_WAIT_FOR_EVENT = 33;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_REQUEST_MODULE_INFO = 34;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_REQUEST_MODULES = 35;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_REQUEST_SEGMENTS = 36;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_REQUEST_TASK_INFO = 37;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_CALL_FUNCTION = 38;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_REQUEST_MESSAGE = 39;  ///< iprobe_private.h - Private function code.
    public static final int PRIVATE_REQUEST_PASSTHROUGH = 40;  ///< iprobe_private.h - Private function code.
    
    public static final int PRIVATE_VERSION = 41;  ///< iprobe_private.h - Private function code.
 
  }
