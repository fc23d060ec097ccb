package renravex;

/**
 * One token of the input, as ExpressionParserTokenManager hands it to the parser. The parser links
 * tokens through next as it reads ahead.
 */
public class Token {

  /** Kind of the token, one of the constants in ExpressionParserConstants. */
  public int kind;

  /** Line and column of the token's first character. */
  public int beginLine, beginColumn;

  /** The token's text as it stands in the input; empty for the end of input. */
  public String image;

  /** The token after this one, once it has been read. */
  public Token next;

}
