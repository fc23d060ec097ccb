package dalretec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Plays the observer for a test: listens on a loopback port, starts dalretec_2.main against it
 * with the test classes as the target's class path, and exchanges blocks with the probe. Blocks
 * are kept as they arrive, so a pushed event may be taken before or after the reply it races.
 */
class ProbeSession implements AutoCloseable {

  static final int BREAKPOINT = 5, STEP = 4, THREAD_END = 3, TASK_END = 0;

  final byte[] returnCode;
  private final ServerSocket server;
  private final Socket socket;
  private final DataInputStream in;
  private final DataOutputStream out;
  private final Thread probe;
  private final List<byte[]> blocks = new ArrayList<>();
  private final List<int[]> fetched = new ArrayList<>();
  private boolean closed;

  ProbeSession() throws Exception {
    server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    String[] args = { Integer.toString(server.getLocalPort()), "-o",
                      "-cp", new File("target/test-classes").getAbsolutePath() };
    probe = new Thread(() -> dalretec_2.main(args));
    probe.start();
    server.setSoTimeout(20000);
    socket = server.accept();
    in = new DataInputStream(socket.getInputStream());
    out = new DataOutputStream(socket.getOutputStream());
    returnCode = new byte[in.readInt()];
    in.readFully(returnCode);
    Thread reader = new Thread(() -> {
      try {
        while (true) {
          byte[] block = new byte[in.readInt()];
          in.readFully(block);
          synchronized (blocks) {
            blocks.add(block);
            blocks.notifyAll();
          }
        }
      } catch (Exception e) {
        synchronized (blocks) {
          closed = true;
          blocks.notifyAll();
        }
      }
    });
    reader.setDaemon(true);
    reader.start();
  }

  /** Launches ProbeTarget and returns its module handle. */
  int launch() throws Exception {
    return launch("ProbeTarget");
  }

  /** Launches the main class given and returns its module handle. */
  int launch(String main) throws Exception {
    assertArrayEquals(new int[] { 0 }, request(4, main.length(), 0, main));
    assertEquals("OK", passthrough("set CAT_MODULE_LIST=" + main));
    return request(35)[2];
  }

  /** Launches ProbeTarget and runs it to a breakpoint at line; returns the stop event. */
  int[] stopAt(int line) throws Exception {
    int module = launch();
    assertArrayEquals(new int[] { 0 }, request(27, module, line));
    return resume(BREAKPOINT);
  }

  /** Resumes the target and waits for the event with the code given. */
  int[] resume(int code) throws Exception {
    send(26);
    expect(0, 26);
    return event(code);
  }

  /** Sends a request block: Integers as 4-byte ints, Strings as their bytes. */
  void send(Object... parts) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream data = new DataOutputStream(bytes);
    for (Object part : parts) {
      if (part instanceof Integer) data.writeInt((Integer) part);
      else data.writeBytes((String) part);
    }
    out.writeInt(bytes.size());
    bytes.writeTo(out);
    out.flush();
  }

  /** Sends a request and returns the oldest block not yet taken, as ints. */
  int[] request(Object... parts) throws Exception {
    return ints(requestBytes(parts));
  }

  byte[] requestBytes(Object... parts) throws Exception {
    send(parts);
    return take(b -> true);
  }

  /** Sends a passthrough request and returns the answer's text. */
  String passthrough(String text) throws Exception {
    byte[] reply = requestBytes(40, text.length(), text);
    assertArrayEquals(new int[] { 0 }, ints(Arrays.copyOf(reply, 4)));
    return new String(reply, 4, reply.length - 4);
  }

  void expect(int... reply) throws Exception {
    take(b -> Arrays.equals(ints(b), reply));
  }

  /**
   * Waits for the event with the code given, pushed (seven ints) or queued (fetched with request
   * 25), and returns its six ints.
   */
  int[] event(int code) throws Exception {
    long end = System.currentTimeMillis() + 20000, wait = 0;
    while (true) {
      for (byte[] pushed; (pushed = poll(b -> b.length == 28 && ints(b)[0] == 0, wait)) != null; wait = 0) {
        fetched.add(Arrays.copyOfRange(ints(pushed), 1, 7));
      }
      for (int[] queued : fetched) {
        if (queued[0] == code) {
          fetched.remove(queued);
          return queued;
        }
      }
      if (System.currentTimeMillis() > end) fail("no event " + code);
      if (wait > 0) {
        send(25);
        int[] all = ints(take(b -> b.length == 4 || (b.length - 8) % 24 == 0));
        for (int i = 2; i < all.length; i += 6) fetched.add(Arrays.copyOfRange(all, i, i + 6));
        wait = 0;
      } else {
        wait = 200;
      }
    }
  }

  byte[] take(Predicate<byte[]> match) throws Exception {
    byte[] block = poll(match, 20000);
    if (block == null) fail("no reply");
    return block;
  }

  private byte[] poll(Predicate<byte[]> match, long millis) throws Exception {
    long end = System.currentTimeMillis() + millis;
    synchronized (blocks) {
      while (true) {
        for (byte[] block : blocks) {
          if (match.test(block)) {
            blocks.remove(block);
            return block;
          }
        }
        long left = end - System.currentTimeMillis();
        if (left <= 0 || closed) return null;
        blocks.wait(left);
      }
    }
  }

  static int[] ints(byte[] block) {
    ByteBuffer buffer = ByteBuffer.wrap(block);
    int[] ints = new int[block.length / 4];
    for (int i = 0; i < ints.length; i++) ints[i] = buffer.getInt();
    return ints;
  }

  /** Waits for the probe to end. */
  boolean ended() throws Exception {
    probe.join(20000);
    return !probe.isAlive();
  }

  /** Terminates the target if the probe still serves, and waits for the probe to end. */
  public void close() throws Exception {
    if (probe.isAlive() && !closed) {
      try {
        send(30);
      } catch (Exception e) {
      }
    }
    probe.join(20000);
    socket.close();
    server.close();
  }
}
