package dalretec;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
  * A queue of pending console messages and messages from the
  * supervisor.
  *
  * Instance data:
  *
  * q - private Vector:  the message queue.
  *
  * @see debugger
  * @see task
  */
public final class ConsoleMessageQueue
{
  // instance data

  private Vector q;

  /** 
    * The name of the constructor conveys its function.
    */
  public ConsoleMessageQueue()
  {
    q = new Vector();
  }

  /**
    * Places the specified message at the back of the queue.  A debugging
    * output is performed if debug mode is active.
    *
    * @param message the console message to eventually be posted to the
    *   console window.
    */
  public void
  enqueue_message(String message)
  {
    debugIO.debug("message enqueued: " + message);
    q.addElement(message);
  }

  /**
    * Removes and returns whatever message is at the front of the queue.
    * If the queue is empty, a debugging message is output if debugging
    * is active.
    *
    * @return the message at the front of the queue or null if empty.
    */
  public String
  dequeue_message()
  {
    String message = null;

    try
    {
       message = (String) q.firstElement();
       q.removeElementAt(0);
       debugIO.debug("message dequeued: " + message);
    }
    catch (NoSuchElementException e)
    {
       debugIO.debug("attempted to dequeue message but event queue empty");
    }

    return message;
  }

  /**
    * Indicates whether the queue is currently empty.
    *
    * @return true if the queue contains no messages, false otherwise.
    */
  public boolean
  isEmpty()
  {
    return q.isEmpty();
  }

  /**
    * Purges the queue, destroying of all of its contents.
    *
    */
  public void
  clear()
  {
    q.removeAllElements();
  }

  /**
    * Returns the number of messages in the queue.
    *
    * @return the number of messages in the queue.
    */
  public int
  size()
  {
    return q.size();
  }
}
