package dalretec;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
  * Implements very simple functions to translate data that
  * has been transmitted over a commLink as a byte [].
  *
	* Instance data:
	*
  * bais - ByteArrayInputStream: the input stream that receives the data.
  * dis - DataInputStream: stream used as an input source to convert
  *   incoming data for use by Java.
  * 
  * @see commLink
  * @see DataInput
  * @see outputBuffer
  */
final class inputBuffer implements DataInput
{
  // instance data
  private DataInputStream dis;
  private ByteArrayInputStream bais;

  /** 
	  * Constructor builds a ByteArrayInput stream and DataInput to
	  * support unchunking response data.
	  *
	  * @param b byte [] - array of bytes to turn into inputbuffer object.
	  */
  public
  inputBuffer(byte[] b)
  {
    bais = new ByteArrayInputStream(b);
    dis = new DataInputStream(bais);
  }

 
  /** 
	  * Constructs a ByteArrayInput stream and DataInput to support
	  * unchunking response data.  This is similar to the previous constructor
	  * however this version gives the caller far more control over how
	  * the incoming buffer is processed.
	  *
	  * @param b byte [] - array of bytes to turn into inputbuffer object.
	  * @param off int - offset in array to begin reading.
	  * @param len int - length of bytes to read.
	  */
  public
  inputBuffer(byte[] b, int off, int len)
  {
    bais = new ByteArrayInputStream(b, off, len);
    dis = new DataInputStream(bais);
  }

	/**
	 * Uses a DataInputStream method to read the next boolean from the
	 * packet.
	 *
	 * @return boolean - the next boolean from the response.
	 */
  public boolean
	readBoolean() throws IOException, EOFException
  {
    return dis.readBoolean();
  }
 
	/**
	 * Uses a DataInputStream method to read the next byte from the
	 * packet.
	 *
	 * @return byte - the next byte from the response.
	 */
  public byte
	readByte() throws IOException, EOFException
  {
    return dis.readByte();
  }
 
	/**
	 * Uses a DataInputStream method to read the next char from the
	 * packet.
	 *
	 * @return char - the next char from the response.
	 */
  public char
	readChar() throws IOException, EOFException
  {
    return dis.readChar();
  }
 
	/**
	 * Uses a DataInputStream method to read the next double from the
	 * packet.
	 *
	 * @return double - the next double from the response.
	 */
  public double
	readDouble() throws IOException, EOFException
  {
    return dis.readDouble();
  }
 
	/**
	 * Uses a DataInputStream method to read the next float from the
	 * packet.
	 *
	 * @return float - the next float from the response.
	 */
  public float
	readFloat() throws IOException, EOFException
  {
    return dis.readFloat();
  }
 
	/**
	 * Uses a DataInputStream method to read the next array of bytes from the
	 * packet.  The array passed here must be as long as there are bytes to
	 * be read.
	 *
	 * @param b byte[] - byte array to receive the data.
	 */
  public void
	readFully(byte[] b) throws IOException, EOFException
  {
    dis.readFully(b);
  }
 
	/**
	 * Uses a DataInputStream method to read the next array of bytes from the
	 * packet.  The array passed here holds len bytes which can hold less
	 * bytes than are present.
	 *
	 * @param b byte[] - byte array to receive the data.
	 * @param off int - a starting offset for filling the data.
	 * @param len int - a length to limit the data.
	 */
  public void
	readFully(byte [] b, int off, int len) throws IOException, EOFException
  {
    dis.readFully(b, off, len);
  }
 
	/**
	 * Uses a DataInputStream method to read the next integer from the
	 * packet.
	 *
	 * @return int - the next integer from the response.
	 */
  public int
	readInt() throws IOException, EOFException
  {
    return dis.readInt();
  }
 
	/**
	 * Not supported; reads nothing.
	 *
	 * @return String - "deprecated".
	 */
  public String
	readLine() throws IOException
  {
    return "deprecated";
  }

	/**
	 * Uses a DataInputStream method to read the next long from the
	 * packet.
	 *
	 * @return long - the next long from the response.
	 */
  public long
	readLong() throws IOException, EOFException
  {
    return dis.readLong();
  }
 
	/**
	 * Uses a DataInputStream method to read the next short from the
	 * packet.
	 *
	 * @return short - the next short from the response.
	 */
  public short
	readShort() throws IOException, EOFException
  {
    return dis.readShort();
  }
 
	/**
	 * Uses a DataInputStream method to read the next UTF string from the
	 * packet.
	 *
	 * @return String - the next String from the response.
	 */
  public String
	readUTF() throws IOException
  {
    return dis.readUTF();
  }
 
	/**
	 * Uses a DataInputStream method to read the next unsigned byte from the
	 * packet.
	 *
	 * @return int - the next int from the response.
	 */
  public int
	readUnsignedByte() throws IOException, EOFException
  {
    return dis.readUnsignedByte();
  }
 
	/**
	 * Uses a DataInputStream method to read the next unsigned short from the
	 * packet.
	 *
	 * @return int - the next int from the response.
	 */
  public int
	readUnsignedShort() throws IOException, EOFException
  {
    return dis.readUnsignedShort();
  }
 
	/**
	 * Uses a DataInputStream method to skip bytes in the packet.
	 *
	 * @param n int - a whole number of bytes to skip over.
	 * @return int - the number of bytes actually skipped.
	 */
  public int
	skipBytes(int n) throws IOException, EOFException
  {
    return dis.skipBytes(n);
  }
}
