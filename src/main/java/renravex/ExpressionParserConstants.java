/*
 * Numbers the token kinds so that ranges of them can be scanned. The token manager finds keywords
 * by comparing a quoted word against tokenImage[ABSTRACT..WHILE], and operators against
 * tokenImage[HOOK..DOT]. Each constant must therefore equal the index of its text in tokenImage,
 * and both ranges must stay unbroken.
 */
package renravex;

/**
 * Token kinds of the expression language, as ExpressionParserTokenManager returns them and
 * ExpressionParser tests them, and the text of each kind for messages. Kinds 1 to 6 are white space
 * and kinds 58 to 60 and 62 are parts of literals: the token manager never returns them.
 */
public interface ExpressionParserConstants
{
  public int EOF = 0;

  /**
   * Keywords run without gaps from 7 to 56; adding one means renumbering every later kind and the
   * matching tokenImage entries.
   */
  public int ABSTRACT = 7;
  public int BOOLEAN = 8;
  public int BREAK = 9;
  public int BYTE = 10;
  public int CASE = 11;
  public int CATCH = 12;
  public int CHAR = 13;
  public int CLASS = 14;
  public int CONST = 15;
  public int CONTINUE = 16;
  public int DEFAULT = 17;
  public int DO = 18;
  public int DOUBLE = 19;
  public int ELSE = 20;
  public int EXTENDS = 21;
  /**
   * false, true and null are keyword kinds, so the token manager never returns them as IDENTIFIER.
   */
  public int FALSE = 22;
  public int FINAL = 23;
  public int FINALLY = 24;
  public int FLOAT = 25;
  public int FOR = 26;
  public int GOTO = 27;
  public int IF = 28;
  public int IMPLEMENTS = 29;
  public int IMPORT = 30;
  public int INSTANCEOF = 31;
  public int INT = 32;
  public int INTERFACE = 33;
  public int LONG = 34;
  public int NATIVE = 35;
  public int NEW = 36;
  public int NULL = 37;
  public int PACKAGE = 38;
  public int PRIVATE = 39;
  public int PROTECTED = 40;
  public int PUBLIC = 41;
  public int RETURN = 42;
  public int SHORT = 43;
  public int STATIC = 44;
  public int SUPER = 45;
  public int SWITCH = 46;
  public int SYNCHRONIZED = 47;
  public int THIS = 48;
  public int THROW = 49;
  public int THROWS = 50;
  public int TRANSIENT = 51;
  public int TRUE = 52;
  public int TRY = 53;
  public int VOID = 54;
  public int VOLATILE = 55;
  public int WHILE = 56;

  /**
   * A hex or octal integer comes back as INTEGER_LITERAL, and any trailing l or L stays in its
   * image.
   */
  public int INTEGER_LITERAL = 57;
  public int DECIMAL_LITERAL = 58;
  public int HEX_LITERAL = 59;
  public int OCTAL_LITERAL = 60;
  public int FLOATING_POINT_LITERAL = 61;
  public int EXPONENT = 62;
  public int CHARACTER_LITERAL = 63;
  public int STRING_LITERAL = 64;

  /**
   * The longest match wins: for input "<=x" the three characters fail, then "<=" matches kind 76,
   * and x is pushed back for the next token.
   */
  public int HOOK = 65;
  public int COLON = 66;
  public int SC_OR = 67;
  public int SC_AND = 68;
  public int BIT_OR = 69;
  public int XOR = 70;
  public int BIT_AND = 71;
  public int EQ = 72;
  public int NE = 73;
  public int LT = 74;
  public int GT = 75;
  public int LE = 76;
  public int GE = 77;
  public int LSHIFT = 78;
  public int RSIGNEDSHIFT = 79;
  public int RUNSIGNEDSHIFT = 80;
  public int PLUS = 81;
  public int MINUS = 82;
  public int STAR = 83;
  public int SLASH = 84;
  public int REM = 85;
  public int TILDE = 86;
  public int BANG = 87;
  public int LPAREN = 88;
  public int LBRACKET = 89;
  public int RBRACKET = 90;
  public int RPAREN = 91;
  public int DOT = 92;

  public int IDENTIFIER = 93;

  /**
   * Entry k is the text of kind k: fixed text in double quotes, or a name in angle brackets, which
   * never equals a quoted word.
   */
  public String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"\\r\\n\"",
    "\"\\f\"",
    "\"abstract\"",
    "\"boolean\"",
    "\"break\"",
    "\"byte\"",
    "\"case\"",
    "\"catch\"",
    "\"char\"",
    "\"class\"",
    "\"const\"",
    "\"continue\"",
    "\"default\"",
    "\"do\"",
    "\"double\"",
    "\"else\"",
    "\"extends\"",
    "\"false\"",
    "\"final\"",
    "\"finally\"",
    "\"float\"",
    "\"for\"",
    "\"goto\"",
    "\"if\"",
    "\"implements\"",
    "\"import\"",
    "\"instanceof\"",
    "\"int\"",
    "\"interface\"",
    "\"long\"",
    "\"native\"",
    "\"new\"",
    "\"null\"",
    "\"package\"",
    "\"private\"",
    "\"protected\"",
    "\"public\"",
    "\"return\"",
    "\"short\"",
    "\"static\"",
    "\"super\"",
    "\"switch\"",
    "\"synchronized\"",
    "\"this\"",
    "\"throw\"",
    "\"throws\"",
    "\"transient\"",
    "\"true\"",
    "\"try\"",
    "\"void\"",
    "\"volatile\"",
    "\"while\"",
    "<INTEGER_LITERAL>",
    "<DECIMAL_LITERAL>",
    "<HEX_LITERAL>",
    "<OCTAL_LITERAL>",
    "<FLOATING_POINT_LITERAL>",
    "<EXPONENT>",
    "<CHARACTER_LITERAL>",
    "<STRING_LITERAL>",
    "\"?\"",
    "\":\"",
    "\"||\"",
    "\"&&\"",
    "\"|\"",
    "\"^\"",
    "\"&\"",
    "\"==\"",
    "\"!=\"",
    "\"<\"",
    "\">\"",
    "\"<=\"",
    "\">=\"",
    "\"<<\"",
    "\">>\"",
    "\">>>\"",
    "\"+\"",
    "\"-\"",
    "\"*\"",
    "\"/\"",
    "\"%\"",
    "\"~\"",
    "\"!\"",
    "\"(\"",
    "\"[\"",
    "\"]\"",
    "\")\"",
    "\".\"",
    "<IDENTIFIER>"
  };

}
