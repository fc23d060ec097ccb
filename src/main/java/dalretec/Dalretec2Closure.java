package dalretec;

import java.io.InputStream;

/**
  * Reads the target's standard error until it ends, and hands each
  * piece read to the probe's printToConsole.
  *
  * @see dalretec_2
  */
final class Dalretec2Closure extends Thread
{
  // instance data
  private EventNotifier notifier;
  private InputStream str;

  public
  Dalretec2Closure(dalretec_2 jp, InputStream s, String name)
  {
    super(name);
    notifier = jp;
    str = s;
  }

  public void
  run()
  {
    byte b[] = new byte[1024];
    int n;
    try
    {
      while ((n = str.read(b)) != -1)
        notifier.printToConsole(new String(b, 0, n));
    }
    catch (Exception e)
    {
      debugIO.debug("EXCEPTION: error reader - " + e.getClass().getName());
    }
  }
}
