package dalretec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Calendar;

/**
  * A comm link class to connect the debugger remotely to the observer.
  *
  * @see MessageHandler
  * @see outputBuffer
  */
final class commLink
{
  // instance data
  private Socket s;
  private OutputStream os;
  private DataOutputStream dos;
  private DataInputStream dis;
  private static boolean log_transactions = false;
  private PrintWriter log_send_writer;
  private long log_send_count;
  private PrintWriter log_recv_writer;
  private long log_recv_count;

  /**
    * A new commLink must be built for use by the debugging class.
    * This is set up here.
    */
  public commLink(String port, boolean local_only, boolean debug_use)
    throws Exception
  {
    InetAddress local_host;
    int port_num;

    local_host = InetAddress.getLocalHost();

    // Create the socket, do not buffer but send now!

    port_num = new Integer(port).intValue();

    if (local_only && debug_use)
      s = new Socket("127.0.0.1", port_num);
    else
      s = new Socket(local_host, port_num);

    s.setTcpNoDelay(true);

    System.out.println("Socket created to address " +
                         s.getInetAddress().toString() + " port " +
                         Integer.toString(s.getPort()));
    
    os = s.getOutputStream();
    dos = new DataOutputStream(os);
    dis = new DataInputStream(s.getInputStream());

    if (log_transactions)
    {
      try
      {
        log_send_writer = new PrintWriter(new FileWriter("jpsend.out"), true);
      }
      catch (Exception e)
      {
        log_send_writer = null;
      }
      try
      {
        log_recv_writer = new PrintWriter(new FileWriter("jprecv.out"), true);
      }
      catch (Exception e)
      {
        log_recv_writer = null;
      }
      log_send_count = 0;
      log_recv_count = 0;
    }
  }

  /**
    * Outputs the current contents of the passed buffer across the link,
    * preceded by its size, and flushes the stream.  Write errors are
    * ignored.
    *
    * @return void.
    * @param buf outputBuffer - buffer of info to be sent.
    */
  public void
  sendBlock(outputBuffer buf) throws IOException
  {
    synchronized(os)
    {
      if (log_transactions)
      {
        log_time(log_send_writer, "send " + ++log_send_count +
          " size: " + buf.size());
      }
      try
      {
        dos.writeInt(buf.size());
        dos.flush();
        buf.writeTo(os);
        os.flush();
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
    * Reads a block (the number of bytes that follow) of info and returns it
    * in an inputBuffer object.
    *
    * @return inputBuffer - buffer of a single response.
    */
  public inputBuffer
  receiveBlock() throws IOException
  {
    synchronized(dis)
    {
      byte [] b;
      int sz;

      sz = dis.readInt();
      b = new byte[sz];
      dis.readFully(b);
      if (log_transactions)
      {
        log_time(log_recv_writer, "recv " + ++log_recv_count +
          " size: " + sz);
      }
      return new inputBuffer(b);
    }
  }

  /**
    * Closes the socket, ignoring any error.
    *
    * @return void
    */
  public void close()
  {
    try
    {
      s.close();
    }
    catch (Exception e) { }
  }

  /**
    * Adds a time stamp to a comm link log file.
    *
    * @param writer PrintWriter to receive the message.
    * @param message String to be appended to the timestamp.
    */
  public void
  log_time(PrintWriter writer, String message)
  {
    if (writer != null)
    {
      Calendar now;
      String timestamp;
      
      now = Calendar.getInstance();
      timestamp = format_value(now.get(Calendar.HOUR_OF_DAY), 2) + ":" +
                  format_value(now.get(Calendar.MINUTE), 2) + ":" +
                  format_value(now.get(Calendar.SECOND), 2) + ":" +
                  format_value(now.get(Calendar.MILLISECOND), 3);
      if (message != null)
        writer.println(timestamp + " - " + message);
      else
        writer.println(timestamp);
    }
  }
  
  /**
    * Formats an integer value as a decimal string, left-padded with 0's
    * to a total length of at least 'len'.
    * 
    * @param value int - the integer value to be formatted.
    * @param len int - the desired total length.
    */
  private static String
  format_value(int value, int len)
  {
    return zero_pad((new Integer(value)).toString(), len);
  }

  /**
    * Left-pads the passed value 's', 0's to a total length of at least
    * 'len'.
    * 
    * @param s String - the value to be left-padded.
    * @param len int - the desired total length.
    * @return String - the possibly left-padded value.
    */
  private static String
  zero_pad(String s, int len)
  {
    int slen = s.length();
    if (slen < len)
    {
      s = "0000000000000000".substring(0, len - slen) + s;
    }
    return(s);
  }
}
