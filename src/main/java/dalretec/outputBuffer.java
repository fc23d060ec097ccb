package dalretec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
  * Collects a reply or an event for the observer, to be sent across a
  * commLink as one block.  Values are written big-endian, as a
  * DataOutputStream writes them.
  *
  * Instance data:
  *
  * baos - ByteArrayOutputStream: the bytes written so far.
  * dos - DataOutputStream: stream used to convert Java data into bytes.
  *
  * @see commLink
  * @see inputBuffer
  */
final class outputBuffer
{
  // instance data
  private ByteArrayOutputStream baos;
  private DataOutputStream dos;

  /**
    * The name of the constructor conveys its function.
    */
  public
  outputBuffer()
  {
    baos = new ByteArrayOutputStream();
    dos = new DataOutputStream(baos);
  }

  public void
  writeInt(int v) throws IOException
  {
    dos.writeInt(v);
  }

  public void
  writeShort(int v) throws IOException
  {
    dos.writeShort(v);
  }

  public void
  writeByte(int v) throws IOException
  {
    dos.writeByte(v);
  }

  /**
    * Writes the low byte of each character of the string.
    *
    * @param s String - the characters to write.
    */
  public void
  writeBytes(String s) throws IOException
  {
    dos.writeBytes(s);
  }

  /**
    * Writes the string's length in two bytes, then its modified UTF-8
    * bytes.
    *
    * @param s String - the string to write.
    */
  public void
  writeUTF(String s) throws IOException
  {
    dos.writeUTF(s);
  }

  /**
    * Writes the six ints of an event: code, debugee, thread, pc, data1
    * and data2.
    *
    * @param e event - the event to write.
    */
  public void
  writeEvent(event e) throws IOException
  {
    dos.writeInt(e.code);
    dos.writeInt(e.debugee);
    dos.writeInt(e.thread);
    dos.writeInt(e.pc);
    dos.writeInt(e.data1);
    dos.writeInt(e.data2);
  }

  /**
    * The number of bytes written since the buffer was last sent.
    *
    * @return int - the size of the buffer's contents.
    */
  public int
  size()
  {
    return baos.size();
  }

  /**
    * Writes the buffer's contents to the stream, and empties the buffer
    * for the next reply.
    *
    * @param os OutputStream - the stream to receive the contents.
    */
  public void
  writeTo(OutputStream os) throws IOException
  {
    baos.writeTo(os);
    baos.reset();
  }
}
