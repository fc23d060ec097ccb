package dalretec;

import java.io.IOException;
import java.io.InputStream;

/**
  * Reads the target's standard output until it ends, and hands each
  * piece read to the probe's consoleGet.
  *
  * @see dalretec_2
  */
final class outputReader extends errorReader
{
  public
  outputReader(dalretec_2 j, InputStream s, String name)
  {
    super(j, s, name);
  }

  protected void
  hand_on(String piece) throws IOException
  {
    jp.consoleGet(piece);
  }
}
