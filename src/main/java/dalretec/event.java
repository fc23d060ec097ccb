package dalretec;

/**
  * Event from the task residing on the debuggee that is to be passed from
  * the debugger to the observer interface code.
  *
	* Instance data:
	*
	* code - int:  the code for the type of event this record represents.
	* debugee - int:  identifies the debuggee the event came from.
	* thread - int:  the thread the event occurred in.
	* pc - int:  the program counter at the event.
	* data1 - int:  event-specific data.
	* data2 - int:  event-specific data.
  * 
  * @see debugger
  * @see eventQueue
  */
public final class event
{
  // instance data

  public int code;
  public int debugee;
  public int thread;
  public int pc;
  public int data1;
  public int data2;

  public
  /**
    * Create a new event packet to built a new data type easily.
    */
  event(int cd, int deb, int thr, int p, int d1, int d2)
  {
    code = cd;
    debugee = deb;
    thread = thr;
    pc = p;
    data1 = d1;
    data2 = d2;
  }
}
