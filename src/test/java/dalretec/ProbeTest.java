/*
 * Drives the probe through ProbeSession as the observer would, opening a fresh session per test
 * and closing it with try-with-resources. Requests go out as ints and length-prefixed strings.
 * Each reply's first int is 0 where the request is accepted and negative where it is refused, and
 * reply data follows it. Most tests first launch ProbeTarget or stop it at a target line, then
 * check replies, pushed events (breakpoint, step, exception, thread end, task end) and the text of
 * passthrough messages. requestBytes is used where the reply carries text after its leading ints.
 */
package dalretec;

import static dalretec.ProbeSession.BREAKPOINT;
import static dalretec.ProbeSession.STEP;
import static dalretec.ProbeSession.TASK_END;
import static dalretec.ProbeSession.THREAD_END;
import static dalretec.ProbeSession.ints;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The probe's jobs, driven as the observer drives them, on ProbeTarget. Line numbers are
 * ProbeTarget's: 19 calls add, 20 prints, 22 divides by zero, 27 reads a line, 32 is in add.
 */
public class ProbeTest {

  @Test
  public void startSendsReturnCodeThenServes() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      // The session has already read the probe's two-byte start reply, and both bytes are zero.
      // With nothing launched, request 35 answers with status 0 and a module count of 0.
      assertArrayEquals(new byte[] { 0, 0 }, probe.returnCode);
      assertArrayEquals(new int[] { 0, 0 }, probe.request(35));
    }
  }

  @Test
  public void launchRunsTargetUntilItsClassIsPrepared() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      // The 11 is the length of "ProbeTarget", the class name that follows it.
      assertArrayEquals(new int[] { 0 }, probe.request(4, 11, 0, "ProbeTarget"));
      int[] modules = probe.request(35);
      // Reply layout is status, count, then one handle per module, so the length is count + 2.
      assertTrue(modules[1] > 1);
      assertEquals(modules[1], modules.length - 2);
    }
  }

  @Test
  public void launchOfMissingClassEndsProbe() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      // A class that cannot be found gets -14, and the probe ends instead of waiting for more
      // requests.
      assertArrayEquals(new int[] { -14 }, probe.request(4, 11, 0, "NoSuchClass"));
      assertTrue(probe.ended());
    }
  }

  @Test
  public void filteredModulesAndModuleInfo() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      int module = probe.launch();
      // After launch() the list holds exactly one module, the handle that launch returned.
      assertArrayEquals(new int[] { 0, 1, module }, probe.request(35));
      byte[] info = probe.requestBytes(34, module);
      // The info reply starts with status 0 and the module handle (bytes 0 to 7), then the class
      // name, NUL-terminated.
      assertArrayEquals(new int[] { 0, module }, Arrays.copyOf(ints(info), 2));
      assertEquals("ProbeTarget\0", new String(info, 8, info.length - 8));
    }
  }

  @Test
  public void threadsWithNameAndStatus() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      probe.launch();
      // Thread reply: status, count (one thread here), then the handles, so threads[2] is the only
      // thread.
      int[] threads = probe.request(13);
      assertEquals(1, threads[1]);
      byte[] name = probe.requestBytes(38, 23, 0, threads[2]);
      // In this reply the four name bytes sit at offsets 10 to 13.
      assertEquals("main", new String(name, 10, 4));
      assertArrayEquals(new int[] { 0, 1, 3 }, probe.request(38, 50, 0, threads[2]));
    }
  }

  @Test
  public void breakpointHitStopsTargetAndClearedOneIsNot() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      int module = probe.launch();
      assertArrayEquals(new int[] { -5 }, probe.request(27, module, 30));
      assertArrayEquals(new int[] { 0 }, probe.request(27, module, 19));
      assertArrayEquals(new int[] { 0 }, probe.request(27, module, 20));
      assertArrayEquals(new int[] { 0 }, probe.request(19, module, 19));
      int[] hit = probe.resume(BREAKPOINT);
      assertEquals(module, hit[1]);
      assertEquals(20, hit[3]);
      assertArrayEquals(new int[] { -2 }, probe.request(25));
    }
  }

  @Test
  public void haltStopsRunningTarget() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      probe.launch();
      // The request is sent and its reply is awaited separately; the reply carries 0 and the code
      // 26.
      probe.send(26);
      probe.expect(0, 26);
      // Request 25 answers -1 after a 26 and -2 once 23 has been accepted. The halted target still
      // has its one thread.
      assertArrayEquals(new int[] { -1 }, probe.request(25));
      assertArrayEquals(new int[] { 0 }, probe.request(23));
      assertArrayEquals(new int[] { -2 }, probe.request(25));
      assertEquals(1, probe.request(13)[1]);
    }
  }

  @Test
  public void registersOfTopFrameAndFramesFromBottom() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      int[] hit = probe.stopAt(32);
      int module = hit[1], thread = hit[2];
      assertArrayEquals(new int[] { 0, module, 32, hit[4], 2 }, probe.request(5, thread));
      assertArrayEquals(new int[] { 0, module, 19 }, Arrays.copyOf(probe.request(7, thread, 1), 3));
      assertArrayEquals(new int[] { 0, module, 32, hit[4] }, probe.request(7, thread, 2));
      // Indexes 0 and 3 are outside the two frames, so both get -5.
      assertArrayEquals(new int[] { -5 }, probe.request(7, thread, 3));
      assertArrayEquals(new int[] { -5 }, probe.request(7, thread, 0));
    }
  }

  @Test
  public void stepThreadThenStepIntoOutAndOver() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      int thread = probe.stopAt(19)[2];
      probe.send(29, thread);
      probe.expect(0, 29);
      assertEquals(19, probe.event(STEP)[3]);
      assertArrayEquals(new int[] { -2 }, probe.request(25));
      assertEquals(32, step(probe, 1, thread));
      assertEquals(20, step(probe, 2, thread));
      // The exclusion property is set only around this one step and cleared in finally, so later
      // steps and tests run without it.
      System.setProperty("excludes", "java.*,jdk.*;sun.*");
      try {
        assertEquals(22, step(probe, 1, thread));
      } finally {
        System.clearProperty("excludes");
      }
      assertEquals(23, step(probe, 0, thread));
    }
  }

  /**
   * Sends request 38 with sub-code 14, a 2, the step kind and the thread. It waits for the reply
   * carrying 0 and 38, then returns the line of the BREAKPOINT event that the step pushes.
   */
  private static int step(ProbeSession probe, int kind, int thread) throws Exception {
    probe.send(38, 14, 2, kind, thread);
    probe.expect(0, 38);
    return probe.event(BREAKPOINT)[3];
  }

  @Test
  public void freezeAndThawRules() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      probe.launch();
      int thread = probe.request(13)[2];
      probe.send(26);
      probe.expect(0, 26);
      // While the target is halted by 26, requests 22 and 32 on the thread are both refused with
      // -1.
      assertArrayEquals(new int[] { -1 }, probe.request(22, thread));
      assertArrayEquals(new int[] { -1 }, probe.request(32, thread));
      assertArrayEquals(new int[] { 0 }, probe.request(23));
      assertArrayEquals(new int[] { 0 }, probe.request(22, thread));
      // Repeating 22 on the same thread gives -4, so a second request 22 is refused.
      assertArrayEquals(new int[] { -4 }, probe.request(22, thread));
      // The thread list now shows the handle negated.
      assertArrayEquals(new int[] { 0, 1, -thread }, probe.request(13));
      // On that thread, request 29 is refused with -4 and echoes its code.
      assertArrayEquals(new int[] { -4, 29 }, probe.request(29, thread));
      assertArrayEquals(new int[] { 0 }, probe.request(32, thread));
      // A second 32 on the same thread gives -3, so it is refused like a repeated 22.
      assertArrayEquals(new int[] { -3 }, probe.request(32, thread));
    }
  }

  @Test
  public void caughtExceptionInMaskPushesExceptionEvent() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      int module = probe.launch();
      // The request has three leading ints, 23 zero slots, then one slot per entry in
      // exceptionNames. The fill is needed because Object[] elements start as null, not 0.
      Object[] request = new Object[3 + 23 + dalretec_2.exceptionNames.length];
      Arrays.fill(request, 0);
      request[0] = 38;
      request[1] = 46;
      request[3 + 23 + 1] = 1;     // java.lang.ArithmeticException
      assertArrayEquals(new int[] { 0 }, probe.request(request));
      int[] exception = probe.resume(11);
      assertEquals(module, exception[1]);
      assertEquals(22, exception[3]);
      assertEquals(1 + 32, exception[5]);
    }
  }

  @Test
  public void listAndLoadClasses() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      probe.stopAt(19);
      assertTrue(classes(probe).contains("class ProbeTarget "));
      String loaded = "ProbeTarget$Loaded";
      // Each load request gives the name's length, then the name: 11, 16 and 4 below match
      // "ProbeTarget", "java.lang.String" and "Nope".
      assertArrayEquals(new int[] { 0 }, probe.request(38, 48, loaded.length(), loaded));
      assertArrayEquals(new int[] { -16 }, probe.request(38, 48, 11, "ProbeTarget"));
      assertArrayEquals(new int[] { 0 }, probe.request(38, 48, 16, "java.lang.String"));
      assertArrayEquals(new int[] { -13 }, probe.request(38, 48, 4, "Nope"));
      assertTrue(classes(probe).contains("class ProbeTarget "));
    }
  }

  @Test
  public void uncaughtExceptionReportedAfterFailedLoad() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      int module = probe.launch("ProbeTarget$Thrower");
      assertArrayEquals(new int[] { 0 }, probe.request(27, module, 42));
      probe.resume(ProbeSession.BREAKPOINT);
      assertArrayEquals(new int[] { -13 }, probe.request(38, 48, 4, "Nope"));
      int[] exception = probe.resume(11);
      assertEquals(module, exception[1]);
      assertEquals(42, exception[3]);
    }
  }

  @Test
  public void breakpointsInClassOfTwoLoadersAreDeferred() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      int module = probe.launch("ProbeTarget$TwoLoaders");
      assertArrayEquals(new int[] { 0 }, probe.request(27, module, 52));
      probe.resume(BREAKPOINT);
      // Here the passthrough is answered "OK" before the module list is read again.
      assertEquals("OK", probe.passthrough("set CAT_MODULE_LIST=ProbeTarget$Loaded"));
      int[] modules = probe.request(35);
      int loaded = 0;
      // Finds the module whose info names ProbeTarget$Loaded; loaded stays 0 if none matches.
      for (int i = 2; i < modules.length; i++) {
        byte[] info = probe.requestBytes(34, modules[i]);
        if (new String(info, 8, info.length - 8).equals("ProbeTarget$Loaded\0")) loaded = modules[i];
      }
      assertArrayEquals(new int[] { 0 }, probe.request(27, loaded, 36));
      assertArrayEquals(new int[] { 0 }, probe.request(27, loaded, 37));
    }
  }

  private static String classes(ProbeSession probe) throws Exception {
    // Sub-code 47 returns status 0, and the class listing as text from byte 8 on.
    byte[] reply = probe.requestBytes(38, 47, 0);
    assertEquals(0, ints(reply)[0]);
    return new String(reply, 8, reply.length - 8);
  }

  @Test
  public void totalAndFreeMemory() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      int[] total = probe.request(38, 16, 0), free = probe.request(38, 17, 0);
      assertEquals(0, total[0]);
      assertEquals(0, free[0]);
      // Free memory must be positive and no larger than the total reported.
      assertTrue(free[1] > 0 && free[1] <= total[1]);
    }
  }

  @Test
  public void consoleOutputAndInput() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      probe.stopAt(19);
      probe.resume(13);
      assertEquals("total 51\n", console(probe));
      // The CONSOLE passthrough supplies the line that the target reads.
      assertEquals("OK", probe.passthrough("CONSOLE:hello\n"));
      probe.resume(13);
      assertEquals("read hello\n", console(probe));
    }
  }

  private static String console(ProbeSession probe) throws Exception {
    // The target runs on after the console event, so a thread end may be pushed ahead of the reply.
    probe.send(38, 51, 0);
    // Reply text starts after the 4-byte status int.
    byte[] reply = probe.take(b -> b.length != 28);
    assertEquals(0, ints(reply)[0]);
    return new String(reply, 4, reply.length - 4);
  }

  @Test
  public void expressionsAtBreakpoint() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      int thread = probe.stopAt(32)[2];
      // Fields are length-prefixed: "11@ProbeTarget" is 11 then the 11-character class name. The
      // same form gives add, (I)V and an empty field, and the thread handle ends the context.
      String context = "11@ProbeTarget3@add4@(I)V0@" + thread + "@";
      assertEquals("41", value(probe, context, "n", 1));
      assertEquals("10", value(probe, context, "this.total", 2));
      assertEquals("3", value(probe, context, "count", 3));
      // (byte) 260 narrows to 4, so this result of 2 means values[2] is 6.
      assertEquals("2", value(probe, context, "values[2] - (byte) 260", 4));
      // After this request with code 20, ending in 7, total reads 7.
      assertEquals("0@7@2@3@46@", jee(probe, "20@" + context + "2@2@2@1@7"));
      assertEquals("7", value(probe, context, "total", 5));
    }
  }

  /** Builds, validates, evaluates and formats an expression in decimal; id is its rep's id. */
  private static String value(ProbeSession probe, String context, String expression, int id)
      throws Exception {
    // The code-1 reply must end with 0 and the id the test chose. Codes 4, 7, 17 and 19 then act
    // on that same id.
    assertTrue(jee(probe, "1@" + context + expression.length() + "@" + expression).endsWith("@0@" + id + "@"));
    jee(probe, "4@" + id + "@" + context);
    jee(probe, "7@" + id + "@");
    jee(probe, "17@" + id + "@" + context);
    String formatted = jee(probe, "19@" + id + "@2@" + id + "@");
    assertTrue(formatted, formatted.contains("@38@"));
    // The decimal value is whatever follows the last '@'.
    return formatted.substring(formatted.lastIndexOf('@') + 1);
  }

  private static String jee(ProbeSession probe, String internal) throws Exception {
    // Two layers of length prefix. Example: internal "7@1@" (4 characters) becomes payload
    // "1@4@7@1@" (8 characters), sent as "JEE0@8@1@4@7@1@".
    String payload = "1@" + internal.length() + "@" + internal;
    return probe.passthrough("JEE0@" + payload.length() + "@" + payload);
  }

  @Test
  public void threadEndAndTaskEndWhenTargetFinishes() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      probe.launch();
      probe.send(26);
      probe.expect(0, 26);
      // Feeding "bye" to the halted target's input lets main finish, and its THREAD_END is then
      // awaited.
      assertEquals("OK", probe.passthrough("CONSOLE:bye\n"));
      int main = probe.event(THREAD_END)[2];
      probe.send(26);
      probe.expect(0, 26);
      // Then the thread that ends the VM dies.
      assertTrue(probe.event(THREAD_END)[2] != main);
      probe.send(26);
      probe.expect(0, 26);
      // TASK_END carries no data: all five ints after the code are 0.
      assertArrayEquals(new int[] { TASK_END, 0, 0, 0, 0, 0 }, probe.event(TASK_END));
    }
  }

  @Test
  public void terminateEndsTargetAndProbe() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      probe.launch();
      // Request 30 is acknowledged with 0, and the probe then ends.
      assertArrayEquals(new int[] { 0 }, probe.request(30));
      assertTrue(probe.ended());
    }
  }

  @Test
  public void unknownRequestIsNotSupported() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      // An unknown request code gets -6.
      assertArrayEquals(new int[] { -6 }, probe.request(99));
    }
  }

  @Test
  public void unknownHandlesAndNegativeLengthsAreBadArguments() throws Exception {
    try (ProbeSession probe = new ProbeSession()) {
      // A negative length gets -5 even before anything is launched.
      assertArrayEquals(new int[] { -5 }, probe.request(4, -1, 0));
      int module = probe.launch();
      // Handle 9999 names no module or thread, so each of these requests gets -5.
      assertArrayEquals(new int[] { -5 }, probe.request(34, 9999));
      assertArrayEquals(new int[] { -5 }, probe.request(27, 9999, 19));
      assertArrayEquals(new int[] { -5 }, probe.request(19, 9999, 19));
      assertArrayEquals(new int[] { -5 }, probe.request(5, 9999));
      assertArrayEquals(new int[] { -5 }, probe.request(7, 9999, 1));
      assertArrayEquals(new int[] { -5 }, probe.request(22, 9999));
      assertArrayEquals(new int[] { -5 }, probe.request(40, -1));
      assertArrayEquals(new int[] { -5 }, probe.request(38, 48, -1));
      assertTrue(module > 0);
    }
  }
}
