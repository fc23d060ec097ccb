package dalretec;

/**
  * Similar to the msg01_execution_point struct, this class is used
  * to return a program's execution point to the observer applet.
  *
  * Instance data:
  *
  * line - int:  line number in the referenced module's source file of
  *   the execution point.
  * module - master_module_list_node: the module of the execution
  *   point.
  * pc - int: the 32-bit program counter value for the execution point.
  * thread - master_thread_list_node:  the thread of the execution
  *   point.
  *
  * @see ModuleInfoResponse
  * @see msg01_execution_point
  * @see ThreadInfoResponse
  */
final class execInfo
{
  // instance data
  public int line;
  public master_module_list_node module;
  public int pc;
  public master_thread_list_node thread;

  public
  execInfo()
  {
  }
}
