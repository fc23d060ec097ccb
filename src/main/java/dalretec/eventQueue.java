package dalretec;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
  * A queue of previously occurring events to send to the observer
  * tool at some later time.
  *
  * Instance data:
  *
  * q - private Vector:  the event queue.
  *
  * @see debugger
  * @see event
  */
public final class eventQueue
{
	// instance data

	private Vector q;

	/**
	  * The name of the constructor conveys its function.
	  */
	public eventQueue()
	{
		q = new Vector();
	}

	/**
	  * Enqueues an event to the eventQueue for later delivery to the observer
	  * application to complete processing the receipt of an event.
	  *
	  * @param e event - the event to add to the queue.
	  */
	public void
	enqueue_event(event e)
	{
		String event_name;

		try
		{
			event_name = IPROBE.EVENT_NAMES[e.code];
		}
		catch (ArrayIndexOutOfBoundsException except)
		{
			event_name = "unrecognized";
		}
		debugIO.debug("event enqueued" +
			" code " + Integer.toString(e.code) +
			" (" + event_name + ")" +
			" debugee " + Integer.toString(e.debugee) +
			" thread " + Integer.toString(e.thread) +
			" pc " + Integer.toString(e.pc) +
			" data1 " + Integer.toString(e.data1) +
			" data2 " + Integer.toString(e.data2));
		q.addElement(e);
	}

	/**
	  * Dequeues an event from the eventQueue.  This is used by the debugger
	  * to respond to the observer.
	  *
	  * @return event - the next event from the queue, or null if empty.
	  */
	public event
	dequeue_event()
	{
		event e = null;
		String event_name;

		try
		{
			e = (event) q.firstElement();
			q.removeElementAt(0);
			try
			{
				event_name = IPROBE.EVENT_NAMES[e.code];
			}
			catch (ArrayIndexOutOfBoundsException except)
			{
				event_name = "unrecognized";
			}
			debugIO.debug("event dequeued" +
				" code " + Integer.toString(e.code) +
				" (" + event_name + ")" +
				" debugee " + Integer.toString(e.debugee) +
				" thread " + Integer.toString(e.thread) +
				" pc " + Integer.toString(e.pc) +
				" data1 " + Integer.toString(e.data1) +
				" data2 " + Integer.toString(e.data2));
		}
		catch (NoSuchElementException except)
		{
			debugIO.debug("attempted to dequeue event but event queue empty");
		}
		return e;
	}

	/**
	  * Checks whether the eventQueue has any contents.
	  *
	  * @return boolean - true if the queue is empty, false otherwise.
	  */
	public boolean
	isEmpty()
	{
		return q.isEmpty();
	}

	/**
	  * Removes all of the elements in the queue.
	  */
	public void
	clear()
	{
		q.removeAllElements();
	}

	/**
	  * Give the number of entries in the queue.
	  *
	  * @return int - the number of events in the queue.
	  */
	public int
	size()
	{
		return q.size();
	}
}
