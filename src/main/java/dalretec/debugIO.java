package dalretec;

import java.io.RandomAccessFile;

/**
  * Controls the debugging output and file dump
  * 
  */
public final class debugIO
{
  // The first two are for debugging only.

   static boolean enabled = false;
   static boolean     suppress_debug_print = false;
   static RandomAccessFile dump_stream = null;
   
  /**
    * Dumps information to the debugging output.
    * 
    * @param s String - the string to be output.
    */
  static void
  debug(String s)
  {
    if (enabled)
    {
			try
      {
				if (!suppress_debug_print)
        {
					System.out.println("dalretec: " + s);
					System.out.flush();
				}
				dump_stream.seek(dump_stream.length());
				dump_stream.writeBytes("dalretec: " + s);
				dump_stream.writeBytes("\n");
      }
      catch (Exception e)
      {
			}
    }
  }
}
