package dalretec;

import com.sun.jdi.Bootstrap;
import com.sun.jdi.ClassType;
import com.sun.jdi.Location;
import com.sun.jdi.Method;
import com.sun.jdi.Mirror;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.VirtualMachineManager;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.LaunchingConnector;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventIterator;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.ExceptionEvent;
import com.sun.jdi.event.MethodEntryEvent;
import com.sun.jdi.event.MethodExitEvent;
import com.sun.jdi.event.StepEvent;
import com.sun.jdi.event.ThreadDeathEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.event.VMStartEvent;
import com.sun.jdi.event.WatchpointEvent;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.ExceptionRequest;
import com.sun.jdi.request.StepRequest;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import renravex.ExpressionEvaluator;

public class dalretec_2
  implements EventNotifier
{
  boolean want_to_step = false;
  boolean vm_connected = false;
  boolean first_pass = true;
  boolean forced_class_load_issued = false;

  public commLink    cl;
  public outputBuffer ob;
  public inputBuffer  ib;
  public String      args[];
  public String      launched_app = null;

  public master_module_list mml;
  public master_thread_list mtl;

  public eventQueue       eq;
  public ConsoleMessageQueue cmq;
  public boolean          running;

  // ordinal types for kinds of resume 
  //
  public int resume_type;
  public static final int RESUME_RUN     = 0;
  public static final int RESUME_CONT    = 1;
  public static final int RESUME_RESUME  = 2;

  public boolean	 inStep;
  public ExpressionEvaluator ee;
  public boolean          defunct;

  /**
   * Counter shared by all instances.
   */
  public static int skipped_thd_death_event = 0;

  // Synchronization lock.
  //
  public Object inCall;

  // For halt code.
  //
  public boolean alreadyHalted;

  // Should we terminate the connection?
  //
  public boolean done;

  // Whether or not an exception filter has ever been set.
  //
  public static boolean 	exceptionMasksSet = false;

  public Connector connector = null;
  public Map connArgs = null;
  public Process process = null;
  public VirtualMachine vm = null;

  public static String exceptionNames[] = 
		{ "java.lang.AbstractMethodError",		// user
		  "java.lang.ArithmeticException",		// user
		  "java.lang.ArrayIndexOutOfBoundsException",	// user
		  "java.lang.ArrayStoreException",		// user
		  "java.awt.AWTError",				// user
		  "java.awt.AWTException",			// user
		  "java.lang.ClassCastException",		// user
		  "java.lang.ClassCircularityError",		// user
		  "java.lang.ClassFormatError",			// user
		  "java.lang.ClassNotFoundException",		// user
		  "java.lang.CloneNotSupportedException",	// user
		  "java.util.EmptyStackException",		// user
		  "java.io.EOFException",			// user
		  "java.lang.Error",				// user
		  "java.lang.Exception",			// user
		  "java.io.FileNotFoundException",		// user
		  "java.lang.IllegalAccessError",		// user
		  "java.lang.IllegalAccessException",		// user
		  "java.lang.IllegalArgumentException",		// user
		  "java.lang.IllegalMonitorStateException",	// user
		  "java.lang.IllegalThreadStateException",	// user
		  "java.lang.IncompatibleClassChangeError",	// user
		  "java.lang.IndexOutOfBoundsException",	// user
		  "java.lang.InstantiationError",		// user
		  "java.lang.InstantiationException",		// user
		  "java.lang.InternalError",			// user		
		  "java.lang.InterruptedException",		// user
		  "java.io.InterruptedIOException",		// user
		  "java.io.IOException",			// user
		  "java.lang.LinkageError",			// user
		  "java.net.MalformedURLException",		// user
		  "java.lang.NegativeArraySizeException",	// user
		  "java.lang.NoClassDefFoundError",		// user
		  "sun.tools.debug.NoSessionException",		// user
		  "java.util.NoSuchElementException",		// user
		  "java.lang.NoSuchFieldError",			// user
		  "sun.tools.debug.NoSuchLineNumberException",	// user
		  "java.lang.NoSuchMethodError",		// user
		  "java.lang.NoSuchMethodException",		// user
		  "java.lang.NullPointerException",		// user
		  "java.lang.NumberFormatException",		// user
		  "java.lang.OutOfMemoryError",			// user
		  "java.net.ProtocolException",			// user
		  "java.lang.RuntimeException",			// user
		  "java.lang.SecurityException",		// user
		  "java.net.SocketException",			// user
		  "java.lang.StackOverflowError",		// user
		  "java.lang.StringIndexOutOfBoundsException",	// user
		  "java.lang.ThreadDeath",			// user
		  "java.lang.UnknownError",			// user
		  "java.net.UnknownHostException",		// user
		  "java.net.UnknownServiceException",		// user
		  "java.lang.UnsatisfiedLinkError",		// user
		  "User-defined exception",			// user
		  "java.io.UTFDataFormatException",		// user
		  "java.lang.VerifyError" };			// user

  /**
   * One mask per exceptionNames entry, indexed the same way. 1 means catch. newExceptionMasks
   * holds the incoming values for comparison.
   */
  public static int  exceptionMasks[] = 
                new int[exceptionNames.length];
  public static int  newExceptionMasks[] = 
                new int[exceptionNames.length];
  /**
   * Index of the "User-defined exception" entry, which has no class of its own.
   */
  public static final int  USER_DEF_EXCP  = 53;
  /**
   * Added to a table index when an exception event is reported.
   */
  public static final int  ICAT_BIAS      = 32;
  /**
   * Number of leading ints in a call-46 request that are read and ignored.
   */
  public static final int  C_EXCPS	  = 23;

        // Holds onto list of deferred breakpoints.
        //
        public int        def_bp_handle[] = { 0 };
        /**
         * Deferred breakpoints: module handle and line, filled from def_bp_index 0 upward. Each
         * array starts with one entry and grows as set_breakpoints needs.
         */
        public int        def_bp_line[]   = { 0 };
        public int        def_bp_index    = 0;

	public boolean    appLoaded       = false;
	public ExceptionRequest ermain    = null;
	public boolean    launch_failed   = false;
	public List       exceptionRequestSpecs = Collections.synchronizedList(new ArrayList());

  dalretec_2(String args[])
    throws Exception
  {
    // Look for and set up any requested dalretec debugging.
    //
    boolean verbose = false;
    boolean listen  = true;
    // args[0] names the link for commLink. args[1] is the trace option: -o and -e are verbose; -d
    // and -e enable debug tracing; -u, -v, -w and -x also append to the file javaprob.001, and -v
    // and -x add verbose.
    if( args[1].compareTo("-o") == 0 )
    {
      verbose = true;
    }
    if( args[1].compareTo("-u") == 0
    ||  args[1].compareTo("-v") == 0
    ||  args[1].compareTo("-w") == 0
    ||  args[1].compareTo("-x") == 0 )
    {
      File dumpfile = new File( "javaprob.001" );
      debugIO.enabled = true;
      debugIO.dump_stream = new RandomAccessFile( dumpfile, "rw" );
      debugIO.dump_stream.seek( debugIO.dump_stream.length() );
      if( args[1].compareTo("-v") == 0
      ||  args[1].compareTo("-x") == 0 )
      {
        verbose = true;
      }
    }
    else
    if( args[1].compareTo("-d") == 0
    ||  args[1].compareTo("-e") == 0 )
    {
      debugIO.enabled = true;
    }
    else
    {
      debugIO.enabled = false;
    }
    if( args[1].compareTo("-e") == 0 )
    {
      verbose = true;
    }

    // Look up the address of the host we're running on.
    //
    InetAddress local_host_inet = null;
    try
    {
        local_host_inet = InetAddress.getLocalHost();
    } catch( Exception e )
    {
      debugIO.debug("exception in getLocalHost");
      debugIO.debug(e.toString() + " occurred");
      debugIO.debug("dalretec exception message '" + e.getMessage() + "'");
    }
    local_host_inet.getAddress();

    // Collect the remaining arguments.
    //
    String jvm_arg = "";
    // Arguments from index 2 on are joined into one string with a trailing space.
    for( int i = 2; i < args.length; i++ )
    {
      jvm_arg = jvm_arg + args[i] + " ";
    }

    // Look in the connector list for the command line launch JDI
    // connection mechanism.
    //
    if( listen || !verbose )
    {
    try {
    boolean got_it = false;
    VirtualMachineManager vmMgr = Bootstrap.virtualMachineManager();
    for (Iterator it = vmMgr.allConnectors().iterator(); it.hasNext(); )
    {
        connector = (Connector)it.next();
        // Only the command-line launching connector is used. If it is not found, the failure is
        // only logged and connArgs stays null.
        if (connector.name().equals("com.sun.jdi.CommandLineLaunch")) 
	{
	   got_it = true;
	   break;
        }
    }
    if( got_it == false )
    {
	throw new IllegalArgumentException("couldn't find connector");
    }

    debugIO.debug("connector found\n");

    connArgs = connector.defaultArguments();
    ((Connector.Argument)connArgs.get("options")).setValue( jvm_arg );

    }  catch( Exception e )
    {
      debugIO.debug("Internal EXCEPTION: dalretec constructor");
      debugIO.debug(e.getMessage());
    }
    }

    cl = new commLink( args[0], verbose, listen );

    // Instantiate the return info buffer.
    //
    ob = new outputBuffer();

    // Input buffer starts out empty - client supplies content.
    //
    ib = null;

    // The args vector is always null.
    //
    this.args = null;

    // Initialize the event and thread queues.
    //
    eq = new eventQueue();
    mml = new master_module_list( eq );
    mtl = new master_thread_list( eq, mml );
    cmq = new ConsoleMessageQueue();

    // Starting out, target is stopped.
    //
    running = false; debugIO.debug("running set to false");

    // Set resume type to standard RUN.
    resume_type = RESUME_RUN;

    // Not in step.
    //
    inStep = false;

    // Not defunct.
    //
    defunct = false;

    // Syncup locks.
    //
    inCall = new Object();

    // Don't try to halt a halted task.
    //
    alreadyHalted = false;

    // Keep on receiving service requests.
    //
    done = false;
  }

  // --------------------------------------------------------------------
  // Other useful private functions.
  // --------------------------------------------------------------------

  // Get thread, module, line and pc of the top frame of the given
  // thread.
  //
  private final execInfo getInfo( ThreadReference tid )
    throws Exception
  {
    // Reads the top frame of a thread that must be suspended with at least one frame. Unknown
    // threads and modules are added to the master lists.
    debugIO.debug("JP::gI: Inside getInfo");

    // Set up the execution information return object.
    //
    execInfo  the_return_info = new execInfo();

    // Find the thread.
    //
    the_return_info.thread = mtl.find_thread_and_add( tid );
    debugIO.debug("back from fta");

    // Find out what frame is on top of the stack.
    //
    List stklist = the_return_info.thread.rthread.frames();
    debugIO.debug("JP::gI: got stack of size: " + stklist.size());

    // Access top frame
    //
    StackFrame frame = (StackFrame)stklist.get(0);

    // Get location for current frame (topmost frame), and determine
    // needed info.
    //
    Location location = frame.location();

    // Get line number.
    //
    the_return_info.line = location.lineNumber();

    // Get pc.
    //
    the_return_info.pc = (int)location.codeIndex();

    // Get module handle and make sure we know about all the data
    // linked to this module.
    //
    the_return_info.module = mml.find_module_and_add( location.declaringType() );
    debugIO.debug("JP::gI: about to leave getInfo");

    // All done.
    //
    return( the_return_info );
  }

  // --------------------------------------------------------------------
  // Functions which deal with events as they occur.
  // --------------------------------------------------------------------

  public void breakpointEvent(BreakpointEvent event)
  {
    debugIO.debug("breakpoint hit");
    // inCall serializes event handling with the request loop, so queue and state changes are not
    // seen half done.
    synchronized ( inCall )
    {
    want_to_step = false;
    debugIO.debug("Got inCall lock");
    resume_type = RESUME_CONT;
    try
    {
      execInfo einfo;
      debugIO.debug("be: preparing to get info");
      einfo = getInfo( event.thread() );
      debugIO.debug("be: got info");

      // Check to see if we need to send a module load event.
      //
      if( !einfo.module.notified )
      {
        einfo.module.notified = true;
        debugIO.debug("sending module load event from breakpointEvent");
        // Code 8 is a module load event. It is sent only once per module, guarded by notified.
        event  n_ev = new event( IPROBE.EVENT_MODULE_LOADED, 0, 0, 0, einfo.module.handle, 0 );
        eq.enqueue_event( n_ev );
      }

      // Report a step if we are stepping, otherwise a breakpoint.
      //
      if( inStep )
      {
        event step_ev = new event( IPROBE.EVENT_STEP, einfo.module.handle, einfo.thread.handle, einfo.line, einfo.pc, 0 );
        eq.enqueue_event(step_ev);
      }
      else
      {
        event bp_ev = new event( IPROBE.EVENT_BREAKPOINT, einfo.module.handle, einfo.thread.handle, einfo.line, einfo.pc, 0 );
        eq.enqueue_event(bp_ev);
      }

      // All done with steps.
      //
      inStep = false; debugIO.debug("set inStep to false");

      // If we got an event, send it to IPROBE and return, leaving
      // the JVM frozen until a user command resumes it.
      //
      alreadyHalted = true;
      // Only the oldest queued event is pushed. Anything else stays for query_all_events.
      event ev = eq.dequeue_event();
      if( ev != null )
      {
        // We got an event to send back. Prepare to send back the
        // event.
        //
        outputBuffer ob = new outputBuffer();
        ob.writeInt(IPROBE.SUCCESS);
        ob.writeEvent( ev );
        cl.sendBlock( ob );
      }
    } catch( Exception e )
    {
      try
      {
        debugIO.debug("EXCEPTION: could not decode breakpoint - " + e.getClass().getName() );
        // The error block is only sent while the client expects an answer from a running target.
        if( running )
        {
          outputBuffer ob = new outputBuffer();
          ob.writeInt( IPROBE.INTERNAL_ERROR );
          cl.sendBlock( ob );
        }
      } catch( Exception ee )
      {
        debugIO.debug("EXCEPTION: could not send block to daemon - breakpointEvent");
      }
    }
    running = false; debugIO.debug("running set to false");
    } // synch

    // Indicate if we have connected or not.
    //
    if( first_pass )
    {
      vm_connected = true;
      first_pass = false;
    }
  }

  public void exceptionEvent(ExceptionEvent event)
  {
    debugIO.debug("exception reported");
    synchronized( inCall )
    {
    debugIO.debug("Got inCall lock");
      String mesg = event.toString();
      ThreadReference thdRef = null;
      String exceptionClassName = event.exception().referenceType().name();
      String thdName;
      try {
           thdRef = event.thread();
           thdName = thdRef.name();
      }
      catch( Exception e )
      {
           thdName = "(thread not found)";
      }
      debugIO.debug("Exception in thread " + thdName);
      debugIO.debug("Msg: \'" + mesg + "\'");
      debugIO.debug(exceptionClassName);
      try {
         event.catchLocation().sourceName();
      } catch (Exception e) {
         debugIO.debug("EXCEPTION: couldn't get source name");
      }
      resume_type = RESUME_CONT;
      // The target remains suspended by the SUSPEND_ALL request. resume_type CONT makes the next
      // resume clear the thread list.
      alreadyHalted = true;   // exceptionEvent will ALWAYS leave app halted
      try {
         execInfo einfo;
         einfo = getInfo(thdRef);

         // Check to see if we need to send a module load event.
         //
         if( !einfo.module.notified )
         {
           einfo.module.notified = true;
           debugIO.debug("sending module load event from exceptionEvent");
           event  n_ev = new event( IPROBE.EVENT_MODULE_LOADED, 0, 0, 0, einfo.module.handle, 0 );
           eq.enqueue_event( n_ev );
         }

	 int excp_spec = 0;
         for( ; excp_spec < exceptionNames.length; excp_spec++ )
	 {
	    // This is a substring test, not an equality test. The first table entry, in table order,
	    // that occurs anywhere inside the class name wins.
	    if (exceptionClassName.indexOf(exceptionNames[excp_spec]) >= 0)
            {
	       break;
	    }
	 }
	 // If the loop ran off the end, no entry matched.
	 if( excp_spec == exceptionNames.length )
	 {
	    excp_spec = USER_DEF_EXCP;
	 }

	 // Enqueue the exception event.
	 event excp_ev = new event( IPROBE.EVENT_PERSONALITY_EXCEPTION,
					einfo.module.handle, einfo.thread.handle,
					einfo.line, einfo.pc,
					excp_spec + ICAT_BIAS );
	 eq.enqueue_event( excp_ev );

	// If we got an event, send it to IPROBE, and return, leaving
	// the JVM frozen. There should be a user command to resume
	// the JVM.
	//
	if( running )
	{
	  event ev = eq.dequeue_event();
	  if( ev != null )
	  {
	    // We got an event to send back. Prepare to send back the
	    // event.
	    //
	    outputBuffer ob = new outputBuffer();
	    ob.writeInt(IPROBE.SUCCESS);
	    ob.writeEvent( ev );
	    cl.sendBlock( ob );
	  }
	}
	} catch( Exception e )
	{
	  try
	  {
	    debugIO.debug("EXCEPTION: could not handle exception - " + e.getClass().getName() );
	      if( running )
	      {
	        outputBuffer ob = new outputBuffer();
	        ob.writeInt( IPROBE.INTERNAL_ERROR );
	        cl.sendBlock( ob );
	      }
	    } catch( Exception ee )
	    {
	      debugIO.debug("EXCEPTION: could not send block to daemon - exceptionEvent");
	    }
	}

	// Target has been stopped one way or another.
	//
	running = false; debugIO.debug("running set to false");
      }
  }

  public void printToConsole( String msg )
  {
     debugIO.debug("Console msg: " + msg );
  }

  public void quitEvent()
  {
    debugIO.debug("application has run to completion");
    synchronized( inCall )
    {
    debugIO.debug("Got inCall lock");

    // We are dying.
    //
    defunct = true;

    // Not running.
    //
    running = false; debugIO.debug("running set to false");

    outputBuffer ob = new outputBuffer();
    try {
	// Simply empty out the module event queues. There is no reason
	// to tell EVENTHANDLER about module unloads upon termination.
	//
	Enumeration mod_enum = mml.elements();
	while( mod_enum.hasMoreElements() )
	{
	  // An already-loaded module has been unloaded.
	  //
	  master_module_list_node mnode;
	  mnode = (master_module_list_node)mod_enum.nextElement();
	  mml.delete_module( mnode );
	}

	// Simply empty out the thread event queues. There is no reason
	// to tell EVENTHANDLER about thread deaths upon termination.
	//
	Enumeration thd_enum = mtl.elements();
	while( thd_enum.hasMoreElements() )
	{
	  // An already-dead thread "died".
	  //
	  master_thread_list_node tnode;
	  tnode = (master_thread_list_node)thd_enum.nextElement();
	  mtl.delete_thread( tnode );
	}

	// Now blindly enqueue a task_end event.
	//
        eq.enqueue_event( new event( IPROBE.EVENT_TASK_END, 0, 0, 0, 0, 0 ) );
	debugIO.debug("quitEvent enqueued a task_end");
        event ev = eq.dequeue_event();

	debugIO.debug("getting ready to test launch_failed");
	// don't send quit event on launch failure
	if((ev != null) && !launch_failed)
	{
	  debugIO.debug("getting ready to send quit event");
	  ob.writeInt(IPROBE.SUCCESS);
	  ob.writeEvent( ev );
	  cl.sendBlock( ob );
	}
      } catch( Exception e )
      {
        try
        {
        debugIO.debug("EXCEPTION: could not decode task death - " + e.getClass().getName() );
        ob = new outputBuffer();
        ob.writeInt( IPROBE.INTERNAL_ERROR );
        cl.sendBlock( ob );
        } catch( Exception ee )
        {
          debugIO.debug("EXCEPTION: could not send block to daemon - quitEvent");
        }
      }

      // Now exit the JVM.
      vm.exit(0);
    } // synch
  }

  public void threadDeathEvent(ThreadDeathEvent event)
  {
    debugIO.debug("thread death reported");
    synchronized( inCall )
    {
    ThreadReference  rt = event.thread();
    int              rt_status;
    String           rt_name;
    try
    {
      // If the dead thread cannot be queried, status 0 and name "main" are assumed, for logging
      // only.
      rt_status = rt.status();      // value is thread status
      rt_name   = rt.name();
    } catch( Exception e )
    {
      debugIO.debug("EXCEPTION: could not get info on rt - " + e.getClass().getName() );
      rt_status = 0; rt_name   = "main";
    }
    debugIO.debug("rt_name = " + rt_name);
    debugIO.debug("rt_status = " + Integer.toString(rt_status));
    outputBuffer ob = new outputBuffer();

    // Not running.
    //
    running = false; debugIO.debug("running set to false");
    try {
        // Make sure the thread is known so it can be deleted.
	//
        master_thread_list_node tnode = mtl.find_thread_and_add( rt );

	// If this is the only thread left, drop all modules.
	//
	if( mtl.size() == 1 )
	{
	// An already-loaded module has been unloaded.
	//
	Enumeration e = mml.elements();
	while( e.hasMoreElements() )
	{
	master_module_list_node mnode;
	mnode = (master_module_list_node)e.nextElement();
	mml.delete_module( mnode );
	}
	}
	mtl.delete_thread( tnode );

	// Take a thread death event off of the queue and hand it back
	// for this thread. We do not hand an empty thread death event
	// back to the client.
	//
        event ev = eq.dequeue_event();
	if((ev != null) && !launch_failed)
	{
	// We got an event to send back. Prepare to send back the
	// event.
	//
	debugIO.debug("getting ready to send thread death event");
        try
	{
	    ob.writeInt(IPROBE.SUCCESS);
	    ob.writeEvent( ev );
	    cl.sendBlock( ob );
        } catch( Exception ee )
	{
	    debugIO.debug("EXCEPTION: could not send thread death event");
	    // A failed send ends the target VM.
	    vm.exit(0);
        }
        }
      } catch( Exception e )
      {
        try
        {
        debugIO.debug("EXCEPTION: could not decode thread death - " + e.getClass().getName() );
        ob = new outputBuffer();
        ob.writeInt( IPROBE.INTERNAL_ERROR );
        cl.sendBlock( ob );
        } catch( Exception ee )
        {
          debugIO.debug("EXCEPTION: could not send block to daemon - threadDeathEvent");
        }
      }
    } // synch
  }

  public void fieldWatchEvent(WatchpointEvent event)
  {
      debugIO.debug("watchpoint hit");
  }

  public void stepEvent(StepEvent event)
  {
      debugIO.debug("step event");
      synchronized( inCall )
      {
      // We have successfully done a step. Create and queue a step
      // event and then dequeue an event (doesn't matter what kind)
      // and send it back to the client.
      //
      want_to_step = false;
      try
      {
      Location loc;
      String   sourcename;
      loc = event.location();
      sourcename = loc.sourceName();
      debugIO.debug("step event in: " + sourcename);
      sourcename = loc.declaringType().name();
      debugIO.debug("step event in: " + sourcename);
      execInfo einfo;
      einfo = getInfo( event.thread());

      // A step event is reported as code 4 only if a step was requested through step_thread.
      // Otherwise it is reported as a breakpoint (5).
      if( inStep )
      {
        event step_ev = new event( IPROBE.EVENT_STEP, einfo.module.handle, einfo.thread.handle, einfo.line, einfo.pc, 0 );
        eq.enqueue_event(step_ev);
      }
      else
      {
        event bp_ev = new event( IPROBE.EVENT_BREAKPOINT, einfo.module.handle, einfo.thread.handle, einfo.line, einfo.pc, 0 );
        eq.enqueue_event(bp_ev);
      }
      inStep = false; debugIO.debug("set inStep to false");
      running = false; debugIO.debug("running set to false");
      } catch( Exception e )
      {
        try
        {
        debugIO.debug("EXCEPTION: stepEvent");
        outputBuffer ob = new outputBuffer();
        ob.writeInt( IPROBE.INTERNAL_ERROR );
        cl.sendBlock( ob );
        } catch( Exception ee )
        {
          debugIO.debug("EXCEPTION: could not send block to daemon - stepEvent");
        }
      }

      // Take a step event off of the queue and hand it back.
      //
      try
      {
        event ev = eq.dequeue_event();
	if( ev != null )
	{
	  // We got an event to send back. Prepare to send back the
	  // event.
	  //
	  outputBuffer ob = new outputBuffer();
	  ob.writeInt(IPROBE.SUCCESS);
	  ob.writeEvent( ev );
	  cl.sendBlock( ob );
	}
      } catch( Exception e )
      {
      debugIO.debug("EXCEPTION: could not send event to daemon - stepEvent");
      }
      } // synch
  }

  public void methodEntryEvent(MethodEntryEvent event)
  {
      debugIO.debug("method entry event");
  }

  public void deathEvent(VMDeathEvent event)
  {
      debugIO.debug("VM death event");
      quitEvent();
  }

  public void methodExitEvent(MethodExitEvent event)
  {
      debugIO.debug("method exit event");
  }

  public void classPrepareEvent(ClassPrepareEvent event)
  {
	    debugIO.debug("starting class prepare event");
	    // Record the class that just loaded.
	    //
	    if( !forced_class_load_issued )
	    {
	    synchronized( inCall )
	    {
	    debugIO.debug("class load reported");
	    ReferenceType refType = event.referenceType();
	    try
	    {
	      mml.find_module_and_add( refType );

	      // Check to see if we just loaded the initial app.
	      if( refType.name().compareTo( launched_app ) == 0 )
	      {
	        appLoaded = true;
	      }
	      // While stopped, or for a class loaded on the "AWT-OS2" thread, the target is resumed
	      // silently; clients pick up loads through query_all_events.
	      if( !running
	      ||  event.thread().name().equals("AWT-OS2"))
	      {
		// We're not currently running anything. Don't send an
		// event and just resume again. The client can call
		// query all events explicitly to pick up notices of
		// loads if it cares.
		//
		resumeJVM();
	      }
	      else
	      {
	      // Take an event off of the queue and hand it back if
	      // we have one.
	      //
              debugIO.debug("cpe: running, so dequeing event");
	      event ev = eq.dequeue_event();
	      // The target stays suspended only when an event was sent to the client. Otherwise it is
	      // resumed at once.
	      if( ev != null )
	      {
		// We got an event to send back. Prepare to send back the
		// event.
		//
		outputBuffer ob = new outputBuffer();
		ob.writeInt(IPROBE.SUCCESS);
		ob.writeEvent( ev );
		cl.sendBlock( ob );
	      }
	      else
	      {
	        resumeJVM();
	      }
	      }
	    } catch( Exception e )
	    {
	      debugIO.debug("EXCEPTION: in classPrepareEvent 2");
	      if( running )
	      {
	        try
		{
	          outputBuffer ob = new outputBuffer();
	          ob.writeInt( IPROBE.INTERNAL_ERROR );
	          cl.sendBlock( ob );
	        } catch( IOException e2 )
	        {
	          debugIO.debug("EXCEPTION: could not send block to daemon - classPrepareEvent");
		  vm.exit(0);
	        }
	      }
	   }
	   } // synch
	  }
	  else
	  {
	    debugIO.debug("class load reported");
	    ReferenceType refType = event.referenceType();
	    try
	    {
	      mml.find_module_and_add( refType );

	      // Check to see if we just loaded the initial app.
	      if( refType.name().compareTo( launched_app ) == 0 )
	      {
	        appLoaded = true;
	      }
	      if( !running )
	      {
		// We're not currently running anything. Don't send an
		// event and just resume again. The client can call
		// query all events explicitly to pick up notices of
		// loads if it cares.
		//
		resumeJVM();
	      }
	      else
	      {
	      // Take an event off of the queue and hand it back if
	      // we have one.
	      //
              debugIO.debug("cpe: running, so dequeing event");
	      event ev = eq.dequeue_event();
	      if( ev != null )
	      {
		// We got an event to send back. Prepare to send back the event.
		outputBuffer ob = new outputBuffer();
		ob.writeInt(IPROBE.SUCCESS);
		ob.writeEvent( ev );
		cl.sendBlock( ob );
	      }
	      else
	      {
	        resumeJVM();
	      }
	      }
	    } catch( Exception e )
	    {
	      debugIO.debug("EXCEPTION: in classPrepareEvent 2");
	      if( running )
	      {
	        try
		{
	          outputBuffer ob = new outputBuffer();
	          ob.writeInt( IPROBE.INTERNAL_ERROR );
	          cl.sendBlock( ob );
	        } catch( IOException e2 )
	        {
	          debugIO.debug("EXCEPTION: could not send block to daemon - classPrepareEvent");
		  vm.exit(0);
	        }
	      }
	    }
	  }
  }

  public void classPrepareEventOnInit(ClassPrepareEvent event)
  {
    synchronized( inCall )
    {
    // Record the class that just loaded.
    //
    ReferenceType  refType = event.referenceType();
    debugIO.debug("class load reported: " + refType.name() );
    try
    {
      mml.find_module_and_add( refType );

      // Check to see if we just loaded the initial app.
      if( refType.name().compareTo( launched_app ) == 0 )
      {
        appLoaded = true;
      }
      // During launch nothing is resumed here. The launch loop resumes after each event set.
      if( !running )
      {
        // We're not currently running anything, so nothing is sent
        // and the JVM is not resumed here.
        //
      }
      else
      {
      // Take an event off of the queue and hand it back.
      //
	      event ev = eq.dequeue_event();
	      if( ev != null )
	      {
		// We got an event to send back. Prepare and send back.
		outputBuffer ob = new outputBuffer();
		ob.writeInt(IPROBE.SUCCESS);
		ob.writeEvent( ev );
		cl.sendBlock( ob );
	      }
      }
    } catch( Exception e )
    {
      debugIO.debug("EXCEPTION: in classPrepareEventOnInit");
      if( running )
      {
        try
	{
        outputBuffer ob = new outputBuffer();
        ob.writeInt( IPROBE.INTERNAL_ERROR );
        cl.sendBlock( ob );
        } catch( IOException e2 )
        {
          debugIO.debug("EXCEPTION: could not send block to daemon - cPEOI");
        }
      }
    }
    // Every prepare during launch leaves running false.
    running = false; debugIO.debug("running set to false");
    } // synch
  }

  public void vmStartEvent(VMStartEvent event)
  {
      debugIO.debug("vm start event");
  }

  public void vmInterrupted() {
      debugIO.debug("vm interrupted");
  }

  public void disconnectEvent(Event event)
  {	
    debugIO.debug("vm disconnected");
  }

  public void otherEvent(Event event) {
    debugIO.debug("other event");
  }


  //---------------------------------------------------------------------
  // Private functions which implement various call function calls.
  //---------------------------------------------------------------------

  public void iprobe_private_call_function()
    throws Exception
  {
  inputBuffer ib = this.ib;
  // Retrieve the call function type.
  //
  int 		cf_type = ib.readInt();
  int 		cf_number = ib.readInt();

  // Declare utility variables.
  //
  int   tmp_int;
  long long_tmp = 0;

  debugIO.debug("call_function " + Integer.toString(cf_type));

  // Now simply go and do what there is to be done.
  //
  if( cf_type == 14
  &&  cf_number == 2 )
  {
    int tot_args = ib.readInt();
    debugIO.debug("type is " + Integer.toString(tot_args));
    // Step call.
    //
    // Retrieve the thread handle.
    //
    int event_type   = tot_args;
    tmp_int = ib.readInt();
    master_thread_list_node n;

    n = mtl.find_thread_by_handle( tmp_int );
    if( n == null )
    {
      // The thread has vanished.
      //
      ob.writeInt( IPROBE.BAD_ARGUMENT );
      // 38 echoes the call-function request code after the status.
      ob.writeInt( IPROBE.PRIVATE_CALL_FUNCTION );
      return;
    }

    ThreadReference thd = n.rthread;
    String	thdName = thd.name();
    debugIO.debug("thread name is " + thdName);
    // Module and thread lists are cleared before the target runs, so the client rebuilds them
    // after the next stop.
    mml.clear();
    mtl.clear();

    ee.prepare_for_execution();

    // Will end up running.
    //
    running = true;
    debugIO.debug("running set to true");

    // Clear an outstanding step request against this thread.
    //
    EventRequestManager mgr = vm.eventRequestManager();
    List steps = mgr.stepRequests();
    Iterator iter = steps.iterator();
    StepRequest temp;
    // Only one existing step request per thread is removed; JDI refuses a second step request on
    // the same thread.
    while( iter.hasNext() )
      {
      temp = (StepRequest)iter.next();
      if( temp.thread().equals(thd))
	{
        debugIO.debug("deleting event request");
        mgr.deleteEventRequest(temp);
	break;
	}
      }

    EventRequest  s_req;
    // Create the step request for the requested kind of step.
    try
    {
    s_req = null;
    debugIO.debug("preparing to create step request");
    // Step kind from the client: 0 is over, 1 is into (with class exclusions), and any other value
    // is out.
    if( event_type == 0 )
    {
    s_req = mgr.createStepRequest( thd, StepRequest.STEP_LINE, StepRequest.STEP_OVER );
    }
    else
    if( event_type == 1 )
    {
    s_req = mgr.createStepRequest( thd, StepRequest.STEP_LINE, StepRequest.STEP_INTO );
    excludeClasses((StepRequest)s_req);
    }
    else
    {
    s_req = mgr.createStepRequest( thd, StepRequest.STEP_LINE, StepRequest.STEP_OUT );
    }
    // The count filter of 1 makes the request fire once, on the next line reached in this thread.
    s_req.addCountFilter(1);
    s_req.setSuspendPolicy( EventRequest.SUSPEND_ALL );
    s_req.enable();
    want_to_step = true;
    resumeJVM();
    } catch( Exception e )
    {
        debugIO.debug("Internal EXCEPTION: call function 14");
        debugIO.debug(e.getMessage());
    }

    // When the step event returns, we will dequeue the first event,
    // which should be precisely the step event.
    //
    // No longer halted.
    //
    alreadyHalted = false;

    // Write back a success return code.
    //
    ob.writeInt( IPROBE.SUCCESS );
    // Success is written even if creating the step failed, since that exception is only logged.
    ob.writeInt( IPROBE.PRIVATE_CALL_FUNCTION );
    return;
  }
  else
  if( cf_type == 16
  &&  cf_number == 0 )
  {
    // Get the total amount of heap memory.
    //
    try
    {
      long_tmp = Runtime.getRuntime().totalMemory();
      debugIO.debug("total memory is " +
					Integer.toString((int)long_tmp));
      // The figures come from this debugger process's own Runtime, not the target VM. They are cut
      // to int, so values above 2^31-1 wrap.
      ob.writeInt( IPROBE.SUCCESS );
    } catch( Exception e )
    {
      debugIO.debug("EXCEPTION: attempting to get total memory");
      ob.writeInt( IPROBE.INTERNAL_ERROR );
    }

    // Write back the total amount of memory.
    //
    ob.writeInt( (int)long_tmp );
    return;
  }
  else
  if( cf_type == 17
  &&  cf_number == 0 )
  {
    // Get the amount of free heap memory.
    //
    try
    {
      long_tmp = Runtime.getRuntime().freeMemory();
      debugIO.debug("free memory is " +
					Integer.toString((int)long_tmp));
      ob.writeInt( IPROBE.SUCCESS );
    } catch( Exception e )
    {
      debugIO.debug("EXCEPTION: attempting to get free memory");
      ob.writeInt( IPROBE.INTERNAL_ERROR );
    }

    // Write back the amount of free memory.
    //
    ob.writeInt( (int)long_tmp );
    return;
  }
  else
  if( cf_type == 23)
  {
    // get thread name
    try
    {
      debugIO.debug("call function 23");
      tmp_int = ib.readInt();
      debugIO.debug("thread handle is " + Integer.toString(tmp_int));
      master_thread_list_node n;

      n = mtl.find_thread_by_handle( tmp_int );
      // A missing node is only logged. The next line then throws and the catch replies -13.
      if( n == null )
	debugIO.debug("thd_node is null");
      debugIO.debug("back from find_thread_by_handle");
      ThreadReference thd = n.rthread;
      debugIO.debug("copied thread reference");
      
      // If the node has lost its reference, the thread is looked up again by unique id among all
      // live threads.
      if( thd == null) {
        debugIO.debug("thd_ref is null");
        List t = vm.allThreads();
        for( Iterator e = t.iterator(); e.hasNext(); )
          {
            ThreadReference tr = (ThreadReference) e.next();
            if( tr.uniqueID() == n.id)
              thd = tr;
          }
      }
      if( thd == null)
	debugIO.debug("thd ref is null");
      else
	debugIO.debug("thread name is " + thd.name());
      
      // Status 0, count 1, the name, then a trailing 0.
      ob.writeInt(IPROBE.SUCCESS);
      ob.writeInt(1);
      ob.writeUTF(thd.name());
      ob.writeInt(0);
      return;
    } catch( Exception e)
      {
	debugIO.debug("EXCEPTION: call function 23 failed");
	ob.writeInt( IPROBE.INTERNAL_ERROR );
	return;
      }

  }
  else
  if( cf_type == 46 )
  {
    // Set exception mask(s).
    //
    try
    {
      debugIO.debug("call function 46");
    if( exceptionMasksSet )
    {
        debugIO.debug("exceptionMasksSet true");
    // Read off any expected to be unusued data.
    //
    for( tmp_int = 0; tmp_int < C_EXCPS; tmp_int++ )
    {
      ib.readInt();
    }

    // Read, check out, and set the exception masks I want and take
    // any action necessary.
    //
    for( int excp_spec = 0;
		excp_spec < exceptionNames.length; excp_spec++ )
    {
	newExceptionMasks[excp_spec] = ib.readInt();
	// Only masks that differ from the stored value cause any JDI work. Resending identical masks
	// does nothing.
	if( newExceptionMasks[excp_spec] != exceptionMasks[excp_spec] )
	{
	    exceptionMasks[excp_spec] = newExceptionMasks[excp_spec];
	    // The "User-defined exception" slot has no class to load, so it only records the mask
	    // value.
	    if( excp_spec != USER_DEF_EXCP )
	    {
	      // Make sure the classes we are going to need are present.
	      //
              String exceptionString = exceptionNames[excp_spec];
	      List refTypeList = vm.classesByName( exceptionString );
	      debugIO.debug("got list of exception classes");
	      
	      // If the class is not loaded in the target, it is loaded through the system class loader
	      // inside the target. A request needs the ReferenceType to exist.
	      if( refTypeList.size() != 1 )
	      {
		// It would appear that we have to force-fit load the
		// class into our debug session.
		//
		// REFTYPE MUST BE LOADED!!!!
	      //
                Iterator aiter = vm.allThreads().iterator();
		ThreadReference thrdRef = null;
		ThreadReference tmpThrdRef;
                while( aiter.hasNext() ) {
                    tmpThrdRef = ((ThreadReference)aiter.next());
                    if(tmpThrdRef.threadGroup().name().equals("main") &&
                        tmpThrdRef.name().equals("main")) {
                        thrdRef = tmpThrdRef;
                        debugIO.debug("Found a thread to use " + tmpThrdRef.name());
                        break;
                    }
                }
		if( thrdRef == null )
		{
		  debugIO.debug("call function 46: thread node null");
		  ob.writeInt( IPROBE.NOT_SUPPORTED );
		  return;
		}

		// Use java.lang.ClassLoader.getSystemClassLoader to
		// get a handle to the system class loader.
		//
		ClassType ctype;
		List list = vm.classesByName("java.lang.ClassLoader");
		ctype = (ClassType)list.get(0);
		if( ctype == null )
		{
		  debugIO.debug("call function 46: ctype null");
		  ob.writeInt( IPROBE.NOT_SUPPORTED );
		  return;
		}
		debugIO.debug("call function 46: ctype name: " + ctype.name());
		
		// Get the target method.
		//
		debugIO.debug("call function 46: ready to get method");
		Method method;
		method = ctype.concreteMethodByName("getSystemClassLoader",
			"()Ljava/lang/ClassLoader;");
		if( method == null )
		{
		  debugIO.debug("call function 46: method null");
		  ob.writeInt( IPROBE.NOT_SUPPORTED );
		  return;
		}
		debugIO.debug("call function 46: method name: " + method.name());

		// Get the return value object.
		//
		Vector arg_value_vector = new Vector( 0 );
		ObjectReference rvalue;
		debugIO.debug("call function 46: ready to get rvalue");
		// invokeMethod runs code in the target on thrdRef. That thread must be suspended by an
		// event for the call to proceed.
		rvalue = (ObjectReference)ctype.invokeMethod(thrdRef, method, arg_value_vector, 0);
		debugIO.debug("call function 46: rvalue string: " + rvalue.toString());

		// Get a handle to the ClassLoader object and get the
		// loadClass() method.
		//
		debugIO.debug("call function 46: ready to get ctype again");
		ctype = (ClassType)rvalue.referenceType();
		debugIO.debug("call function 46: ctype name: " + ctype.name());
		
		debugIO.debug("call function 46: ready to get method again");
		method = ctype.concreteMethodByName("loadClass",
			"(Ljava/lang/String;)Ljava/lang/Class;");
		debugIO.debug("call function 46: method name: " + method.name());
		
		// Cook up the arguments - a string.
		//
		Vector args = new Vector( 1 );
		Mirror mirror;
		debugIO.debug("call function 46: ready to setup arguments");
		mirror = vm.mirrorOf( exceptionString );
		args.add( mirror );
		
		// Run the procedure, with the class prepares it brings marked
		// as forced, as call 48 does.
		//
		forced_class_load_issued = true;
		debugIO.debug("call function 46: ready to invokeMethod");
		rvalue.invokeMethod(thrdRef, method, args, 0);
		forced_class_load_issued = false;
	      }
              else
                  debugIO.debug("found " + exceptionString + " mask " + excp_spec);
	      refTypeList = null;

              // try to find class and set a filter
              //
	      // Make sure the classes we are going to need are present.
	      //
	      refTypeList = vm.classesByName( exceptionString );
	      // The list is fetched again because loadClass above may have just made the class
	      // visible.
	      if( refTypeList.size() == 1 )
                  debugIO.debug("found " + exceptionString + " mask " + excp_spec);

              // Mask 1 adds a caught-and-uncaught request for this class. Any other value removes
              // the first existing request whose type name matches.
              if (exceptionMasks[excp_spec] == 1)
              {
                  // Set up an alert filter.
                  //
                  {
                    try
                    {
                      EventRequestManager mgr = vm.eventRequestManager();
                      debugIO.debug("preparing to create exception request");
                      EventRequest mtrq = mgr.createExceptionRequest((ReferenceType)
                                           refTypeList.get(0), true, true);
                      mtrq.setSuspendPolicy( EventRequest.SUSPEND_ALL );
                      mtrq.enable();
                      debugIO.debug("exception " + excp_spec + " will be caught");
                    } catch (Exception e) 
                      {
                        debugIO.debug( "EXCEPTION: catchException failed, mask " + excp_spec );
                      }
                  }
              }
	      else
	      {
                  // Remove an existing alert filter.
                  //
		  try {
		     debugIO.debug("looking for existing exception requests");
		     EventRequestManager mgr = vm.eventRequestManager();
                     List exceptionList = mgr.exceptionRequests();
                     Iterator eiter = exceptionList.iterator();
		     debugIO.debug("number of requests " + Integer.toString(exceptionList.size()));
                     boolean looking = true;
                     // Only the first matching request is deleted. Any duplicates for the same
                     // class stay in place.
                     while (looking && (eiter.hasNext())) {
		         debugIO.debug("looking at an existing exception request");
			 ExceptionRequest temp = (ExceptionRequest)eiter.next();
			 debugIO.debug("got exception request");
			 ReferenceType ertype = temp.exception();
			 debugIO.debug("got exception ref type");
			 if (ertype != null) {
                             debugIO.debug("ertype was not null");
			     String ertypen = ertype.name();
			     debugIO.debug("got ertype name");
			     if (ertypen.equals(exceptionString)) {
				 debugIO.debug("getting ready to disable");
				 temp.disable();
				 mgr.deleteEventRequest(temp);
				 debugIO.debug("found a request and disabled it");
				 looking = false;
			     }
			 }
		     }
                     // This second pass only logs the requests that remain.
                     exceptionList = vm.eventRequestManager().exceptionRequests();
                     Iterator remaining = exceptionList.iterator();
                     debugIO.debug("number of requests " +
                                   Integer.toString(exceptionList.size()));
                     while( remaining.hasNext() ) {
                       debugIO.debug("looking at an existing exception request");
                       ExceptionRequest temp = (ExceptionRequest)remaining.next();
                       debugIO.debug("got exception request");
                       ReferenceType ertype = temp.exception();
                       if( ertype == null )
                           debugIO.debug("reftype null");
                       else
                           debugIO.debug("name is " + ertype.name());
                       if( temp.notifyCaught() )
                           debugIO.debug("notify caught true");
                       if( temp.notifyUncaught() )
                           debugIO.debug("notify uncaught true");
                     }
                  } catch( Exception e )
		  {
		     debugIO.debug("EXCEPTION: ignoreException failed, mask " + excp_spec);
                     debugIO.debug("dalretec exception " + e.toString() + " occurred");
                     debugIO.debug("dalretec exception message '" + e.getMessage() + "'");
                  }
              }
          }
      }
    }
    }
    else
    {
      // Read off any expected to be unusued data.
      //
      for( tmp_int = 0; tmp_int < C_EXCPS; tmp_int++ )
      {
        ib.readInt();
      }
      // Read, check out, and set the exception masks I want and take
      // any action necessary.
      //
      for( int excp_spec = 0;
		excp_spec < exceptionNames.length; excp_spec++ )
      {
	  exceptionMasks[excp_spec] = ib.readInt();
	  if( excp_spec != USER_DEF_EXCP
	  &&  exceptionMasks[excp_spec] == 1 )
	  {
	      // Make sure the classes we are going to need are present.
	      //
              String exceptionString = exceptionNames[excp_spec];
	      List refTypeList = vm.classesByName( exceptionString );
	      debugIO.debug("got list of exception classes");
	      
	      if( refTypeList.size() != 1 )
	      {
		// It would appear that we have to force-fit load the
		// class into our debug session.
		//
	      // Get a list of all threads, and find one which is in
	      // the "main" thread group.
	      //
                Iterator aiter = vm.allThreads().iterator();
		ThreadReference thrdRef = null;
		ThreadReference tmpThrdRef;
                while( aiter.hasNext() ) {
                    tmpThrdRef = ((ThreadReference)aiter.next());
                    // Unlike the branch above, any thread in the "main" group is accepted here,
                    // not only the thread named "main".
                    if(tmpThrdRef.threadGroup().name().equals("main") ) {
                        thrdRef = tmpThrdRef;
                        debugIO.debug("Found a thread to use " + tmpThrdRef.name());
                        break;
                    }
                }
		if( thrdRef == null )
		{
		  debugIO.debug("call function 46: thread node null");
		  ob.writeInt( IPROBE.NOT_SUPPORTED );
		  return;
		}

		// Use java.lang.ClassLoader.getSystemClassLoader to
		// get a handle to the system class loader.
		//
		ClassType ctype;
		List list = vm.classesByName("java.lang.ClassLoader");
		ctype = (ClassType)list.get(0);
		if( ctype == null )
		{
		  debugIO.debug("call function 46: ctype null");
		  ob.writeInt( IPROBE.NOT_SUPPORTED );
		  return;
		}
		debugIO.debug("call function 46: ctype name: " + ctype.name());
		
		// Get the target method.
		//
		debugIO.debug("call function 46: ready to get method");
		Method method;
		method = ctype.concreteMethodByName("getSystemClassLoader",
			"()Ljava/lang/ClassLoader;");
		if( method == null )
		{
		  debugIO.debug("call function 46: method null");
		  ob.writeInt( IPROBE.NOT_SUPPORTED );
		  return;
		}
		debugIO.debug("call function 46: method name: " + method.name());

		// Get the return value object.
		//
		Vector arg_value_vector = new Vector( 0 );
		ObjectReference rvalue;
		debugIO.debug("call function 46: ready to get rvalue");
		rvalue = (ObjectReference)ctype.invokeMethod(thrdRef, method, arg_value_vector, 0);
		debugIO.debug("call function 46: rvalue string: " + rvalue.toString());

		// Get a handle to the ClassLoader object and get the
		// loadClass() method.
		//
		debugIO.debug("call function 46: ready to get ctype again");
		ctype = (ClassType)rvalue.referenceType();
		debugIO.debug("call function 46: ctype name: " + ctype.name());
		
		debugIO.debug("call function 46: ready to get method again");
		method = ctype.concreteMethodByName("loadClass",
			"(Ljava/lang/String;)Ljava/lang/Class;");
		debugIO.debug("call function 46: method name: " + method.name());
		
		// Cook up the arguments - a string.
		//
		Vector args = new Vector( 1 );
		Mirror mirror;
		debugIO.debug("call function 46: ready to setup arguments");
		mirror = vm.mirrorOf( exceptionString );
		args.add( mirror );
		
		// Run the procedure, with the class prepares it brings marked
		// as forced, as call 48 does.
		//
		forced_class_load_issued = true;
		debugIO.debug("call function 46: ready to invokeMethod");
		rvalue.invokeMethod(thrdRef, method, args, 0);
		forced_class_load_issued = false;
	      }
              else
                  debugIO.debug("found " + exceptionString + " mask " + excp_spec);
	      refTypeList = null;

              // try to find class and set a filter
              //
	      // Make sure the classes we are going to need are present.
	      //
	      refTypeList = vm.classesByName( exceptionString );
	      if( refTypeList.size() == 1 )
                  debugIO.debug("found " + exceptionString + " mask " + excp_spec);

              // Set up an alert filter.
              //
              {
                try
                {
                  EventRequestManager mgr = vm.eventRequestManager();
                  debugIO.debug("preparing to create exception request");
                  EventRequest mtrq = mgr.createExceptionRequest((ReferenceType)
                                                               refTypeList.get(0), true, true);
                  mtrq.setSuspendPolicy( EventRequest.SUSPEND_ALL );
                  mtrq.enable();
                  debugIO.debug("exception " + excp_spec + " will be caught");
                } catch (Exception e) 
                  {
                    debugIO.debug( "EXCEPTION: catchException failed, mask " + excp_spec );
                  }
              }
	    }
         }
         // Later calls take the diff-based branch above.
         exceptionMasksSet = true;
       }

    } catch( Exception e )
    {
        forced_class_load_issued = false;
        debugIO.debug("EXCEPTION: call function 46 failed");
        ob.writeInt( IPROBE.INTERNAL_ERROR );
        return;
    }

    // Indicate success.
    //
    ob.writeInt( IPROBE.SUCCESS );
    return;
  }
  else
  if( cf_type == 47 )
  {
    // Send back the list of all loaded classes.
    //
    try
    {
      debugIO.debug("call function 47");
      List all_classes = vm.allClasses();
      debugIO.debug(Integer.toString(all_classes.size()));
      // Now send back the info to the client.. Number of entries,
      // then each entry.
      //
      ob.writeInt( IPROBE.SUCCESS );
      // The count comes first, then one entry per class, each followed by a comma.
      ob.writeInt( all_classes.size() );
      for( int mlc = 0; mlc < all_classes.size(); mlc++ )
	ob.writeUTF( all_classes.get(mlc)+"," );
    } catch( Exception e )
    {
      debugIO.debug("EXCEPTION: call function 47 failed");
      ob.writeInt( IPROBE.INTERNAL_ERROR );
      return;
    }
    return;
  }
  else
  if( cf_type == 48 )
  {
    // Load a class into the VM through the system class loader.
    //
    debugIO.debug("call function 48");
    // For call 48, cf_number carries the byte length of the class name that follows.
    if( cf_number < 0 )
    {
      ob.writeInt( IPROBE.BAD_ARGUMENT );
      return;
    }
    byte	byte_array[] = readBlock( ib, cf_number );
    String classname = new String(byte_array);
    debugIO.debug("name of class to be loaded " + classname);
    ThreadReference thrdRef = null;
    ThreadReference tmpThrdRef;
    Iterator aiter = vm.allThreads().iterator();
    while( aiter.hasNext() ) {
      tmpThrdRef = ((ThreadReference)aiter.next());
      if(tmpThrdRef.threadGroup().name().equals("main") &&
        tmpThrdRef.name().equals("main")) {
        thrdRef = tmpThrdRef;
        debugIO.debug("Found a thread to use " + tmpThrdRef.name());
        break;
      }
    }
    if( thrdRef == null )
    {
      debugIO.debug("call function 48: thread node null");
      ob.writeInt( IPROBE.NOT_SUPPORTED );
      return;
    }

    // If the class is already loaded, just report its module.
    Iterator citer = vm.allClasses().iterator();
    while (citer.hasNext()) {
      // If the class is already loaded, no load is attempted. A module not yet notified gets a
      // load event and 0; an already notified module gives -16.
      if (classname.compareTo (((ReferenceType)citer.next()).name()) == 0) {
        List refTypes = vm.classesByName (classname);
        if (refTypes.size() == 1) {
          ReferenceType refType = (ReferenceType)refTypes.get(0);
          master_module_list_node mod = mml.find_module_and_add (refType);
          if (!mod.notified) {
            debugIO.debug("sending module load event from call function 48");
            event  n_ev = new event (IPROBE.EVENT_MODULE_LOADED, 0, 0, 0, mod.handle, 0);
            eq.enqueue_event (n_ev);
            ob.writeInt(IPROBE.SUCCESS);
          }
          else {
            ob.writeInt (IPROBE.CLASS_ALREADY_LOADED);
          }
          return;
        }
      }
    }
    
    try
    {
    // Use java.lang.ClassLoader.getSystemClassLoader to get a
    // handle to the system class loader.
    //
    ClassType ctype;
    debugIO.debug("call function 48: ready to get ctype");
    List list = vm.classesByName("java.lang.ClassLoader");
    ctype = (ClassType)list.get(0);
    if( ctype == null )
    {
      debugIO.debug("call function 48: ctype null");
      ob.writeInt( IPROBE.NOT_SUPPORTED );
      return;
    }
    debugIO.debug("call function 48: ctype name: " + ctype.name());

    // Get the target method.
    //
    debugIO.debug("call function 48: ready to get method");
    Method method;
    method = ctype.concreteMethodByName("getSystemClassLoader",
					"()Ljava/lang/ClassLoader;");
    if( method == null )
    {
      debugIO.debug("call function 48: method null");
      ob.writeInt( IPROBE.NOT_SUPPORTED );
      return;
    }
    debugIO.debug("call function 48: method name: " + method.name());

    // Get the return value object.
    //
    Vector arg_value_vector = new Vector( 0 );
    ObjectReference rvalue;
    debugIO.debug("call function 48: ready to get rvalue");
    rvalue = (ObjectReference)ctype.invokeMethod(thrdRef, method, arg_value_vector, 0);
    debugIO.debug("call function 48: rvalue string: " + rvalue.toString());

    // Get a handle to the ClassLoader object and get the loadClass()
    // method.
    //
    debugIO.debug("call function 48: ready to get ctype again");
    ctype = (ClassType)rvalue.referenceType();
    debugIO.debug("call function 48: ctype name: " + ctype.name());
    
    debugIO.debug("call function 48: ready to get method again");
    method = ctype.concreteMethodByName("loadClass",
					"(Ljava/lang/String;)Ljava/lang/Class;");
    debugIO.debug("call function 48: method name: " + method.name());
    
    // Cook up the arguments - a string.
    //
    Vector args = new Vector( 1 );
    Mirror mirror;
    debugIO.debug("call function 48: ready to setup arguments");
    mirror = vm.mirrorOf( classname );
    args.add( mirror );
    
    // Run the procedure with the main exception request disabled,
    // and mark the class prepare as forced.
    //
    // The catch-all exception request is off during loadClass, so exceptions thrown inside the
    // loader do not stop the target. The flag tells classPrepareEvent the prepares until the
    // invoke ends came from the forced load.
    ermain.disable();
    forced_class_load_issued = true;
    debugIO.debug("call function 48: ready to invokeMethod");
    rvalue.invokeMethod(thrdRef, method, args, 0);
    forced_class_load_issued = false;
    ermain.enable();
    } catch( Exception e )
    {
      forced_class_load_issued = false;
      ermain.enable();
      debugIO.debug("EXCEPTION: call function 48 failed");
      debugIO.debug(e.getClass().getName());
      e.printStackTrace(System.out);
      ob.writeInt( IPROBE.INTERNAL_ERROR );
      return;
    }

    // Indicate success.
    //
    ob.writeInt( IPROBE.SUCCESS );
    return;
  }
  else
  if( cf_type == 50 )
  {
    // get thread status
    int thd_status = 0;
    try
    {
      debugIO.debug("call function 50");
      tmp_int = ib.readInt();
      debugIO.debug("thread handle is " + Integer.toString(tmp_int));
      master_thread_list_node n;

      n = mtl.find_thread_by_handle( tmp_int );
      if( n == null )
	debugIO.debug("thd_node is null");
      debugIO.debug("back from find_thread_by_handle");
      ThreadReference thd = n.rthread;
      debugIO.debug("copied thread reference");
      
      if( thd == null) {
        debugIO.debug("thd_ref is null");
        List t = vm.allThreads();
        for( Iterator e = t.iterator(); e.hasNext(); )
          {
            ThreadReference tr = (ThreadReference) e.next();
            if( tr.uniqueID() == n.id)
              thd = tr;
          }
      }
      // Maps JDI thread states to client status codes: monitor 1, not started 2, running 3,
      // sleeping 4, unknown 5, wait 6, zombie 7. Any other value ends in the catch, giving -13
      // followed by status 0.
      switch( thd.status() ) {
        case ThreadReference.THREAD_STATUS_NOT_STARTED:
          thd_status = 2;
          break;
        case ThreadReference.THREAD_STATUS_RUNNING:
          thd_status = 3;
          break;
        case ThreadReference.THREAD_STATUS_SLEEPING:
          thd_status = 4;
          break;
        case ThreadReference.THREAD_STATUS_MONITOR:
          thd_status = 1;
          break;
        case ThreadReference.THREAD_STATUS_WAIT:
          thd_status = 6;
          break;
        case ThreadReference.THREAD_STATUS_ZOMBIE:
          thd_status = 7;
          break;
        case ThreadReference.THREAD_STATUS_UNKNOWN:
          thd_status = 5;
          break;
        default:
          throw new InternalError("invalid thread status");
      }

      debugIO.debug("thread status is " + Integer.toString(thd_status));
      ob.writeInt(IPROBE.SUCCESS);
      
    } catch( Exception e)
      {
	debugIO.debug("EXCEPTION: call function 50");
	ob.writeInt( IPROBE.INTERNAL_ERROR );
      }
    // The status count and value are written even after a -13, so the reply always has three ints.
    ob.writeInt(1);
    ob.writeInt(thd_status);
    return;

  }
  else
  if( cf_type == 51 )
  {
    // Get the oldest unseen console message and hand it back.
    //
    String msg = cmq.dequeue_message(); 
    // The message is sent as raw bytes after status 0.
    ob.writeInt( IPROBE.SUCCESS );
    ob.writeBytes( msg );
    return;
  }
  }

  public void iprobe_private_clear_breakpoints()
    throws Exception
  {
  inputBuffer ib = this.ib;
  // Retrieve the module and line numbers for the line.
  //
  int 		module_handle = ib.readInt();
  int 		line_number = ib.readInt();

  // Retrieve the module node.
  //
  master_module_list_node n;
  n = mml.find_module_by_handle( module_handle );
  debugIO.debug("clear_breakpoints called module "
		+ Integer.toString(module_handle)
		+ " line "
		+ Integer.toString(line_number));

  if( n == null )
  {
    // Bad argument.
    //
    ob.writeInt( IPROBE.BAD_ARGUMENT );
    return;
  }
  else {
          String node_name = n.name;
          // Inner class names ("Outer$Inner") are cut back to the outer name, because breakpoints
          // are matched on source file names.
          int j = node_name.lastIndexOf("$");
          if (j > 0)
              node_name = node_name.substring(0, j);
          debugIO.debug("node_name is " + node_name);
          EventRequestManager mgr = vm.eventRequestManager();
          List bps = mgr.breakpointRequests ();
          Iterator iter = bps.iterator ();
          debugIO.debug("number of bp requests: " + Integer.toString(bps.size()));
          while (iter.hasNext ()) {
              String sourcename;
              BreakpointRequest temp = (BreakpointRequest) iter.next();
              Location loc = temp.location();
              sourcename = loc.sourceName();
              // Removes the 5-char ".java" so the source name can be compared with the module
              // name.
              if (sourcename.endsWith (".java"))
                  sourcename = sourcename.substring(0, sourcename.length() - 5);
              debugIO.debug("bp in " + sourcename + " at line " + Integer.toString(line_number));
              if ((loc.lineNumber () == line_number) &&
                  (node_name.equalsIgnoreCase(sourcename))) {
                  mgr.deleteEventRequest( temp );
                  debugIO.debug("deleted bp in " + sourcename + " at line " + Integer.toString(line_number));
                  // Only the first matching breakpoint is deleted.
                  break;
              }
          }
      }

  // Successful return.
  //
  ob.writeInt( IPROBE.SUCCESS );
  return;
  }

  public void iprobe_private_freeze_thread()
    throws Exception
  {
  // Cannot do this while running. The target process must be stopped
  // for this to work.
  //
  inputBuffer ib = this.ib;
  int 		thread_handle = ib.readInt();
  debugIO.debug("freeze_thread called thread " +
					Integer.toString(thread_handle));

  // Freezing is only a flag on the node. It is refused while running with -1.
  if( running )
  {
    ob.writeInt( IPROBE.TASK_ACTIVE );
    return;
  }

  // Retrieve the thread reference and the associated node.
  //
  master_thread_list_node n;
  n = mtl.find_thread_by_handle( thread_handle );
  if( n == null )
  {
    // The thread has vanished.
    //
    ob.writeInt( IPROBE.BAD_ARGUMENT );
    return;
  }
  else
  {
    if( n.rthread == null )
    {
      // No thread reference. Fail the request with an out of service
      // return code.
      //
      ob.writeInt( IPROBE.INTERNAL_ERROR );
      return;
    }
    // A second freeze of the same thread gives -4. A thaw of an unfrozen thread gives -3.
    if( n.frozen )
    {
      // Can't freeze something that is already frozen.
      //
      ob.writeInt( IPROBE.THREAD_INACTIVE );
      return;
    }
    else
    {
      // Mark the node as "frozen". Frozen threads are reported with
      // a negative handle.
      //
      n.frozen = true;
    }
  }

  // Successful return.
  //
  ob.writeInt( IPROBE.SUCCESS );
  return;
  }

  public void iprobe_private_halt_task()
    throws Exception
  {
  // Freeze the Java VM, i.e., stop it if it is running.
  //
  debugIO.debug("halt_task called");
  if( running )
  {
    // Suspend all the threads, and update the master thread list.
    //
    Iterator beiter = vm.allThreads().iterator();
    ThreadReference tmpThrdRef;
    while( beiter.hasNext() ) {
      tmpThrdRef = ((ThreadReference)beiter.next());
      debugIO.debug("Thread: " + tmpThrdRef.name());
      // Already suspended threads are skipped, so their suspend counts do not rise above what
      // events left.
      if( !tmpThrdRef.isSuspended() ) {
        tmpThrdRef.suspend();
      }
    }
    mtl.refresh( vm, true );
    debugIO.debug("halt_task master thread list refreshed");

    // Update the module list as well. Only do modules if there is at
    // least one thread in the thread list.
    //
    if( mtl.trueSize() != 0 )
    {
      mml.refresh( vm );
      debugIO.debug("halt_task master module list refreshed");
    }

    // Not running.
    //
    running = false; debugIO.debug("running set to false");
    // If I'm not halted, prepare to resume as a resume after the
    // halt.
    //
    if( !alreadyHalted )
    {
      // A halt while running with no event stop arms RESUME_RESUME. After an event stop,
      // resume_type keeps the value the event handler set.
      resume_type = RESUME_RESUME;
    }
    alreadyHalted = true;
  }

  // Always succeed.
  //
  ob.writeInt( IPROBE.SUCCESS );
  return;
  }

  public void iprobe_private_launch_then_attach()
    throws Exception
  {
    // Process launch events until the app class is loaded.
    //
    int loopforever = 1;
    
    debugIO.debug("launch_then_attach called");
    // Remove the class string, but note that it is the first arg.
    //
    int 	class_arg_len = ib.readInt();
    // Both lengths are checked before any bytes are read. A negative length gives -5 with nothing
    // consumed.
    int		args_len = ib.readInt();
    if( class_arg_len < 0 || args_len < 0 )
    {
      ob.writeInt( IPROBE.BAD_ARGUMENT );
      return;
    }
    
    byte	byte_array[] = readBlock( ib, class_arg_len );
    String launch_arg = new String( byte_array );
    byte	args_array[] = null;
    String 	arg_string = null;
    StringTokenizer st = null;
    int		argcount = 0;
    if( args_len != 0 )
    {
	args_array = readBlock( ib, args_len );
	arg_string = new String( args_array );
	st = new StringTokenizer( arg_string );
	argcount = st.countTokens();
    }

    // Now try for the launch_arg plus all the arguments.
    try
    {
      String  total_arg = launch_arg;
      for( int i = 0; i < argcount; i++ )
      {
        total_arg = total_arg + ' ' + st.nextToken();
      }
      // "main" and "suspend" are arguments of the command-line launching connector. A missing
      // argument ends in the outer catch with -6.
      Connector.Argument arg = (Connector.Argument)connArgs.get("main");
      if (arg == null) 
      {
        throw new IllegalArgumentException(
           "Argument main" + "is not defined for connector: " +
           connector.name());
      }
    arg.setValue( total_arg );

    arg = (Connector.Argument)connArgs.get("suspend");
    if (arg == null) 
    {
        throw new IllegalArgumentException(
            "Argument suspend" + "is not defined for connector: " +
            connector.name());
    }
    // The target starts suspended so the requests below exist before any class runs.
    arg.setValue( "true" );
    if (connector instanceof LaunchingConnector) {
       vm = ((LaunchingConnector)connector).launch( connArgs );
       vm.setDebugTraceMode(0);
       ee = new ExpressionEvaluator(vm, mtl, mml);
       process = vm.process();
       displayErrorOutput(process.getErrorStream());
       displayConsoleOutput(process.getInputStream());

       // Set up the initial exception catch request to capture
       // anything that might show up once we start running.
       //
       EventRequestManager mgr = vm.eventRequestManager();
       // A null type with notifyCaught false and notifyUncaught true asks for every uncaught
       // exception. It is kept in ermain so call 48 can switch it off.
       ExceptionRequest mtrq = mgr.createExceptionRequest(null, false, true);
       ermain = mtrq;
       mtrq.setSuspendPolicy( EventRequest.SUSPEND_ALL );
       mtrq.enable();

       // Set up the class event request.
       EventRequest classPrepareRequest = mgr.createClassPrepareRequest();
       classPrepareRequest.setSuspendPolicy(EventRequest.SUSPEND_ALL);
       classPrepareRequest.enable();

       // setup thread death request
       EventRequest threadDeathRequest = mgr.createThreadDeathRequest();
       threadDeathRequest.setSuspendPolicy(EventRequest.SUSPEND_ALL);
       threadDeathRequest.enable();

       // Remember the launched class.
       launched_app = launch_arg;
       mml.app_launched = launched_app;

       // Process the launch events inline, rather than in a separate
       // thread, so that the launch happens synchronously with the
       // request.
       //
       try {
     	  // Process events.
         while( loopforever != 0 ) 
	 {
           EventSet eventSet = vm.eventQueue().remove();
           EventIterator eiter = eventSet.eventIterator();
           while( eiter.hasNext() ) 
	   {
               Mirror event = eiter.nextEvent();
               debugIO.debug("event: " + event.toString());
               if (event instanceof ExceptionEvent) 
	       {
                   exceptionEvent( (ExceptionEvent)event );
               } 
	       else if (event instanceof BreakpointEvent) 
	       {
                   breakpointEvent( (BreakpointEvent)event );
               } 
               else if (event instanceof WatchpointEvent) 
	       {
                  fieldWatchEvent( (WatchpointEvent)event );
               } 
	       else if (event instanceof StepEvent) 
	       {
                  stepEvent( (StepEvent)event );
              } 
              else if (event instanceof MethodEntryEvent) 
	      {
                  methodEntryEvent( (MethodEntryEvent)event );
               } 
	       else if (event instanceof MethodExitEvent) 
	       {
                  methodExitEvent( (MethodExitEvent)event );
              } 
              else if (event instanceof VMDeathEvent) 
	      {
                  deathEvent( (VMDeathEvent)event );
              }
	      else if (event instanceof ThreadDeathEvent)
	      {
                  debugIO.debug("setting launch_failed to true");
                  // Any thread death during launch marks the launch as failed. dispatchLoop then
                  // sends -14 and disposes of the VM.
                  launch_failed = true;
                  threadDeathEvent( (ThreadDeathEvent)event );
              } 
              else if( event instanceof ClassPrepareEvent ) 
	      {
		 classPrepareEventOnInit( (ClassPrepareEvent)event );
		 if( appLoaded )
		 {
		     debugIO.debug("got load event for app");
		     loopforever = 0;
		 }
              } 
    	      else if (event instanceof VMStartEvent) 
	      {
                  vmStartEvent( (VMStartEvent)event );
               } 
              else if (event instanceof VMDisconnectEvent) 
	      {
                disconnectEvent((VMDisconnectEvent) event); 
 	        vm_connected = false;
		loopforever = 0;
              }
           }

	   // Resume if we're not finished.
	   //
	   if( loopforever != 0 )
	   resumeJVM();
         }
       } catch( Exception evloop_e ) 
       {
         // Note the failure.
         //
  	 debugIO.debug("EXCEPTION: in launch event loop:  ");
	 debugIO.debug(evloop_e.getMessage());
         ob.writeInt( IPROBE.NOT_SUPPORTED );
         launch_failed = true;
	 debugIO.debug("Launch_failed set to true");
         return;
       }

	// Register all currently loaded classes as modules.
	//
	List rltypes = vm.allClasses();
	// Classes loaded before the app class are registered so the client sees them as modules.
	for( int j = 0; j < rltypes.size();  j++ )
	{
	mml.find_module_and_add( (ReferenceType) rltypes.get(j) );
	}

       // Start the background event reader.
       //
       getEvents();
    }
    } catch( Exception e )
    {
      debugIO.debug("Internal EXCEPTION: launch");
      debugIO.debug(e.getMessage());
      ob.writeInt( IPROBE.NOT_SUPPORTED );
      launch_failed = true;
      debugIO.debug("Launch_failed set to true");
      return;
    }

    // Set resume type to standard run.
    //
    resume_type = RESUME_RUN;

    // Indicate that we have launched successfully.
    //
    ob.writeInt( IPROBE.SUCCESS );
    return;
  }

  public void iprobe_private_query_all_events()
    throws Exception
  {
  // Return (and remove from the queue) all currently enqueued
  // events.
  //
  debugIO.debug("query_all_events called (size " +
		Integer.toString(eq.size()) + " running " +
		(Boolean.toString(running)) + ")");
  event ev;

  // An empty queue gives -1 if the target is running, or -2 if it is stopped.
  if( eq.isEmpty() )
  {
    // The buffer was empty. Return code depends on whether or not
    // Java is running.
    //
    if( running )
    {
      ob.writeInt( IPROBE.TASK_ACTIVE );
      return;
    }
    else
    {
      ob.writeInt( IPROBE.TASK_INACTIVE );
      return;
    }
  }

  // Return all currently enqueued events, i.e., those that have not
  // been previously retrieved.
  //
  int the_count;
  // The size is read once, so events queued while writing are left for the next call.
  the_count = eq.size();
  ob.writeInt( IPROBE.SUCCESS );
  ob.writeInt( the_count );
  for( int i = 0; i < the_count; i++ )
  {
    ev = eq.dequeue_event();
    if( ev.code == IPROBE.EVENT_TASK_END )
    {
      debugIO.debug("query_all_events: have a task_end");
      ob.writeEvent( ev );
      continue;
    }
    ob.writeEvent( ev );
  }
  }

  public void iprobe_private_read_all_gprs()
    throws Exception
  {
  debugIO.debug("read_all_gprs called");
  int thread_handle = ib.readInt();
  master_thread_list_node n;
  n = mtl.find_thread_by_handle( thread_handle );
  if( n == null )
  {
    // The thread reference passed in was null. This implies a bad
    // argument.
    ob.writeInt( IPROBE.BAD_ARGUMENT );
    return;
  }
  else
  {
	int startFrame = 0;
	int tot_frames = 0;
	
	// Now grab the current thread's stack.
	//
	try 
	{
	    List stklist = n.rthread.frames();
	    StackFrame frame = (StackFrame)stklist.get(startFrame);
	    tot_frames = stklist.size();

	// Ignore a native stack frame if present.
	//
	if( tot_frames > 0
	&&  (frame.location().codeIndex() == -1
	||   frame.location().codeIndex() == 0)
	&& frame.location().lineNumber() == -1)
	{
	    // The first stack frame is a native stack frame. Skip it.
	    //
	    debugIO.debug("read_all_gprs 3.5 detected native call stack entry");
	    startFrame++;
	}
	  
	} catch( Exception e )
	{
	  debugIO.debug("Exception: read all gprs");
	  ob.writeInt( IPROBE.NOTHING_AVAILABLE );
	  return;
	}
	if( tot_frames == 0 )
	{
	  // No current frames. This is a nothing available situation.
	  //
	  ob.writeInt( IPROBE.NOTHING_AVAILABLE );
	  return;
	}
	List stklist = n.rthread.frames();
	StackFrame frame = null;
	try 
	{ 
	  frame = (StackFrame)stklist.get(startFrame);
	  debugIO.debug("got frame");
	  Location loc = frame.location();
	  debugIO.debug("got frame_location");
	  // Get line number.
	  //
	  int line = loc.lineNumber();
	  debugIO.debug("got line");
	  // Get pc.
	  //
	  int pc = (int)loc.codeIndex();
	  debugIO.debug("got pc");
	  // Get module handle.
	  //
	  master_module_list_node the_return_info_module;
	  // This looks up an existing module by class object id, without adding one. An unknown class
	  // gives a null node and ends in the catch with -14.
	  the_return_info_module = mml.find_module_by_id( (int) frame.location().declaringType().classObject().uniqueID() );
	  int module = the_return_info_module.handle;
	  debugIO.debug("got module handle");
	
	  // Write them all out.
	  //
	  ob.writeInt( IPROBE.SUCCESS );
	  ob.writeInt( module );
	  ob.writeInt( line );
	  ob.writeInt( pc );
	  ob.writeInt( tot_frames - startFrame );
	}
	catch( Exception e )
	{
	  debugIO.debug("EXCEPTION: Couldn't read gprs (possibly IllegalAccessError)");
	  debugIO.debug(e.toString() + " " + e.getMessage());
	  DEBUG_THREADS( vm, true );
	  ob.writeInt( IPROBE.NOTHING_AVAILABLE );
	}
  }

  }

  public void iprobe_private_read_data()
    throws Exception
  {
  // Load a complete frame - including tid, mid, line, and pc.
  //
  debugIO.debug("JP:: Inside iprobe_private_read_data");
  
  // Get from the input buffer the handle and stack frame index for
  // this procedure frame.
  //
  int th	      = ib.readInt();
  int stackFrameIndex = ib.readInt();

  debugIO.debug("JP::iprd: handle = " + th);
  debugIO.debug("JP::iprd: index  = " + stackFrameIndex);

  // Now try for the rest of the associated information.
  //
  master_thread_list_node n;
  n = mtl.find_thread_by_handle( th );
  if( n == null )
  {
    // We haven't seen this thread handle in the past.
    ob.writeInt( IPROBE.BAD_ARGUMENT );
    return;
  }
  else
  {
    List stklist = n.rthread.frames();
    // Native stack frames are not skipped here.
    //
    int totFrames = stklist.size();
    debugIO.debug("JP::iprd: totalFrames = " + totFrames);
    // The range checks run in this order: index above the frame count gives -5, an empty stack
    // gives -14, and an index below 1 gives -5. Only 1..totFrames reaches the get below.
    if( stackFrameIndex > totFrames )
    {
      ob.writeInt( IPROBE.BAD_ARGUMENT );
      return;
    }
    if( totFrames == 0 )
    {
      // No current frames. This is a "nothing available" situation.
      //
      ob.writeInt( IPROBE.NOTHING_AVAILABLE );
      return;
    }
    if( stackFrameIndex < 1 )
    {
      ob.writeInt( IPROBE.BAD_ARGUMENT );
      return;
    }
    StackFrame frame;
    // The client counts frames from the bottom of the stack. Example: with 5 frames, index 1 gives
    // get(4), the outermost frame, and index 5 gives get(0), the top frame.
    frame = (StackFrame)stklist.get(totFrames - stackFrameIndex);

    // Now determine the needed info and send it back.
    //
    ReferenceType reftype = frame.location().declaringType();

    // Get line number.
    //
    int line = frame.location().lineNumber();
    
    // Get pc.
    //
    int pc = (int)frame.location().codeIndex();
    
    // Get module handle and make sure we know about all the data
    // linked to this module.
    //
    master_module_list_node the_return_info_module;
    the_return_info_module = mml.find_module_and_add( reftype );
    int module = the_return_info_module.handle;
    
    // Write them all out.
    //
    ob.writeInt( IPROBE.SUCCESS );
    ob.writeInt( module );
    ob.writeInt( line );
    ob.writeInt( pc );
  }
  }

  public void iprobe_private_request_module_info()
    throws Exception
  {
  // Read in the module handle.
  //
  debugIO.debug("request_module_info called");
  inputBuffer ib = this.ib;
  int 		module_handle = ib.readInt();

  // Retrieve the module's name from the node itself.
  //
  master_module_list_node n;
  n = mml.find_module_by_handle( module_handle );
  if( n == null )
  {
    // Bad argument.
    //
    ob.writeInt( IPROBE.BAD_ARGUMENT );
    debugIO.debug("request_module_info: bad argument");
    return;
  }
  else
  if( n.name.length() > 256 )
  {
    // Insufficient resources implying string size too large.
    //
    ob.writeInt( IPROBE.NO_RESOURCE );
    debugIO.debug("request_module_info: no resource");
    return;
  }

  // Now transmit the module info back.
  //
  ob.writeInt( IPROBE.SUCCESS );
  ob.writeInt( n.handle );
  ob.writeBytes( n.name );
  ob.writeByte( 0 );
  }

  public void iprobe_private_request_modules()
    throws Exception
  {
  // Send back the handles of all known modules, filtered by the
  // module filter if one is set.
  //
  debugIO.debug("request_modules called");
  int count = 0;
  int size;
  Enumeration e = null;
  Enumeration e2 = null;

  // After the VM quits, module and thread requests answer -14.
  if(defunct) {
    ob.writeInt(IPROBE.NOTHING_AVAILABLE);
    return;
  }
  synchronized(mml)
  {
  // Find out how many modules we have and start up a
  // module traversal.
  //
  size = mml.size();
  debugIO.debug("count = " + Integer.toString(size));
  e = mml.elements();
  if( mml.module_filter != null )
  {
    e2 = mml.elements();
  }
  }

  // Now build up the number of elements which will be returned.
  //
  if( mml.module_filter != null )
  {
    // The first enumeration only counts the matches. The count must be written before the handles,
    // and it must equal the number of handles written in the second pass.
    for( int idx = 0; idx < size; idx++ )
    {
      master_module_list_node n;
      n = (master_module_list_node)e2.nextElement();
      // The filter is a plain substring test of the module name against the filter string set by
      // "set CAT_MODULE_LIST=".
      if( mml.module_filter.indexOf(n.name) != -1 )
      {
	count++;
      }
    }
  }
  else
  {
    count = size;
  }

  // Now send back the info to the client.. Number of entries,
  // then each entry.
  //
  ob.writeInt( IPROBE.SUCCESS );
  ob.writeInt( count );
  debugIO.debug("true count = " + Integer.toString(count));
  for( int i = 0; i < size; i++ )
  {
    master_module_list_node n;
    n = (master_module_list_node)e.nextElement();
    if( mml.module_filter != null )
    {
      if( mml.module_filter.indexOf(n.name) == -1 )
      {
	// This module is not in the list. Just continue without
	// writing out the handle.
	//
	debugIO.debug("skipped handle " + Integer.toString(n.handle));
	continue;
      }
    }
    ob.writeInt( n.handle );
    debugIO.debug("wrote handle " + Integer.toString(n.handle));
  }
  }

  public void iprobe_private_request_passthrough()
    throws Exception
  {
    int str_len = ib.readInt();
    if( str_len < 0 )
    {
      ob.writeInt( IPROBE.BAD_ARGUMENT );
      return;
    }
    byte str[] = readBlock( ib, str_len );
    String request = new String(str);

    debugIO.debug("request_passthrough " + request );

    // join stays null unless the expression evaluator answers. Filter and console requests reply
    // "OK".
    String join = null;

    if( request.startsWith("set CAT_MODULE_LIST=") )
    {
      // 20 is the length of the "set CAT_MODULE_LIST=" prefix. The rest of the request becomes the
      // module filter.
      mml.module_filter = request.substring(20);
    }
    else
    if( ee.is_expression_request( request ) )
    {
      // Let the expression evaluator handle it.
      //
      join = ee.handle_request(request);
    }
    else
    if( request.startsWith("CONSOLE:") )
    {
      // 8 is the length of "CONSOLE:". The remainder is written to the target's stdin.
      consolePut( request.substring(8) );
    }

    // Any non-null join is sent back as the response; otherwise
    // respond OK.
    //
    if( join == null )
    {
      join = "OK";
    }

    ob.writeInt( IPROBE.SUCCESS );
    ob.writeBytes( join );
  }

  public void iprobe_private_request_threads()
    throws Exception
  {
  debugIO.debug("request_threads called");
  Enumeration e = null;

  // No threads if I'm defunct.
  //
  if( defunct )
  {
    // The status to set this to is nothing available - due to the
    // fact that there are no executing threads.
    //
    ob.writeInt( IPROBE.NOTHING_AVAILABLE );
    debugIO.debug("request_threads returning with nothing available");
    return;
  }

  // Note that an exception can be thrown.
  //
  try
  {
    int count;
    List allThreads = vm.allThreads();
    for( Iterator tiiter = allThreads.iterator(); tiiter.hasNext(); )
      {
      ThreadReference tref = ((ThreadReference)tiiter.next());
      // Only threads in the "main" thread group are added to the thread list.
      if( tref.threadGroup().name().equals("main") )
        {
        // Only threads in the main thread group are added.
        //
        mtl.find_thread_and_add( tref );
        }
      }

    // Sync here rather than above so everything makes sense.
    synchronized( mtl ) {
      // Find out how many threads we have and start up a
      // thread traversal.
      //
      count = mtl.size();
      e = mtl.elements();
    }

    // Now send back the info to the client.. Number of entries,
    // then each entry.
    //
    ob.writeInt( IPROBE.SUCCESS );
    ob.writeInt( count );
    debugIO.debug("thread count = " + Integer.toString(count));
    for( int i = 0; i < count; i++ )
    {
      master_thread_list_node n;
      n = (master_thread_list_node)e.nextElement();
      if( n.frozen )
      {
      // Set the sign of the handle to negative if the node is
      // frozen.
      //
	if( n.rthread == null )
	{
	  debugIO.debug("rthread null");
	}
        // A frozen thread is reported with its handle negated, so the client tells frozen from
        // thawed by the sign alone. Example: handle 7 frozen is sent as -7.
        ob.writeInt( -n.handle );
      }
      else
      {
        if( n.rthread == null )
        {
          debugIO.debug("rthread null");
          }
        ob.writeInt( n.handle );
        }
      }
  } catch( Exception e4 )
  {
    debugIO.debug("Internal EXCEPTION: request_threads\n");
    debugIO.debug(e4.getMessage());
    ob = new outputBuffer();
    ob.writeInt( IPROBE.INTERNAL_ERROR );
  }

  return;

  }

  public void iprobe_private_resume()
    throws Exception
  {
    debugIO.debug("resume called");
    if( defunct )
    {
        ob.writeInt( IPROBE.NOT_SUPPORTED );
        return;
    }
    EventRequestManager mgr = vm.eventRequestManager();
    List bps = mgr.breakpointRequests();
    Iterator eiter = bps.iterator();
    debugIO.debug("number of bp requests: " + Integer.toString(bps.size()));
    while (eiter.hasNext ()) {
        BreakpointRequest bpRequest = (BreakpointRequest)eiter.next();
        Location loc = bpRequest.location();
        debugIO.debug("bp in " + loc.sourceName() + " at line " +
                      Integer.toString(loc.lineNumber()));
	if( bpRequest.isEnabled() )
	{
	    debugIO.debug("breakpoint is enabled");
	}
    }

  // Drop pending step requests unless a step is wanted.
  //
  if( vm_connected && !want_to_step )
  {
  List steps = mgr.stepRequests();
  for( int dindex = 0; dindex < steps.size(); dindex++ )
    {
    mgr.deleteEventRequest((StepRequest)steps.get(dindex));
    }
  want_to_step = false;
  }

  // Get things going again.
  //
  if( !running )
  {
    // Running now.
    //
    running = true; debugIO.debug("running set to true");

    // Clear the module list, and the thread list unless resuming
    // after a halt.
    //
    mml.clear();
    // RUN and CONT both drop the thread list. RESUME follows a halt and keeps the thread list
    // built by halt_task.
    if( resume_type == RESUME_RUN )
    {
    mtl.clear();
    debugIO.debug("resume type RUN");
    debugIO.debug("resuming the JVM");
    }
    else
    if( resume_type == RESUME_CONT )
    {
    mtl.clear();
    debugIO.debug("resume type CONT");
    debugIO.debug("resuming the JVM");
    }
    else
    if( resume_type == RESUME_RESUME )
    {
    // Resume after a halt. Don't clear the thread list here.
    //
    debugIO.debug("resume type RESUME");
    debugIO.debug("resuming the JVM");
    }
  }
  else
  {
    // Already running; just resume.
    //
    debugIO.debug("resuming the JVM");
  }
  resumeJVM();
 
  // No longer halted.
  //
  alreadyHalted = false;

  // And now return a result.
  //
  ob.writeInt( IPROBE.SUCCESS );
  // 26 echoes the resume request code.
  ob.writeInt( IPROBE.PRIVATE_RESUME );
  }

  public void iprobe_private_set_breakpoints()
    throws Exception
  {
  // Retrieve the module and line numbers for the line.
  //
  int 		module_handle = ib.readInt();
  int 		line_number = ib.readInt();

  // Retrieve the module node.
  //
  master_module_list_node n;
  n = mml.find_module_by_handle( module_handle );
  debugIO.debug("set_breakpoints called module " +
		Integer.toString(module_handle)
		+ " line "
		+ Integer.toString(line_number));

  if( n == null )
  {
    // Bad argument.
    //
    debugIO.debug("set bp - null node");
    ob.writeInt( IPROBE.BAD_ARGUMENT );
    return;
  }
  else
  {
	try
	{
	EventRequestManager erm;
	EventRequest mtrq;
	erm = vm.eventRequestManager();
	List refTypes = vm.classesByName(n.name);
	debugIO.debug("refTypes list contains " + Integer.toString(refTypes.size()));
	// When the class is not loaded yet, the breakpoint is stored as deferred and success is
	// returned. The arrays grow by one entry when they are full.
	if( refTypes.size() != 1 )
	{
	  if( def_bp_index == def_bp_line.length )
	  {
	    def_bp_handle = Arrays.copyOf( def_bp_handle, def_bp_index + 1 );
	    def_bp_line   = Arrays.copyOf( def_bp_line, def_bp_index + 1 );
	  }
	  def_bp_handle[def_bp_index] = module_handle;
	  def_bp_line[def_bp_index]   = line_number;
	  def_bp_index++;
	  debugIO.debug("not one item in refTypes list");
	  ob.writeInt( IPROBE.SUCCESS );
	  return;
	}
	debugIO.debug("preparing to call get");
	ReferenceType refType = (ReferenceType)refTypes.get(0);
	debugIO.debug("preparing to call locationsOfLine");
	List possible_lines = refType.locationsOfLine(line_number);
	// A line with no code gives -5 rather than creating a request.
	if( possible_lines.size() == 0 )
	{
	  debugIO.debug("line not found");
	  ob.writeInt( IPROBE.BAD_ARGUMENT );
	  return;
	}
	// Create a breakpoint at the first location for this line in
	// the source code.
	debugIO.debug("preparing to create breakpoint request");
	// Only the first location of the line gets a breakpoint, even if the line compiles to several.
	mtrq = erm.createBreakpointRequest((Location)
		possible_lines.get(0));
        mtrq.setSuspendPolicy( EventRequest.SUSPEND_ALL );
        debugIO.debug("preparing to enable breakpoint");
	mtrq.enable();

	// Successful return.
	//
	ob.writeInt( IPROBE.SUCCESS );
	} catch( Exception e )
	{
	  debugIO.debug("Internal EXCEPTION: set_breakpoints\n");
	  debugIO.debug(e.getMessage());
	  ob.writeInt( IPROBE.INTERNAL_ERROR );
	}
  }
  }

  public void iprobe_private_step_thread()
    throws Exception
  {
  // Step the given thread.

  // Retrieve the thread handle.
  //
  int     	thread_handle = ib.readInt();

  debugIO.debug("step_thread " +
				Integer.toString(thread_handle) +
				" called");

  if( defunct )
  {
    ob.writeInt( IPROBE.BAD_ARGUMENT );
    // 29 echoes the step_thread request code after every status.
    ob.writeInt( IPROBE.PRIVATE_STEP_THREAD );
    debugIO.debug("st: defunct");
    return;
  }

  // Retrieve the thread node.
  //
  try {
  master_thread_list_node n;
  debugIO.debug("st: preparing to call find_thread_by_id");
  n = mtl.find_thread_by_handle( thread_handle );
  debugIO.debug("st: back from find_thread");
  if( n == null )
  {
    // Bad argument.
    //
    debugIO.debug("st: node is null");
    ob.writeInt( IPROBE.INTERNAL_ERROR );
    ob.writeInt( IPROBE.PRIVATE_STEP_THREAD );
    return;
  }

  if( n.frozen )
  {
    // Thread is frozen.
    //
    debugIO.debug("st: node is frozen");
    ob.writeInt( IPROBE.THREAD_INACTIVE );
    ob.writeInt( IPROBE.PRIVATE_STEP_THREAD );
    return;
  }

  // Clear all thread and module queues, as resume does.
  //
  ThreadReference thd = n.rthread;
  mml.clear();
  mtl.clear();

  ee.prepare_for_execution();

  inStep = true; debugIO.debug("set inStep to true");

  // Will end up running.
  //
  running = true; debugIO.debug("running set to true");

  // Clear an outstanding step request against this thread.
  //
  EventRequestManager mgr = vm.eventRequestManager();
  List steps = mgr.stepRequests();
  Iterator iter = steps.iterator();
  StepRequest temp;
  while( iter.hasNext() )
  {
    temp = (StepRequest)iter.next();
    if( temp.thread().equals(thd))
    {
      debugIO.debug("deleting event request");
      mgr.deleteEventRequest(temp);
      break;
    }
  }

  // Create the step request.
  debugIO.debug("preparing to create step request");
  // STEP_MIN with STEP_INTO stops at the next code index change, not the next line.
  EventRequest  s_req = mgr.createStepRequest( thd,
		StepRequest.STEP_MIN,
		StepRequest.STEP_INTO );
  s_req.addCountFilter(1);
  s_req.setSuspendPolicy( EventRequest.SUSPEND_ALL );
  s_req.enable();
  want_to_step = true;

  // When the step event returns, we will dequeue the first event,
  // which should be precisely the step event.
  resumeJVM();
  } catch( Exception e )
  {
    debugIO.debug("Internal EXCEPTION: step_thread");
    debugIO.debug(e.getMessage());
    System.out.flush();
    e.printStackTrace();
    inStep = false; debugIO.debug("set inStep to false");
    running = false; debugIO.debug("running set to false");
    ob.writeInt( IPROBE.INTERNAL_ERROR );
    ob.writeInt( IPROBE.PRIVATE_STEP_THREAD );
    return;
  }

  // No longer halted.
  //
  alreadyHalted = false;

  // Write back a success return code.
  //
  ob.writeInt( IPROBE.SUCCESS );
  ob.writeInt( IPROBE.PRIVATE_STEP_THREAD );
  }

  public void iprobe_private_thaw_thread()
    throws Exception
  {
  // Cannot do this while running. The target process must be stopped
  // for this to work.
  //
  inputBuffer ib = this.ib;
  int 		thread_handle = ib.readInt();
  debugIO.debug("thaw_thread called thread " +
					Integer.toString(thread_handle));

  if( running )
  {
    ob.writeInt( IPROBE.TASK_ACTIVE );
    return;
  }

  // Retrieve the thread reference and the associated node.
  //
  master_thread_list_node n;
  n = mtl.find_thread_by_handle( thread_handle );
  if( n == null )
  {
    // The thread has vanished.
    //
    ob.writeInt( IPROBE.BAD_ARGUMENT );
    return;
  }
  else
  {
    if( n.rthread == null )
    {
      // No thread reference. Fail the request with an out of service
      // return code.
      //
      ob.writeInt( IPROBE.INTERNAL_ERROR );
      return;
    }
    if( n.frozen == false )
    {
      // Can't thaw something that is not frozen.
      //
      ob.writeInt( IPROBE.THREAD_ACTIVE );
      return;
    }
    else
    {
      // Mark the node as "thawed".
      //
      n.frozen = false;
    }
  }

  // Successful return.
  //
  ob.writeInt( IPROBE.SUCCESS );
  return;
  }

  /**
   * Resumes the whole VM, not a single thread.
   */
  public void resumeJVM()
  {
    debugIO.debug("resumeJVM called");
    // Resume the VM as many times as the first non AWT-OS2 thread is
    // suspended.
    int cnt = 0; 
    Iterator beiter = vm.allThreads().iterator();
    ThreadReference tmpThrdRef;
    while( beiter.hasNext() ) {
      tmpThrdRef = ((ThreadReference)beiter.next());
      if( !tmpThrdRef.name().equals("AWT-OS2") )
      {
        // Only the first thread not named "AWT-OS2" sets how many resumes are done. vm.resume()
        // lowers every thread's suspend count by one. Example: a count of 2 from nested
        // SUSPEND_ALL events needs two resumes; a count of 0 resumes nothing.
        cnt = tmpThrdRef.suspendCount();
        debugIO.debug("thread suspend count is " + Integer.toString(cnt) + " thread name " + tmpThrdRef.name());
        break;
      }
      else
      debugIO.debug("found AWT-OS2, continuing");
    }
    try {
    // Failures while resuming are swallowed. The caller cannot tell whether the VM is running.
    for(int i=0; i < cnt; i++ )
    {
      vm.resume();
    }
    } catch( Exception resj_e )
    {
    }
  }

  // Starts a thread reading the target's stderr.
  public void displayErrorOutput(InputStream str) {
       // Output readers run at near-maximum priority so the target's output pipes are drained
       // promptly.
       Thread thr = new errorReader(this, str, "Error reader");
       thr.setPriority(Thread.MAX_PRIORITY-1);
       thr.start();
  }

  // Starts a thread reading the target's stdout.
  public void displayConsoleOutput(InputStream str) {
       Thread thr = new outputReader(this, str, "output reader");
       thr.setPriority(Thread.MAX_PRIORITY-1);
       thr.start();
  }

  // Starts the background event reader thread.
  public void getEvents() {
       new eventReader(this, "event reader").start();
  }


  // --------------------------------------------------------------------
  // Service request accept/execute loop.
  // --------------------------------------------------------------------

  public void dispatchLoop()
    throws Exception
  {
  // Read and process incoming service requests.
  //
  boolean finished = false;

  // The accept/execute loop.
  //
  do {
    try
    {
    ib = cl.receiveBlock();
    } catch( Exception e )
    {
      debugIO.debug("receiveBlock EXCEPTION: " + e.toString() + " occurred");
      debugIO.debug("exception message '" + e.getMessage() + "'");
      throw e;
    }
    // The lock is held for the whole request, so event handlers wait until the reply is built.
    synchronized( inCall )
    {
    // The first int selects the request. Each handler reads its own arguments and writes its reply
    // into ob.
    switch (ib.readInt())
    {
    case IPROBE.PRIVATE_LAUNCH_THEN_ATTACH:
      iprobe_private_launch_then_attach();
      break;
    case IPROBE.PRIVATE_DETACH:
      finished = true;
      break;
    case IPROBE.PRIVATE_REQUEST_MODULES:
      iprobe_private_request_modules();
      break;
    case IPROBE.PRIVATE_REQUEST_MODULE_INFO:
      iprobe_private_request_module_info();
      break;
    case IPROBE.PRIVATE_REQUEST_THREADS:
      iprobe_private_request_threads();
      break;
    case IPROBE.PRIVATE_READ_ALL_GPRS:
      iprobe_private_read_all_gprs();
      break;
    case IPROBE.PRIVATE_SET_BREAKPOINTS:
      iprobe_private_set_breakpoints();
      break;
    case IPROBE.PRIVATE_CLEAR_BREAKPOINTS:
      iprobe_private_clear_breakpoints();
      break;
    case IPROBE.PRIVATE_FREEZE_THREAD:
      iprobe_private_freeze_thread();
      break;
    case IPROBE.PRIVATE_THAW_THREAD:
      iprobe_private_thaw_thread();
      break;
    case IPROBE.PRIVATE_STEP_THREAD:
      iprobe_private_step_thread();
      break;
    case IPROBE.PRIVATE_RESUME:
      iprobe_private_resume();
      break;
    case IPROBE.PRIVATE_HALT_TASK:
      iprobe_private_halt_task();
      break;
    case IPROBE.PRIVATE_QUERY_ALL_EVENTS:
      iprobe_private_query_all_events();
      break;
    case IPROBE.PRIVATE_READ_DATA:
      iprobe_private_read_data();
      break;
    case IPROBE.PRIVATE_TERMINATE_TASK:
      debugIO.debug("terminate called");
      finished = true;
      break;
    case IPROBE.PRIVATE_CALL_FUNCTION:
      iprobe_private_call_function();
      break;
    case IPROBE.PRIVATE_DISCARD_AND_TERMINATE_TASK:
      debugIO.debug("dscrd & terminate called");
      finished = true;
      break;
    case IPROBE.PRIVATE_REQUEST_PASSTHROUGH:
      iprobe_private_request_passthrough();
      break;
    default:
      ob.writeInt( IPROBE.NOT_SUPPORTED );
      break;
    }

    // Go ahead and do the vm.exit() here.
    //
    if( finished )
    {
      vm.exit(0);
      debugIO.debug("back from vm.exit");
      ob.writeInt( IPROBE.SUCCESS );
    }

    // Test for launch_failed and simply exit if positive (send back a
    // nothing_available).
    //
    if( launch_failed )
    {
    debugIO.debug("getting ready to send nothing available");
    outputBuffer ob = new outputBuffer();
    ob.writeInt( IPROBE.NOTHING_AVAILABLE );
    cl.sendBlock( ob );
    vm.dispose();
    return;
    }
    // Send back any data written for this request.
    //
    if( ob.size() > 0 )
    {
      debugIO.debug("call returning");
      cl.sendBlock(ob);
    }

    // Else - nothing left to do - we just fall through.
    }
  } while(!(finished | done));
  }

  /**
   * Keeps STEP_INTO steps out of the classes listed in the "excludes" system property. If the
   * property is absent, no filter is added.
   */
  public void excludeClasses( StepRequest s_req )
    {
        Properties props;
        String excludes;
        int i, len;
        int fromIndex;
        char c;

        props = new Properties(System.getProperties());

        // Exclusion Filter
        excludes = props.getProperty("excludes");
        if ( excludes != null ){

            len = excludes.length();
            fromIndex = 1;
            // Splits the "excludes" system property on space, comma or semicolon, and adds each
            // piece as a class exclusion filter. fromIndex counts the characters since the last
            // separator, plus one. Example: for "java.*,sun.*" the comma at i=6 finds fromIndex=7
            // and adds substring(0,6)="java.*". fromIndex then restarts at 1, and the last char at
            // i=12 adds substring(7,13)="sun.*".
            for ( i = 0 ; i < len ; i++ ){
                c = excludes.charAt(i);
                if ( (c == ' ') || (c == ',') || (c == ';')){
                    // Split out classes
                    s_req.addClassExclusionFilter(excludes.substring(i - fromIndex + 1, i));
                    fromIndex = 0;
                } else{
                    if (i == len - 1){
                        s_req.addClassExclusionFilter(excludes.substring(i - fromIndex + 1, i + 1));
                    }
                }
                fromIndex++;
            }
        }
    }

  // Reads len bytes from the request buffer, allocating only as the
  // data actually arrives.
  private static byte[] readBlock( inputBuffer in, int len )
    throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    int remaining = len;
    while( remaining > 0 )
    {
      // Reads in pieces of at most 4096 bytes, so memory grows only as data actually arrives.
      // Example: len 10000 reads 4096, 4096, then 1808. len 0 or less returns an empty array.
      byte chunk[] = new byte[Math.min( remaining, 4096 )];
      in.readFully( chunk );
      bytes.write( chunk, 0, chunk.length );
      remaining -= chunk.length;
    }
    return bytes.toByteArray();
  }

  public void consolePut( String msg ) throws IOException {
  
	  // The text is written to the target's stdin with the platform charset. No newline is added.
	  OutputStream dout = vm.process().getOutputStream();
	  BufferedWriter bw = new BufferedWriter (new OutputStreamWriter (dout));
	  bw.write(msg);
	  bw.flush();
  }

  public void consoleGet( String msg ) throws IOException {

    // Add the message to the console message queue and enqueue a
    // console message event.
    if( vm_connected )
    {
      cmq.enqueue_message(msg);
      event cmc = new event( IPROBE.EVENT_CONSOLE_MSG_ENQUEUED, 0, 0, 0, 0, 0 );
      eq.enqueue_event( cmc );
    }
  }

  // --------------------------------------------------------------------
  // Main program.
  // --------------------------------------------------------------------

  public static void main(String argv[])
  {
    //
    // Create an instance of the dalretec driver and then enter a
    // request/reply loop to service upcalls. When termination is
    // detected, comm temination is executed and control exits the
    // procedure.
    //
    dalretec_2  jp = null;
    int ret_code = 0;

    // Replace -help and -version arguments with a dummy argument.
    for( int i = 2; i < argv.length; i++ )
    {
      if( argv[i].compareTo("-help") == 0 ||
	  argv[i].compareTo("-version") == 0)
      {
	argv[i] = "dummy_arg";
      }
    }

    // Create an instance - connect and process the request.
    try
    {
      jp = new dalretec_2( argv );
    } catch( Exception e )
    {
      System.out.println("dalretec could not instantiate jp");
      ret_code = -1;
    }

    // Verify instantiation of object.
    if( jp == null
    &&  ( argv[1].compareTo("-e") == 0 ||
          argv[1].compareTo("-o") == 0 ||
	  argv[1].compareTo("-v") == 0 ) )
    {
      ret_code = -2;
      if( jp == null )
      {
      System.out.println("jp null");
      }
      System.out.println("dalretec rc = -2");
    }

    // Put return code in buffer and send it.
    //
    try
    {
    // The return code is sent as a short before the request loop starts.
    jp.ob.writeShort( ret_code );
    jp.cl.sendBlock( jp.ob );
    } catch( Exception e )
    {
    System.out.println("dalretec could not send rc to jdaemon");
    return;
    }

    // Terminate if instantiation failed.
    //
    if( ret_code == -1 )
    {
      return;
    }
    else
    {
      System.out.println("dalretec instantiated");
    }
    try
    {
    jp.dispatchLoop();
    System.out.println("dispatchLoop returned");
    } catch( EOFException eofe ) 
    {
      System.out.println("dalretec connection to main thread closed");
      jp.cl.close();

      // Force VM exit just in case.
      //
      try
      {
        jp.vm.exit(0);
      } catch ( Exception vme )
      {
      }
      return;
    } catch( Exception e )
    { 
      System.out.println("dalretec exception " + e.toString() + " occurred");
      System.out.println("dalretec exception message '" + e.getMessage() + "'");
      e.printStackTrace(System.out);
      jp.cl.close();
      return;
    }
    System.out.println("dalretec exiting");

    // Establish disconnect.
    //
    jp.cl.close();
  }
  /**
   * Text for JDI thread states, used only in debug output. Unknown values are printed as the
   * number.
   */
  private static String thread_status(int status)
  {
    switch (status)
    {
      case ThreadReference.THREAD_STATUS_NOT_STARTED:
        return "not started";
      case ThreadReference.THREAD_STATUS_UNKNOWN:
        return "unknown";
      case ThreadReference.THREAD_STATUS_ZOMBIE:
        return "zombie";
      case ThreadReference.THREAD_STATUS_RUNNING:
        return "running";
      case ThreadReference.THREAD_STATUS_SLEEPING:
        return "sleeping";
      case ThreadReference.THREAD_STATUS_MONITOR:
        return "monitor";
      case ThreadReference.THREAD_STATUS_WAIT:
        return "wait";
      default:
        return Integer.toString(status);
    }
  }


  public static void DEBUG_STACK( ThreadReference the_thread )
  {
    try
    {
    String indent = "  ";
    List stklist = the_thread.frames();
    debugIO.debug(indent + "Stack count for thread "
          + the_thread.name() + " : " + stklist.size() );

    for( int k = 0; k < stklist.size(); k++ )
      {
      try
      {
      StackFrame frame = (StackFrame)stklist.get(k);
      debugIO.debug(indent + "  " + k + ": "
         + "ci("   + frame.location().codeIndex() + ")"
         + ", line("    + frame.location().lineNumber() + ")"
         + ", class("   + frame.location().declaringType().name() + ")"
         + ", mthd("   + frame.location().method().name() + ")"
         );
      } catch( Exception e3 )
      {
      debugIO.debug(indent + "  " + k + ": "
                  + "Error getting stack frame information for debug output");
      }
      }
    } catch( Exception e ) 
    { 
      debugIO.debug("Error getting stack information for debug output");
    }
  }


  /**
   * Debug dump of every thread, with stacks when asked. Errors are logged per thread and never
   * thrown.
   */
  public static void DEBUG_THREADS( VirtualMachine vm, boolean stacks )
  {
    try
    {
    String indent = "";
    List allThreads = vm.allThreads();
    debugIO.debug(indent + "Thread count : " + allThreads.size() );

    for( int i = 0; i < allThreads.size(); i++ )
      {
      try
      {
      ThreadReference thd = (ThreadReference)allThreads.get(i);
      debugIO.debug(indent + "  Thread " + ": name(" + thd.name() + ")"
        + ", grp(" + thd.threadGroup().name() + ")"
        + ", stat(" + thread_status(thd.status()) + ")"
        + ", susp(" + thd.suspendCount() + ")" );

      if( stacks )
      {
        DEBUG_STACK( thd );
      }
      } catch( Exception e2 )
      {
      debugIO.debug("Error getting thread information for debug output");
      }
      }

    } catch( Exception e ) 
    { 
      debugIO.debug("Error getting threads for debug output");
    }
  }

}
