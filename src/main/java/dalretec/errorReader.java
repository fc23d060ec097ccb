package dalretec;

import java.io.IOException;
import java.io.InputStream;

/**
  * Reads the target's standard error until it ends, and hands each
  * piece read to the probe's printToConsole.
  *
  * @see dalretec_2
  */
class errorReader extends Thread
{
  // instance data
  protected dalretec_2 jp;
  private InputStream str;

  public
  errorReader(dalretec_2 j, InputStream s, String name)
  {
    super(name);
    jp = j;
    str = s;
  }

  /**
    * Hands on one piece of the stream's text.
    *
    * @param piece String - the text read.
    */
  protected void
  hand_on(String piece) throws IOException
  {
    jp.printToConsole(piece);
  }

  public void
  run()
  {
    byte b[] = new byte[1024];
    int n;
    try
    {
      while ((n = str.read(b)) != -1)
        hand_on(new String(b, 0, n));
    }
    catch (Exception e)
    {
      debugIO.debug("EXCEPTION: " + getName() + " - " + e.getClass().getName());
    }
  }
}
