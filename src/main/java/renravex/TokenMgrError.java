package renravex;

/**
 * Thrown by ExpressionParserTokenManager on input that starts no token. parse() turns it into a
 * ParseException.
 */
public class TokenMgrError extends Error {

  public TokenMgrError(String message) {
    super(message);
  }

}
