package dalretec;

import com.sun.jdi.ReferenceType;
import com.sun.jdi.VirtualMachine;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
  * The classes loaded in the target, as modules for the observer.  A
  * class keeps its handle when the list is cleared and it is added
  * again, since the observer keeps handles across a resume.  Module
  * load events are queued by the callers, which mark the node notified.
  *
  * Instance data:
  *
  * nodes - private Vector:  the master_module_list_node of each module.
  * handles - private Hashtable:  the handle given to each class id.
  * module_filter - String:  the text module names must occur in to be
  *   listed, or null for all.
  * app_launched - String:  the name of the launched class.
  *
  * @see master_module_list_node
  */
public final class master_module_list
{
  // instance data
  private Vector nodes;
  private Hashtable handles;
  public String module_filter = null;
  public String app_launched = null;

  /**
    * The name of the constructor conveys its function.
    *
    * @param q eventQueue - the probe's event queue.
    */
  public
  master_module_list(eventQueue q)
  {
    nodes = new Vector();
    handles = new Hashtable();
  }

  /**
    * Finds the module of a class, adding it when it is new.
    *
    * @param ref ReferenceType - the class.
    * @return master_module_list_node - the class's module.
    */
  public synchronized master_module_list_node
  find_module_and_add(ReferenceType ref)
  {
    int id = (int) ref.classObject().uniqueID();
    master_module_list_node n = find_module_by_id(id);
    if (n == null)
    {
      Integer handle = (Integer) handles.get(new Integer(id));
      if (handle == null)
      {
        handle = new Integer(handles.size() + 1);
        handles.put(new Integer(id), handle);
      }
      n = new master_module_list_node(handle.intValue(), id, ref.name());
      nodes.addElement(n);
      debugIO.debug("module added " + n.name + " handle " +
                    Integer.toString(n.handle));
    }
    return n;
  }

  /**
    * @param handle int - the module's handle.
    * @return master_module_list_node - the module, or null if unknown.
    */
  public synchronized master_module_list_node
  find_module_by_handle(int handle)
  {
    for (int i = 0; i < nodes.size(); i++)
    {
      master_module_list_node n = (master_module_list_node) nodes.elementAt(i);
      if (n.handle == handle)
        return n;
    }
    return null;
  }

  /**
    * @param id int - the unique id of the class's Class object.
    * @return master_module_list_node - the module, or null if unknown.
    */
  public synchronized master_module_list_node
  find_module_by_id(int id)
  {
    for (int i = 0; i < nodes.size(); i++)
    {
      master_module_list_node n = (master_module_list_node) nodes.elementAt(i);
      if (n.id == id)
        return n;
    }
    return null;
  }

  public synchronized void
  delete_module(master_module_list_node n)
  {
    nodes.removeElement(n);
  }

  /**
    * Adds every class loaded in the VM.
    *
    * @param vm VirtualMachine - the target.
    */
  public void
  refresh(VirtualMachine vm)
  {
    List classes = vm.allClasses();
    for (int i = 0; i < classes.size(); i++)
      find_module_and_add((ReferenceType) classes.get(i));
  }

  /**
    * @return Enumeration - the modules as they are now; deleting one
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
