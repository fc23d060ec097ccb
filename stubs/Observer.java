/*
 * Observer stand-in: a plain replacement for the observer, the daemon of a debugger front end
 * that the probe (dalretec.dalretec_2) connects to. It is not that program: it only lets a
 * person drive the probe by hand.
 *
 * Run it with no build step as: java stubs/Observer.java PORT
 *
 * It listens on PORT on every local address and accepts the probe's connection. Each block the
 * probe sends (a 4-byte big-endian length, then that many bytes) is printed on one line when it
 * arrives: its length, its bytes as big-endian ints, any bytes left over, and its bytes as text
 * with unprintable bytes shown as '.'. Each line typed on standard input is sent as one request
 * block: each whole number as a 4-byte int, each double-quoted string as its bytes, nothing
 * added; \n inside a string stands for a newline byte. It ends when the probe closes the
 * connection.
 */
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

public class Observer {

  public static void main(String[] args) throws Exception {
    ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
    System.out.println("observer listening on port " + server.getLocalPort());
    Socket probe = server.accept();
    System.out.println("probe connected from " + probe.getInetAddress().getHostAddress());
    DataInputStream in = new DataInputStream(probe.getInputStream());
    DataOutputStream out = new DataOutputStream(probe.getOutputStream());

    Thread reader = new Thread(() -> {
      try {
        while (true) {
          byte[] block = new byte[in.readInt()];
          in.readFully(block);
          System.out.println(describe(block));
        }
      } catch (Exception e) {
        System.out.println("probe closed the connection");
        System.exit(0);
      }
    });
    reader.start();

    BufferedReader keyboard = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while ((line = keyboard.readLine()) != null) {
      byte[] request;
      try {
        request = encode(line);
      } catch (NumberFormatException e) {
        System.out.println("not sent: " + e.getMessage());
        continue;
      }
      if (request.length == 0) continue;
      out.writeInt(request.length);
      out.write(request);
      out.flush();
    }
  }

  // One line of text for a block: "<- N bytes | ints: ... | rest: ... | text: ...".
  static String describe(byte[] block) {
    ByteBuffer buffer = ByteBuffer.wrap(block);
    StringBuilder ints = new StringBuilder(), rest = new StringBuilder(), text = new StringBuilder();
    while (buffer.remaining() >= 4) ints.append(' ').append(buffer.getInt());
    while (buffer.hasRemaining()) rest.append(String.format(" %02x", buffer.get()));
    for (byte b : block) text.append(b >= 32 && b < 127 ? (char) b : '.');
    return "<- " + block.length + " bytes | ints:" + ints + (rest.length() > 0 ? " | rest:" + rest : "")
        + " | text: " + text;
  }

  // Whole numbers become 4-byte ints, "double-quoted strings" their bytes, with \n a newline.
  static byte[] encode(String line) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    int i = 0;
    while (i < line.length()) {
      char c = line.charAt(i);
      if (Character.isWhitespace(c)) {
        i++;
      } else if (c == '"') {
        int end = line.indexOf('"', i + 1);
        if (end < 0) throw new NumberFormatException("unclosed string");
        bytes.writeBytes(line.substring(i + 1, end).replace("\\n", "\n").getBytes());
        i = end + 1;
      } else {
        int end = i;
        while (end < line.length() && !Character.isWhitespace(line.charAt(end))) end++;
        bytes.writeBytes(ByteBuffer.allocate(4).putInt(Integer.parseInt(line.substring(i, end))).array());
        i = end;
      }
    }
    return bytes.toByteArray();
  }
}
