package renravex;

/**
 * Splits the characters of an ASCII_CharStream into the tokens of ExpressionParserConstants, by
 * Java's lexical rules for expressions, taking the longest token that matches. White space is
 * skipped; at the end of input a token of kind EOF with an empty image is returned, as often as
 * it is asked for. Input that starts no token throws TokenMgrError.
 */
public class ExpressionParserTokenManager implements ExpressionParserConstants {

  protected ASCII_CharStream input_stream;

  public ExpressionParserTokenManager(ASCII_CharStream stream) {
    input_stream = stream;
  }

  public void ReInit(ASCII_CharStream stream) {
    input_stream = stream;
  }

  public Token getNextToken() {
    int c;
    do {
      try {
        c = input_stream.BeginToken();
      } catch (java.io.IOException e) {
        return new_token(EOF, "");
      }
    } while (" \t\n\r\f".indexOf(c) != -1);

    int kind;
    if (Character.isJavaIdentifierStart((char)c)) {
      while (Character.isJavaIdentifierPart((char)(c = read())) && c != -1)
        ;
      unread(c);
      kind = IDENTIFIER;
      // A word that is one of the keywords 7 to 56 takes the keyword's kind.
      String word = "\"" + input_stream.GetImage() + "\"";
      for (int k = ABSTRACT; k <= WHILE; k++) {
        if (tokenImage[k].equals(word)) kind = k;
      }
    }
    else if (is_digit(c) || (c == '.' && is_digit(peek())))
      kind = number(c);
    else if (c == '\'') {
      c = quoted();
      if (c == '\'' || c == '\n' || c == '\r' || c == -1 || read() != '\'') throw error();
      kind = CHARACTER_LITERAL;
    }
    else if (c == '"') {
      while ((c = quoted()) != '"' && c != -1 && c != '\n' && c != '\r')
        ;
      if (c != '"') throw error();
      kind = STRING_LITERAL;
    }
    else
      kind = operator(c);
    return new_token(kind, input_stream.GetImage());
  }

  /**
   * Reads the rest of an integer or floating-point literal whose first character is c: a digit,
   * or a '.' before a digit.
   */
  private int number(int c) {
    int kind = INTEGER_LITERAL;
    if (c == '0' && (peek() == 'x' || peek() == 'X')) {
      read();
      if (!is_hex(peek())) {
        // "0x" with no digit is the literal 0 followed by an identifier.
        input_stream.backup(1);
        return kind;
      }
      while (is_hex(c = read()))
        ;
    } else {
      // Digits that an octal literal can't hold are left for the next token, unless the literal
      // turns out to be a floating-point one.
      int octal_end = (c == '0') ? 1 : 0, count = 1;
      while (c != '.' && is_digit(c = read())) {
        if (octal_end == count && c <= '7') octal_end++;
        count++;
      }
      if (c == '.' || (c == 'e' || c == 'E') && exponent() || "fFdD".indexOf(c) != -1) {
        kind = FLOATING_POINT_LITERAL;
        if (c == '.') {
          while (is_digit(c = read()))
            ;
          if ((c == 'e' || c == 'E') && exponent()) c = read();
        }
        else if (c == 'e' || c == 'E')
          c = read();
        if ("fFdD".indexOf(c) != -1) c = read();
      }
      else if (octal_end > 0 && octal_end < count) {
        unread(c);
        input_stream.backup(count - octal_end);
        return kind;
      }
    }
    if (kind == INTEGER_LITERAL && (c == 'l' || c == 'L')) c = read();
    unread(c);
    return kind;
  }

  /**
   * After an 'e' or 'E', reads the sign and digits of an exponent, up to and including its last
   * digit. Where none follow, nothing is read and false is returned.
   */
  private boolean exponent() {
    int c = read(), count = 1;
    if (c == '+' || c == '-') {
      c = read();
      count++;
    }
    if (!is_digit(c)) {
      unread(c);
      input_stream.backup(count - 1);
      return false;
    }
    while (is_digit(c = read()))
      ;
    unread(c);
    return true;
  }

  /**
   * Reads one character of a character or string literal: a plain character, or an escape
   * (\b \t \n \f \r \" \' \\ or one to three octal digits). Returns the plain character, 0 for an
   * escape, or -1 at the end of input.
   */
  private int quoted() {
    int c = read();
    if (c != '\\') return c;
    c = read();
    if ("btnfr\"'\\".indexOf(c) != -1) return 0;
    if (c < '0' || c > '7') throw error();
    int digits = (c <= '3') ? 3 : 2;
    while (--digits > 0 && (c = read()) >= '0' && c <= '7')
      ;
    if (digits > 0) unread(c);
    return 0;
  }

  /**
   * Reads the longest operator or separator that starts with c.
   */
  private int operator(int c) {
    String text = String.valueOf((char)c);
    while (text.length() < 3 && (c = read()) != -1)
      text += (char)c;
    for (int length = text.length(); length > 0; length--) {
      String image = "\"" + text.substring(0, length) + "\"";
      for (int k = HOOK; k <= DOT; k++) {
        if (tokenImage[k].equals(image)) {
          input_stream.backup(text.length() - length);
          return k;
        }
      }
    }
    input_stream.backup(text.length() - 1);
    throw error();
  }

  private Token new_token(int kind, String image) {
    Token t = new Token();
    t.kind = kind;
    t.image = image;
    t.beginLine = input_stream.getBeginLine();
    t.beginColumn = input_stream.getBeginColumn();
    return t;
  }

  private TokenMgrError error() {
    return new TokenMgrError("Lexical error at line " + input_stream.getBeginLine() +
                             ", column " + input_stream.getBeginColumn() +
                             ".  Encountered: \"" + input_stream.GetImage() + "\"");
  }

  /** The next character, or -1 at the end of input. */
  private int read() {
    try {
      return input_stream.readChar();
    } catch (java.io.IOException e) {
      return -1;
    }
  }

  /** Gives back c, the last character read, unless it was the end of input. */
  private void unread(int c) {
    if (c != -1) input_stream.backup(1);
  }

  private int peek() {
    int c = read();
    unread(c);
    return c;
  }

  private static boolean is_digit(int c) {
    return c >= '0' && c <= '9';
  }

  private static boolean is_hex(int c) {
    return is_digit(c) || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
  }

}
