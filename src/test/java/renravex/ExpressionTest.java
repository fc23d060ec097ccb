/*
 * Checks the Expression console end to end by swapping standard input and output, then checks
 * ExpressionParserTokenManager directly. Each token is reported as kind:image. The tests cover
 * literal, operator and keyword rules, and the inputs that raise TokenMgrError in the lexer and
 * ParseException in the parser.
 */
package renravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The Expression console, and the token manager's rules that its parsing rests on.
 */
public class ExpressionTest {

  @Test
  public void consolePrintsTreeOrError() throws Exception {
    // Four input lines give two trees and two errors. After the last line the prompt is printed
    // once more with no input left. Each tree level adds one space after '>'.
    String out = run("a.b[2] + (int) x * 3 > 0 ? 'c' : \"s\"\n(String[]) o\n1 +\n#\n");
    assertEquals("Expression: Expression parsed\n"
        + ">IfThenElse\n> GreaterThan\n>  Add\n>   ArrayElement\n>    Identifier: a.b\n"
        + ">    Literal: 2  (int)\n>   Multiply\n>    Typecast\n>     Identifier: int\n"
        + ">     Identifier: x\n>    Literal: 3  (int)\n>  Literal: 0  (int)\n"
        + "> Literal: 'c'  (char)\n> Literal: \"s\"  (java.lang.String)\n"
        + "Expression: Expression parsed\n>Typecast\n> Identifier: String[]\n> Identifier: o\n"
        + "Expression: Error parsing expression\nExpression: Error parsing expression\nExpression: ",
        out);
  }

  private static String run(String input) throws Exception {
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      // Both streams are restored in finally, so a failure in main cannot leave later tests with
      // redirected streams.
      System.setIn(new ByteArrayInputStream(input.getBytes()));
      System.setOut(new PrintStream(bytes, true));
      Expression.main(new String[0]);
    } finally {
      System.setIn(in);
      System.setOut(out);
    }
    // Line separators are turned into "\n" so the expected text holds on every platform.
    return bytes.toString().replace(System.lineSeparator(), "\n");
  }

  /** The tokens of text as kind:image, up to the end of input. */
  private static List<String> tokens(String text) {
    ExpressionParserTokenManager lexer =
        new ExpressionParserTokenManager(new ASCII_CharStream(new StringReader(text), 1, 1));
    List<String> tokens = new ArrayList<>();
    // The loop stops at kind 0, the end-of-input token, which is never added.
    for (Token t = lexer.getNextToken(); t.kind != 0; t = lexer.getNextToken()) {
      tokens.add(t.kind + ":" + t.image);
    }
    return tokens;
  }

  @Test
  public void literalForms() {
    // Kinds: 57 for the integer forms (octal, hex, with or without L), 61 for the floating forms,
    // 63 for characters and 64 for strings.
    assertEquals("[57:017, 57:0x1FL, 57:42l, 57:0, 61:1.5e3f, 61:.5, 61:1e-10, 61:2d, 61:3.]",
        tokens("017 0x1FL 42l 0 1.5e3f .5 1e-10 2d 3.").toString());
    assertEquals("[63:'c', 63:'\\n', 63:'\\101', 64:\"s\\\"t\", 64:\"\"]",
        tokens("'c' '\\n' '\\101' \"s\\\"t\" \"\"").toString());
  }

  @Test
  public void literalsEndWhereTheirRuleDoes() {
    // The octal rule stops at the first digit above 7, so "089" lexes as 0, then 89.
    assertEquals("[57:0, 57:89]", tokens("089").toString());
    // With no digit after it, the "x" or "e" is left over as an identifier, and "1.e+" ends its
    // float at "1.".
    assertEquals("[57:0, 93:x]", tokens("0x").toString());
    assertEquals("[57:1, 93:e]", tokens("1e").toString());
    assertEquals("[61:1., 93:e, 81:+]", tokens("1.e+").toString());
    assertEquals("[61:.5, 61:.3]", tokens(".5.3").toString());
    // Here the lexer splits "a.b" into identifier, dot, identifier, whereas the console printed
    // "a.b" as a single identifier.
    assertEquals("[93:a, 92:., 93:b]", tokens("a.b").toString());
  }

  @Test
  public void longestOperatorWins() {
    // The longest operator wins, so ">>>a" lexes as >>> then a.
    assertEquals("[75:>, 79:>>, 80:>>>, 77:>=, 80:>>>, 93:a]", tokens("> >> >>> >= >>>a").toString());
    assertEquals("[74:<, 78:<<, 76:<=, 69:|, 67:||, 71:&, 68:&&, 87:!, 73:!=, 72:==]",
        tokens("< << <= | || & && ! != ==").toString());
    assertEquals("[93:a, 79:>>, 82:-, 93:b]", tokens("a>>-b").toString());
  }

  @Test
  public void keywordsAgainstIdentifiers() {
    // A keyword matches only as a whole word. A longer word, or one starting with _ or $, is an
    // identifier.
    assertEquals("[31:instanceof, 93:instanceofx, 32:int, 93:integer, 48:this, 93:_this, 93:$x, 52:true]",
        tokens("instanceof instanceofx int integer this _this $x true").toString());
  }

  @Test
  public void inputThatStartsNoTokenIsAnError() throws Exception {
    // Each of these inputs must fail in both the token manager and the parser.
    for (String text : new String[] { "#", "a = b", "''", "'ab'", "\"open", "'\\q'" }) {
      try {
        tokens(text);
        fail(text);
      } catch (TokenMgrError e) {
      }
      try {
        new ExpressionParser(new StringReader(text)).parse();
        fail(text);
      } catch (ParseException e) {
      }
    }
    // Whitespace alone, including \f, yields no tokens.
    assertTrue(tokens(" \t\r\n\f").isEmpty());
  }
}
