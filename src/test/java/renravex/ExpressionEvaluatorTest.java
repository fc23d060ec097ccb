/*
 * Calls ExpressionEvaluator.handle_request directly, with no probe or target VM, using the same
 * JEE wrapping as the probe tests. Each internal request (build, validate, evaluate, format)
 * refers to the expression rep by the id that the build reply returns.
 */
package renravex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The ExpressionEvaluator console's requests, with no target VM.
 */
public class ExpressionEvaluatorTest {

  /**
   * JUnit 4 creates a new test instance per method, so reps built in one test never reach another.
   */
  private final ExpressionEvaluator evaluator = new ExpressionEvaluator();

  /** Wraps an internal request as a JEE request and returns the internal reply. */
  private String request(String internal) {
    String payload = "1@" + internal.length() + "@" + internal;
    CommandString reply =
        new CommandString(evaluator.handle_request("JEE0@" + payload.length() + "@" + payload));
    // The outer reply is status 0 and one string. Inside that string, an int that must be 2 comes
    // before the internal reply string.
    assertEquals(0, reply.read_int());
    CommandString replies = new CommandString(reply.read_string());
    assertEquals(2, replies.read_int());
    return replies.read_string();
  }

  @Test
  public void buildValidateEvaluateAndFormat() {
    // Raw, unwrapped reply: the 17-character internal "1@0@0@0@0@0@3@1+2" plus "1@17@" makes the
    // 22-character payload. The reply "0@8@2@4@0@1@" nests "2@4@0@1@" and then "0@1@", which gives
    // id 1.
    assertEquals("0@8@2@4@0@1@", evaluator.handle_request("JEE0@22@1@17@1@0@0@0@0@0@3@1+2"));
    assertEquals("2@1@", request("4@1@0@0@0@0@0@"));
    // Formats rep 1 back as text, with its length 5 first.
    assertEquals("32@1@5@1 + 2", request("17@1@0@0@0@0@0@"));
    assertEquals("14@1@", request("7@1@"));
    assertEquals("38@1@3", request("19@1@2@1@"));
  }

  @Test
  public void divideByZeroAndBadExpressions() {
    // "10/0" still builds, as rep 1. Evaluating it with 17 gives "35@", while "1 +" fails at build
    // with "1@".
    assertEquals("0@1@", request("1@0@0@0@0@0@4@10/0"));
    assertEquals("35@", request("17@1@0@0@0@0@0@"));
    assertEquals("1@", request("1@0@0@0@0@0@3@1 +"));
  }
}
