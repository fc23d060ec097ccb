package dalretec;

/**
  * A loaded class, which the observer knows as a module.
  *
  * Instance data:
  *
  * handle - int:  the module's handle for the observer, above 0.
  * id - int:  the unique id of the class's Class object.
  * name - String:  the class name.
  * notified - boolean:  whether a module load event was queued for it.
  *
  * @see master_module_list
  */
public final class master_module_list_node
{
  // instance data
  public int handle;
  public int id;
  public String name;
  public boolean notified;

  public
  master_module_list_node(int hnd, int ident, String nm)
  {
    handle = hnd;
    id = ident;
    name = nm;
    notified = false;
  }
}
