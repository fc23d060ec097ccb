/*
 * Gives each JDI event type its own callback, plus callbacks for an interrupted reader, quitting
 * and console text; dalretec_2 is what eventReader calls through it, on the reader's thread, one
 * event at a time in the order each event set yields them.
 */
package dalretec;

import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.ExceptionEvent;
import com.sun.jdi.event.MethodEntryEvent;
import com.sun.jdi.event.MethodExitEvent;
import com.sun.jdi.event.StepEvent;
import com.sun.jdi.event.ThreadDeathEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMStartEvent;
import com.sun.jdi.event.WatchpointEvent;

/**
  * The handlers the event reader hands the target's events to.
  *
  * @see dalretec_2
  * @see eventReader
  */
interface EventNotifier
{
  void vmStartEvent(VMStartEvent event);
  void breakpointEvent(BreakpointEvent event);
  void fieldWatchEvent(WatchpointEvent event);
  void stepEvent(StepEvent event);
  void exceptionEvent(ExceptionEvent event);
  void methodEntryEvent(MethodEntryEvent event);
  void methodExitEvent(MethodExitEvent event);
  void classPrepareEvent(ClassPrepareEvent event);
  void threadDeathEvent(ThreadDeathEvent event);
  void deathEvent(VMDeathEvent event);
  /**
   * Gets the VMDisconnectEvent as a plain Event, and no further event follows it, since
   * eventReader stops reading after that set.
   */
  void disconnectEvent(Event event);
  void vmInterrupted();
  void otherEvent(Event event);
  void quitEvent();
  void printToConsole(String msg);
}
