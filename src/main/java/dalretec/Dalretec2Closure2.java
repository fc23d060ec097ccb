package dalretec;

import java.io.InputStream;

/**
  * Reads the target's standard output until it ends, and hands each
  * piece read to the probe's consoleGet.
  *
  * @see dalretec_2
  */
final class Dalretec2Closure2 extends Thread
{
  // instance data
  private dalretec_2 jp;
  private InputStream str;

  public
  Dalretec2Closure2(dalretec_2 j, InputStream s, String name)
  {
    super(name);
    jp = j;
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
        jp.consoleGet(new String(b, 0, n));
    }
    catch (Exception e)
    {
      debugIO.debug("EXCEPTION: output reader - " + e.getClass().getName());
    }
  }
}
