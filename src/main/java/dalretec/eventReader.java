/*
 * Blocks on the VM's event queue and passes each event of each set, in order, to the EventNotifier
 * callback matching its JDI type. The notifier is the dalretec_2 given to the constructor. Its vm
 * field is copied once there, so it must already be set before the reader is built. After a
 * VMDisconnectEvent, the rest of that set is still passed on, and then the loop ends.
 */
package dalretec;

import com.sun.jdi.VirtualMachine;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventIterator;
import com.sun.jdi.event.ExceptionEvent;
import com.sun.jdi.event.MethodEntryEvent;
import com.sun.jdi.event.MethodExitEvent;
import com.sun.jdi.event.StepEvent;
import com.sun.jdi.event.ThreadDeathEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.event.VMStartEvent;
import com.sun.jdi.event.WatchpointEvent;

/**
  * The event reader: takes the running target's event sets from its
  * event queue and hands each event to its handler, until the VM
  * disconnects.  The handlers decide whether the target resumes.
  *
  * @see dalretec_2
  * @see EventNotifier
  */
final class eventReader extends Thread
{
  // instance data
  private EventNotifier notifier;
  /**
   * Copied from the notifier at construction; later changes to the notifier's vm are not seen by
   * this thread.
   */
  private VirtualMachine vm;

  public
  eventReader(dalretec_2 jp, String name)
  {
    super(name);
    notifier = jp;
    vm = jp.vm;
  }

  public void
  run()
  {
    boolean connected = true;
    try
    {
      while (connected)
      {
        // remove() waits until a set arrives, and throws InterruptedException if this thread is
        // interrupted meanwhile.
        EventIterator eiter = vm.eventQueue().remove().eventIterator();
        while (eiter.hasNext())
        {
          Event event = eiter.nextEvent();
          debugIO.debug("event: " + event.toString());
          if (event instanceof ExceptionEvent)
            notifier.exceptionEvent((ExceptionEvent) event);
          else if (event instanceof BreakpointEvent)
            notifier.breakpointEvent((BreakpointEvent) event);
          else if (event instanceof WatchpointEvent)
            notifier.fieldWatchEvent((WatchpointEvent) event);
          else if (event instanceof StepEvent)
            notifier.stepEvent((StepEvent) event);
          else if (event instanceof MethodEntryEvent)
            notifier.methodEntryEvent((MethodEntryEvent) event);
          else if (event instanceof MethodExitEvent)
            notifier.methodExitEvent((MethodExitEvent) event);
          else if (event instanceof VMDeathEvent)
            notifier.deathEvent((VMDeathEvent) event);
          else if (event instanceof ThreadDeathEvent)
            notifier.threadDeathEvent((ThreadDeathEvent) event);
          else if (event instanceof ClassPrepareEvent)
            notifier.classPrepareEvent((ClassPrepareEvent) event);
          else if (event instanceof VMStartEvent)
            notifier.vmStartEvent((VMStartEvent) event);
          else if (event instanceof VMDisconnectEvent)
          {
            notifier.disconnectEvent(event);
            // Only clearing the flag, rather than breaking out, lets the remaining events of this
            // set reach their handlers before the outer loop stops.
            connected = false;
          }
          else
            notifier.otherEvent(event);
        }
      }
    }
    catch (InterruptedException e)
    {
      // Only an interrupt during the wait ends up here, and the reader ends without dispatching
      // more events.
      notifier.vmInterrupted();
    }
    catch (Exception e)
    {
      // Any other exception, including one thrown by a handler, ends the reader with only a debug
      // line; no callback is made, so the notifier is not told.
      debugIO.debug("event reader ended - " + e.getClass().getName());
    }
  }
}
