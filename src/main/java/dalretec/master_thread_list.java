package dalretec;

import com.sun.jdi.ThreadReference;
import com.sun.jdi.VirtualMachine;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
  * The threads of the target.  A thread keeps its handle when the list
  * is cleared and it is added again.
  *
  * Instance data:
  *
  * nodes - private Vector:  the master_thread_list_node of each thread.
  * handles - private Hashtable:  the handle given to each thread id.
  * eq - private eventQueue:  receives the thread end events.
  *
  * @see master_thread_list_node
  */
public final class master_thread_list
{
  // instance data
  private Vector nodes;
  private Hashtable handles;
  private eventQueue eq;

  /**
    * The name of the constructor conveys its function.
    *
    * @param q eventQueue - the queue for thread end events.
    * @param mml master_module_list - the target's modules.
    */
  public
  master_thread_list(eventQueue q, master_module_list mml)
  {
    nodes = new Vector();
    handles = new Hashtable();
    eq = q;
  }

  /**
    * Finds the node of a thread, adding it when it is new.
    *
    * @param thd ThreadReference - the thread.
    * @return master_thread_list_node - the thread's node.
    */
  public synchronized master_thread_list_node
  find_thread_and_add(ThreadReference thd)
  {
    for (int i = 0; i < nodes.size(); i++)
    {
      master_thread_list_node n = (master_thread_list_node) nodes.elementAt(i);
      if (n.id == thd.uniqueID())
        return n;
    }
    Long id = new Long(thd.uniqueID());
    Integer handle = (Integer) handles.get(id);
    if (handle == null)
    {
      handle = new Integer(handles.size() + 1);
      handles.put(id, handle);
    }
    master_thread_list_node n = new master_thread_list_node(handle.intValue(), thd);
    nodes.addElement(n);
    debugIO.debug("thread added handle " + Integer.toString(n.handle));
    return n;
  }

  /**
    * @param handle int - the thread's handle.
    * @return master_thread_list_node - the thread, or null if unknown.
    */
  public synchronized master_thread_list_node
  find_thread_by_handle(int handle)
  {
    for (int i = 0; i < nodes.size(); i++)
    {
      master_thread_list_node n = (master_thread_list_node) nodes.elementAt(i);
      if (n.handle == handle)
        return n;
    }
    return null;
  }

  /**
    * Removes a thread and queues its thread end event.
    *
    * @param n master_thread_list_node - the thread's node.
    */
  public synchronized void
  delete_thread(master_thread_list_node n)
  {
    nodes.removeElement(n);
    eq.enqueue_event(new event(IPROBE.EVENT_THREAD_END, 0, n.handle, 0, 0, 0));
  }

  /**
    * Adds the live threads of the VM.
    *
    * @param vm VirtualMachine - the target.
    * @param main_only boolean - true for the threads of the "main"
    *   thread group alone.
    */
  public void
  refresh(VirtualMachine vm, boolean main_only)
  {
    List threads = vm.allThreads();
    for (int i = 0; i < threads.size(); i++)
    {
      ThreadReference thd = (ThreadReference) threads.get(i);
      if (!main_only || thd.threadGroup().name().equals("main"))
        find_thread_and_add(thd);
    }
  }

  /**
    * @return int - the number of nodes that hold a thread reference.
    */
  public synchronized int
  trueSize()
  {
    int count = 0;
    for (int i = 0; i < nodes.size(); i++)
    {
      if (((master_thread_list_node) nodes.elementAt(i)).rthread != null)
        count++;
    }
    return count;
  }

  /**
    * @return Enumeration - the threads as they are now; deleting one
    *   while walking them skips none.
    */
  public synchronized Enumeration
  elements()
  {
    return ((Vector) nodes.clone()).elements();
  }

  public synchronized int
  size()
  {
    return nodes.size();
  }

  public synchronized void
  clear()
  {
    nodes.removeAllElements();
  }
}
