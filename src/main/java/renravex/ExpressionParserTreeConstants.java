/*
 * Numeric ids for the kinds of expression tree node. jjtNodeName holds each kind's display name at
 * the index equal to its id.
 */
package renravex;

public interface ExpressionParserTreeConstants
{
  /**
   * Id 0 pairs with "void", and ids 1 to 31 follow the same order as the names below. Adding or
   * moving a kind therefore means changing both lists together.
   */
  public int JJTVOID = 0;

  public int JJTIFTHENELSE = 1;
  public int JJTLOGICALOR = 2;
  public int JJTLOGICALAND = 3;
  public int JJTBITWISEOR = 4;
  public int JJTBITWISEXOR = 5;
  public int JJTBITWISEAND = 6;
  public int JJTEQUALS = 7;
  public int JJTNOTEQUALS = 8;
  public int JJTINSTANCEOF = 9;
  public int JJTLESSTHAN = 10;
  public int JJTGREATERTHAN = 11;
  public int JJTLESSTHANEQUALS = 12;
  public int JJTGREATERTHANEQUALS = 13;
  public int JJTLEFTSHIFT = 14;
  public int JJTSIGNEDRIGHTSHIFT = 15;
  public int JJTUNSIGNEDRIGHTSHIFT = 16;
  public int JJTADD = 17;
  public int JJTSUBTRACT = 18;
  public int JJTMULTIPLY = 19;
  public int JJTDIVIDE = 20;
  public int JJTMODULO = 21;
  public int JJTUNARYPLUS = 22;
  public int JJTUNARYMINUS = 23;
  public int JJTBITWISENEGATE = 24;
  public int JJTLOGICALNEGATE = 25;
  /**
   * With this id, jjtNodeName[26] is "Typecast".
   */
  public int JJTTYPECAST = 26;
  public int JJTARRAYELEMENT = 27;
  public int JJTCLASSFIELD = 28;
  public int JJTPARENTHESIS = 29;
  public int JJTIDENTIFIER = 30;
  public int JJTLITERAL = 31;


  /**
   * Interface fields are implicitly public, static and final, so every implementer sees the same
   * ids and the same array reference.
   */
  public String[] jjtNodeName = {
    "void",

    "IfThenElse",
    "LogicalOr",
    "LogicalAnd",
    "BitwiseOr",
    "BitwiseXor",
    "BitwiseAnd",
    "Equals",
    "NotEquals",
    "InstanceOf",
    "LessThan",
    "GreaterThan",
    "LessThanEquals",
    "GreaterThanEquals",
    "LeftShift",
    "SignedRightShift",
    "UnsignedRightShift",
    "Add",
    "Subtract",
    "Multiply",
    "Divide",
    "Modulo",
    "UnaryPlus",
    "UnaryMinus",
    "BitwiseNegate",
    "LogicalNegate",
    "Typecast",
    "ArrayElement",
    "ClassField",
    "Parenthesis",
    "Identifier",
    "Literal",
  };
}
