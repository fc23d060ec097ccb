package dalretec;

import com.sun.jdi.ThreadReference;

/**
  * A thread of the target.
  *
  * Instance data:
  *
  * handle - int:  the thread's handle for the observer, above 0.
  * id - long:  the thread's unique id.
  * rthread - ThreadReference:  the thread.
  * frozen - boolean:  whether the observer froze the thread.
  *
  * @see master_thread_list
  */
public final class master_thread_list_node
{
  // instance data
  public int handle;
  public long id;
  public ThreadReference rthread;
  public boolean frozen;

  public
  master_thread_list_node(int hnd, ThreadReference thd)
  {
    handle = hnd;
    id = thd.uniqueID();
    rthread = thd;
    frozen = false;
  }
}
