/*
 * Turns the text of one Java-style expression into a tree of AST nodes. Tokens come from
 * ExpressionParserTokenManager and hang off token in a linked list that both the consuming methods
 * and the lookahead scanners walk, so a token fetched while peeking is reused when it is later
 * consumed. Each grammar method calls the next tighter level, from ConditionalExpression down to
 * Literal, so operator precedence follows the call chain and each operator loop makes its operator
 * left-associative. Nodes are built on the shared jjtree stack: an operand is pushed, an operator
 * node opens a scope, the right operand is parsed, and closing the scope folds the last stack
 * entries into the node. Callers construct or ReInit the parser with an input, then call parse(),
 * which returns the root node or throws ParseException.
 */
package renravex;

import java.io.InputStream;
import java.io.Reader;

/**
 * Implementing the constants interfaces brings in tokenImage, which generateParseException uses
 * for kind 0.
 */
class ExpressionParser implements ExpressionParserTreeConstants, ExpressionParserConstants {
  /**
   * Node stack shared by every grammar method. parse() resets it before each run, and the finished
   * tree is read from it afterwards.
   */
  protected JJTExpressionParserState jjtree = new JJTExpressionParserState();
  /**
   * Supplies tokens on demand. Each fetched token is linked after the current tail of the chain,
   * so it is read from the input only once.
   */
  public ExpressionParserTokenManager token_source;
  ASCII_CharStream jj_input_stream;
  /**
   * Last consumed token. It starts as an empty placeholder whose next field becomes the first real
   * token, and its next chain holds any tokens already fetched by peeking.
   */
  public Token token;
  /**
   * Token that jj_ntk() last found right after token.
   */
  public Token jj_nt;
  /**
   * Cached kind of the next token, or -1 when it must be recomputed. Every consume resets it to
   * -1, so a kind is never reused after the position has moved.
   */
  private int jj_ntk;
  /**
   * Position of a speculative scan during lookahead. It runs ahead of token without consuming
   * anything, and it is rewound to a saved value when an alternative fails.
   */
  private Token jj_scanpos;
  /**
   * Furthest token the current lookahead has reached. Only stepping past it uses up the budget in
   * jj_la.
   */
  private Token jj_lastpos;
  /**
   * Remaining lookahead budget in tokens. When it is 0 while the scan sits on jj_lastpos, the scan
   * stops early and counts as a match.
   */
  private int jj_la;

/**
 * Resets the tree stack, parses one expression and returns its root. A lexer failure
 * (TokenMgrError) is rethrown as ParseException, so callers handle a single exception type. For
 * the input 1 2, the expression 1 parses fine, but the leftover 2 has non-empty text, so the call
 * fails instead of returning a tree for 1 alone.
 */
public SimpleNode parse() throws ParseException {
        jjtree.reset();
        try {
        Start();
        // make sure there's nothing left
    if (getToken(1).image != null && getToken(1).image.length() > 0) {
                throw new ParseException();
        }
        } catch (TokenMgrError e) {
                throw new ParseException();
        }
    // rootNode() gives the bottom node of the stack, which after a successful parse is the tree
    // for the whole expression.
    return (SimpleNode)jjtree.rootNode();
}

  /**
   * Entry rule. It adds no node of its own, so the root is whatever node Expression leaves on the
   * stack.
   */
  final public void Start() throws ParseException {
    Expression();
  }

/* EXPRESSION */

  final public void Expression() throws ParseException {
    // Alias for the lowest precedence level. It is used wherever a full nested expression may
    // appear: inside parentheses, inside array brackets and in the middle of ?:.
    ConditionalExpression();
  }

  /**
   * The condition is parsed first and left on the stack. The middle Expression is parsed before
   * the node scope opens, so when the else branch finishes there are three entries for
   * closeNodeScope(node, 3) to gather, in the order condition, then, else. Recursing into
   * ConditionalExpression for the else part makes ?: right-associative: a ? b : c ? d : e becomes
   * IfThenElse(a, b, IfThenElse(c, d, e)). With no ? after the condition, the operand is left
   * untouched.
   */
  final public void ConditionalExpression() throws ParseException {
    ConditionalOrExpression();
    // jj_ntk is -1 after every consume, so jj_ntk() is called only when the cache is empty. The
    // same idiom picks the next token kind in every switch below.
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 65:{ // '?'
      jj_consume_token(65);
      Expression();
      // The ':' must follow the middle expression. If it does not, jj_consume_token throws before
      // any IfThenElse node exists.
      jj_consume_token(66); // ':'
      ASTIfThenElse node = new ASTIfThenElse(1);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        ConditionalExpression();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        // On success this attaches the node. After a failure the catch has set scoped to false, so
        // nothing is closed here.
        if (scoped) {
          jjtree.closeNodeScope(node, 3);
        }
      }
      break;
      }
    default:
      ;
    }
  }

/* EXPRESSION */

  final public void ConditionalOrExpression() throws ParseException {
    // Parses the left operand of ||, which the loop below may wrap. Each pass folds the result so
    // far and the next operand into a LogicalOr node, so a || b || c yields LogicalOr(LogicalOr(a,
    // b), c).
    ConditionalAndExpression();
    label_1:
    while (true) {
      // The loop continues only while the next token is || (kind 67). Any other token ends this
      // level and is left for an enclosing rule.
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 67:{ // '||'
        ;
        break;
        }
      default:
        break label_1;
      }
      jj_consume_token(67);
      // The node is created only after the operator is consumed, so nothing extra is pushed for an
      // expression without ||.
      ASTLogicalOr node = new ASTLogicalOr(2);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        ConditionalAndExpression();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        if (scoped) {
          // Closing with 2 takes the left operand, pushed before the scope opened, and the right
          // operand, pushed inside it, as the node's two children.
          jjtree.closeNodeScope(node, 2);
        }
      }
    }
  }

  /**
   * Same shape as the || level, one step tighter. Because operands come from
   * InclusiveOrExpression, a || b && c groups as a || (b && c): the && loop finishes before
   * control returns to the || loop.
   */
  final public void ConditionalAndExpression() throws ParseException {
    InclusiveOrExpression();
    label_2:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 68:{ // '&&'
        ;
        break;
        }
      default:
        break label_2;
      }
      jj_consume_token(68);
      ASTLogicalAnd node = new ASTLogicalAnd(3);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        InclusiveOrExpression();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, 2);
        }
      }
    }
  }

  /**
   * Bitwise or level. ExclusiveOrExpression supplies the operands, so | binds looser than ^ and &
   * but tighter than &&, and chains fold left as at the other binary levels.
   */
  final public void InclusiveOrExpression() throws ParseException {
    ExclusiveOrExpression();
    label_3:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 69:{ // '|'
        ;
        break;
        }
      default:
        break label_3;
      }
      jj_consume_token(69);
      ASTBitwiseOr node = new ASTBitwiseOr(4);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        ExclusiveOrExpression();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, 2);
        }
      }
    }
  }

  /**
   * Xor level, between | and &. a ^ b ^ c becomes BitwiseXor(BitwiseXor(a, b), c).
   */
  final public void ExclusiveOrExpression() throws ParseException {
    AndExpression();
    label_4:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 70:{ // '^'
        ;
        break;
        }
      default:
        break label_4;
      }
      jj_consume_token(70);
      ASTBitwiseXor node = new ASTBitwiseXor(5);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        AndExpression();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, 2);
        }
      }
    }
  }

  /**
   * Bitwise and level. Operands come from EqualityExpression, so a & b == c groups as a & (b ==
   * c).
   */
  final public void AndExpression() throws ParseException {
    EqualityExpression();
    label_5:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 71:{ // '&'
        ;
        break;
        }
      default:
        break label_5;
      }
      jj_consume_token(71);
      ASTBitwiseAnd node = new ASTBitwiseAnd(6);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        EqualityExpression();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, 2);
        }
      }
    }
  }

  /**
   * Handles == and != in one loop, so a mixed chain such as a == b != c still folds left into
   * NotEquals(Equals(a, b), c). The first switch only decides whether to continue; the second
   * picks the node type.
   */
  final public void EqualityExpression() throws ParseException {
    InstanceOfExpression();
    label_6:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      // Kinds 72 and 73 are the two operators this level accepts. Listing both keeps the loop
      // going for either one.
      case 72:
      case 73:{
        ;
        break;
        }
      default:
        break label_6;
      }
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 72:{ // '=='
          jj_consume_token(72);
          ASTEquals node = new ASTEquals(7);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            InstanceOfExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
        case 73:{ // '!='
          jj_consume_token(73);
          ASTNotEquals node = new ASTNotEquals(8);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            InstanceOfExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
      default:
        // The first switch admits only 72 and 73, so this branch is not reached from the loop.
        // Consuming kind -1 is how a mismatch becomes a ParseException carrying the token
        // position.
        jj_consume_token(-1);
        throw new ParseException();
      }
    }
  }

  /**
   * Allows at most one instanceof after a relational operand, since this is not a loop. In a
   * instanceof B instanceof C, parsing stops after B, and the remaining tokens make parse() fail.
   */
  final public void InstanceOfExpression() throws ParseException {
    RelationalExpression();
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 31:{ // 'instanceof'
      jj_consume_token(31);
      ASTInstanceOf node = new ASTInstanceOf(9);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        // Type() consumes the type name and pushes an Identifier node holding it, such as
        // java.lang.String or int[]. That node becomes the second child, beside the value being
        // tested.
        Type();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, 2);
        }
      }
      break;
      }
    default:
      ;
    }
  }

  /**
   * Loops over <, >, <= and >= (kinds 74 to 77) with ShiftExpression operands, folding left. a < b
   * < c therefore parses as LessThan(LessThan(a, b), c).
   */
  final public void RelationalExpression() throws ParseException {
    ShiftExpression();
    label_7:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 74:
      case 75:
      case 76:
      case 77:{
        ;
        break;
        }
      default:
        break label_7;
      }
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 74:{ // '<'
          jj_consume_token(74);
          ASTLessThan node = new ASTLessThan(10);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            ShiftExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
        case 75:{ // '>'
          jj_consume_token(75);
          ASTGreaterThan node = new ASTGreaterThan(11);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            ShiftExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
        case 76:{ // '<='
          jj_consume_token(76);
          ASTLessThanEquals node = new ASTLessThanEquals(12);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            ShiftExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
        case 77:{ // '>='
          jj_consume_token(77);
          ASTGreaterThanEquals node = new ASTGreaterThanEquals(13);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            ShiftExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
      default:
        jj_consume_token(-1);
        throw new ParseException();
      }
    }
  }

  /**
   * Shift level for <<, >> and >>>, each with its own node type. Operands come from
   * AdditiveExpression, so 1 << 2 + 3 is LeftShift(1, Add(2, 3)).
   */
  final public void ShiftExpression() throws ParseException {
    AdditiveExpression();
    label_8:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 78:
      case 79:
      case 80:{
        ;
        break;
        }
      default:
        break label_8;
      }
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 78:{ // '<<'
          jj_consume_token(78);
          ASTLeftShift node = new ASTLeftShift(14);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            AdditiveExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
        case 79:{ // '>>'
          jj_consume_token(79);
          ASTSignedRightShift node = new ASTSignedRightShift(15);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            AdditiveExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
        case 80:{ // '>>>'
          jj_consume_token(80);
          ASTUnsignedRightShift node = new ASTUnsignedRightShift(16);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            AdditiveExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
      default:
        jj_consume_token(-1);
        throw new ParseException();
      }
    }
  }

  /**
   * Binary + and - at equal precedence: a - b + c gives Add(Subtract(a, b), c). A leading sign
   * never reaches this loop, because MultiplicativeExpression reads it through UnaryExpression
   * before any operator is looked for.
   */
  final public void AdditiveExpression() throws ParseException {
    MultiplicativeExpression();
    label_9:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 81:
      case 82:{
        ;
        break;
        }
      default:
        break label_9;
      }
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 81:{ // '+'
          jj_consume_token(81);
          ASTAdd node = new ASTAdd(17);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            MultiplicativeExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
        case 82:{ // '-'
          jj_consume_token(82);
          ASTSubtract node = new ASTSubtract(18);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            MultiplicativeExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
      default:
        jj_consume_token(-1);
        throw new ParseException();
      }
    }
  }

  /**
   * Handles *, / and % with UnaryExpression operands, so -a * b is Multiply(UnaryMinus(a), b), and
   * a / b % c is Modulo(Divide(a, b), c).
   */
  final public void MultiplicativeExpression() throws ParseException {
    UnaryExpression();
    label_10:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 83:
      case 84:
      case 85:{
        ;
        break;
        }
      default:
        break label_10;
      }
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 83:{ // '*'
          jj_consume_token(83);
          ASTMultiply node = new ASTMultiply(19);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            UnaryExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
        case 84:{ // '/'
          jj_consume_token(84);
          ASTDivide node = new ASTDivide(20);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            UnaryExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
        case 85:{ // '%'
          jj_consume_token(85);
          ASTModulo node = new ASTModulo(21);
          boolean scoped = true;
          jjtree.openNodeScope(node);
          try {
            UnaryExpression();
          } catch (Throwable e) {
            if (scoped) {
              jjtree.clearNodeScope(node);
              scoped = false;
            } else {
              jjtree.popNode();
            }
            if (e instanceof ParseException) {
              throw (ParseException) e;
            }
            if (e instanceof RuntimeException) {
              throw (RuntimeException) e;
            }
            throw (Error) e;
          } finally {
            if (scoped) {
              jjtree.closeNodeScope(node, 2);
            }
          }
          break;
          }
      default:
        jj_consume_token(-1);
        throw new ParseException();
      }
    }
  }

  /**
   * Prefix + and - recurse into UnaryExpression itself, so stacked signs such as - - x give
   * UnaryMinus(UnaryMinus(x)), each closing with one child. Any other accepted token goes to
   * UnaryExpressionNotPlusMinus, and anything else is an error at this point.
   */
  final public void UnaryExpression() throws ParseException {
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 81:{ // unary '+'
      jj_consume_token(81);
      ASTUnaryPlus node = new ASTUnaryPlus(22);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        UnaryExpression();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, 1);
        }
      }
      break;
      }
    case 82:{ // unary '-'
      jj_consume_token(82);
      ASTUnaryMinus node = new ASTUnaryMinus(23);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        UnaryExpression();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, 1);
        }
      }
      break;
      }
    // The tokens that can start UnaryExpressionNotPlusMinus: literals, null, this, super,
    // identifiers, kind 88 '(' and the ~ and ! operators.
    case 22:
    case 37:
    case 45:
    case 48:
    case 52:
    case 57:
    case 61:
    case 63:
    case 64:
    case 86:
    case 87:
    case 88:
    case 93:{
      UnaryExpressionNotPlusMinus();
      break;
      }
    default:
      jj_consume_token(-1);
      throw new ParseException();
    }
  }

  /**
   * Handles ~ and !, then decides between a cast and an ordinary operand. Keeping signs out of
   * this rule lets CastExpression refuse a sign after a named-type cast. (Foo) -x is therefore
   * read as the parenthesized Foo minus x.
   */
  final public void UnaryExpressionNotPlusMinus() throws ParseException {
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 86:{ // '~'
      jj_consume_token(86);
      ASTBitwiseNegate node = new ASTBitwiseNegate(24);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        UnaryExpression();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, 1);
        }
      }
      break;
      }
    case 87:{ // '!'
      jj_consume_token(87);
      ASTLogicalNegate node = new ASTLogicalNegate(25);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        UnaryExpression();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, 1);
        }
      }
      break;
      }
    default:
      // jj_2_1 scans ahead without a token limit and without consuming, to check whether the input
      // matches a cast shape from jj_3R_14. For example, (int) -x matches the primitive form, and
      // (Foo) !x and (Foo) y match the named form. (a) + b matches neither and is parsed as a
      // parenthesized expression.
      if (jj_2_1(Integer.MAX_VALUE)) {
        CastExpression();
      } else {
        // The same starting tokens as in UnaryExpression, minus ~ and !, which were handled above.
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 22:
        case 37:
        case 45:
        case 48:
        case 52:
        case 57:
        case 61:
        case 63:
        case 64:
        case 88:
        case 93:{
          PostfixExpression();
          break;
          }
        default:
          jj_consume_token(-1);
          throw new ParseException();
        }
      }
    }
  }

  /**
   * Consumes the token shapes that jj_3R_14 only scans: '(' and a primitive type; '(' Name '['
   * ']'; or '(' Name ')' followed by a token that can begin an operand. Name(false) pushes no
   * node, but the Literal branch pushes one.
   */
  final public void CastLookahead() throws ParseException {
    // Looks exactly two tokens ahead: '(' and then a primitive type keyword.
    if (jj_2_2(2)) {
      jj_consume_token(88);
      PrimitiveType();
    } else if (jj_2_3(Integer.MAX_VALUE)) {
      jj_consume_token(88);
      Name(false);
      jj_consume_token(89);
      jj_consume_token(90);
    } else {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 88:{
        jj_consume_token(88);
        Name(false);
        // After '(' Name ')', one of the tokens below must follow for the name to read as a cast.
        // It is the same set jj_3R_18 scans for.
        jj_consume_token(91);
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 86:{
          jj_consume_token(86);
          break;
          }
        case 87:{
          jj_consume_token(87);
          break;
          }
        case 88:{
          jj_consume_token(88);
          break;
          }
        case 93:{
          jj_consume_token(93);
          break;
          }
        case 48:{
          jj_consume_token(48);
          break;
          }
        case 45:{
          jj_consume_token(45);
          break;
          }
        case 36:{
          jj_consume_token(36);
          break;
          }
        case 22:
        case 37:
        case 52:
        case 57:
        case 61:
        case 63:
        case 64:{
          Literal();
          break;
          }
        default:
          jj_consume_token(-1);
          throw new ParseException();
        }
        break;
        }
      default:
        jj_consume_token(-1);
        throw new ParseException();
      }
    }
  }

  final public void PostfixExpression() throws ParseException {
    // Only primary expressions with their [] and . suffixes are parsed here; there is no postfix
    // operator.
    PrimaryExpression();
  }

  /**
   * Builds Typecast(type, operand) with two children: the Identifier pushed by Type() and the
   * operand parsed inside the scope. Both branches consume '(' Type ')' the same way and differ
   * only in what may follow.
   */
  final public void CastExpression() throws ParseException {
    // A cast to a primitive type, recognized by jj_3_4 as '(' plus a primitive keyword, takes a
    // full UnaryExpression. (int) -x and (double) +y are therefore accepted.
    if (jj_2_4(Integer.MAX_VALUE)) {
      jj_consume_token(88);
      Type();
      jj_consume_token(91);
      ASTTypecast node = new ASTTypecast(26);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        UnaryExpression();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, 2);
        }
      }
    } else if (jj_2_5(Integer.MAX_VALUE)) {
      jj_consume_token(88);
      Type();
      jj_consume_token(91);
      ASTTypecast node = new ASTTypecast(26);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        UnaryExpressionNotPlusMinus();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, 2);
        }
      }
    } else {
      // Reached when neither scan matches the current tokens; the consume of kind -1 raises the
      // error with its position.
      jj_consume_token(-1);
      throw new ParseException();
    }
  }

  /**
   * Parses a prefix, then any number of [index] and .field suffixes, each wrapping the tree built
   * so far. a[i].f becomes ClassField(ArrayElement(a, i), f).
   */
  final public void PrimaryExpression() throws ParseException {
    PrimaryPrefix();
    label_11:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 89:
      case 92:{
        ;
        break;
        }
      default:
        break label_11;
      }
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 89:{ // '['
        jj_consume_token(89);
        // The index is parsed before the node scope opens. Closing with 2 then takes the indexed
        // value and the index, and the scope itself covers only the ']'.
        Expression();
        ASTArrayElement node = new ASTArrayElement(27);
        boolean scoped = true;
        jjtree.openNodeScope(node);
        try {
          jj_consume_token(90);
        } finally {
          if (scoped) {
            jjtree.closeNodeScope(node, 2);
          }
        }
        break;
        }
      // Field access after a prefix that is not a plain name, such as this.x, (e).x or a[0].x. A
      // chain like a.b.c that starts with an identifier never gets here, because Name has already
      // read it as one dotted identifier.
      case 92:{ // '.'
        jj_consume_token(92);
        ASTClassField node = new ASTClassField(28);
        boolean scoped = true;
        jjtree.openNodeScope(node);
        try {
          Identifier();
        } catch (Throwable e) {
          if (scoped) {
            jjtree.clearNodeScope(node);
            scoped = false;
          } else {
            jjtree.popNode();
          }
          if (e instanceof ParseException) {
            throw (ParseException) e;
          }
          if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
          }
          throw (Error) e;
        } finally {
          if (scoped) {
            jjtree.closeNodeScope(node, 2);
          }
        }
        break;
        }
      default:
        jj_consume_token(-1);
        throw new ParseException();
      }
    }
  }

/* PRIMARY EXPRESSION */

  final public void PrimaryPrefix() throws ParseException {
    // Picks the operand form from its first token: a literal, this, super.field, a parenthesized
    // expression, or a possibly dotted name pushed as one Identifier.
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 22:
    case 37:
    case 52:
    case 57:
    case 61:
    case 63:
    case 64:{
      Literal();
      break;
      }
    case 48:{
      This();
      break;
      }
    case 45:{
      // super is accepted only as super.name. Super() pushes an Identifier holding the keyword
      // text, and the field name becomes the second child of ClassField.
      Super();
      jj_consume_token(92);
      ASTClassField node = new ASTClassField(28);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        Identifier();
      } catch (Throwable e) {
        if (scoped) {
          jjtree.clearNodeScope(node);
          scoped = false;
        } else {
          jjtree.popNode();
        }
        if (e instanceof ParseException) {
          throw (ParseException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw (Error) e;
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, 2);
        }
      }
      break;
      }
    case 88:{ // '('
      jj_consume_token(88);
      Expression();
      // Parenthesis wraps the single inner expression, so grouping stays visible in the tree. Its
      // scope covers only the ')' token, and it closes with one child.
      ASTParenthesis node = new ASTParenthesis(29);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        jj_consume_token(91);
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, 1);
        }
      }
      break;
      }
    case 93:{
      // With pushOn set to true, Name leaves an Identifier node holding the full dotted text, such
      // as a.b.c, on the stack.
      Name(true);
      break;
      }
    default:
      jj_consume_token(-1);
      throw new ParseException();
    }
  }

  /**
   * Reads a primitive type or dotted class name followed by any number of [] pairs, appending "[]"
   * to the text for each pair. It pushes one Identifier holding the result and also returns the
   * text; int [ ] [ ] gives int[][]. Name(false) pushes nothing, so exactly one node results on
   * either path.
   */
  final public String Type() throws ParseException {
  String name;
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 8:
    case 10:
    case 13:
    case 19:
    case 25:
    case 32:
    case 34:
    case 43:{
      name = PrimitiveType();
      break;
      }
    case 93:{
      name = Name(false);
      break;
      }
    default:
      jj_consume_token(-1);
      throw new ParseException();
    }
    label_12:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 89:{
        ;
        break;
        }
      default:
        break label_12;
      }
      jj_consume_token(89);
      jj_consume_token(90);
            name = name + "[]";
    }
    ASTIdentifier node = new ASTIdentifier(30);
    boolean scoped = true;
    jjtree.openNodeScope(node);
    try {
      // Closing with true before setName pushes the node with no children. Clearing scoped stops
      // the finally block from closing it a second time.
      jjtree.closeNodeScope(node, true);
      scoped = false;
      node.setName(name);
      return name;
    } finally {
      if (scoped) {
        jjtree.closeNodeScope(node, true);
      }
    }
}

/* TYPES */

  final public String PrimitiveType() throws ParseException {
 // Accepts exactly the eight kinds below and returns the keyword text as written. It pushes no
 // node, so callers such as Type build one from the returned name.
 Token t;
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 8:{
      t = jj_consume_token(8);
      break;
      }
    case 10:{
      t = jj_consume_token(10);
      break;
      }
    case 13:{
      t = jj_consume_token(13);
      break;
      }
    case 19:{
      t = jj_consume_token(19);
      break;
      }
    case 25:{
      t = jj_consume_token(25);
      break;
      }
    case 32:{
      t = jj_consume_token(32);
      break;
      }
    case 34:{
      t = jj_consume_token(34);
      break;
      }
    case 43:{
      t = jj_consume_token(43);
      break;
      }
    default:
      jj_consume_token(-1);
      throw new ParseException();
    }
    return t.image;
  }

/* IDENTIFIERS */

  final public String Name(boolean pushOn) throws ParseException {
// Reads an identifier, then each '.' identifier pair, joining the parts with dots. jj_2_6(2)
// checks both tokens before consuming, so a '.' not followed by an identifier is left for the
// caller, and in a.b[0] the loop stops at '['.
String name;
Token t;
    name = jj_consume_token(93).image;
    label_13:
    while (true) {
      if (jj_2_6(2)) {
        ;
      } else {
        break label_13;
      }
      jj_consume_token(92);
      t = jj_consume_token(93);
            name = name + "." + t.image;
    }
    ASTIdentifier node = new ASTIdentifier(30);
    boolean scoped = true;
    jjtree.openNodeScope(node);
    try {
      // With pushOn false the node is not pushed, and callers such as Type and CastLookahead use
      // only the returned text. With true it is pushed and gets the full dotted name.
      jjtree.closeNodeScope(node, pushOn);
      scoped = false;
        if (pushOn) {
                node.setName(name);
        }
      return name;
    } finally {
      if (scoped) {
        jjtree.closeNodeScope(node, pushOn);
      }
    }
  }

  /**
   * Pushes one childless Literal node per literal token, holding both a typed value and the
   * original text. Numeric literals choose their Value class from prefix and suffix, character
   * escapes are decoded here, and strings only lose their quotes.
   */
  final public void Literal() throws ParseException {
    Token t;
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 57:{ // integer literal
      t = jj_consume_token(57);
      ASTLiteral node = new ASTLiteral(31);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        // Closing with true before the value is computed pushes a childless node. Clearing scoped
        // keeps the finally block from closing it again.
        jjtree.closeNodeScope(node, true);
        scoped = false;
                {
                        // determine the type of the literal
                        int base = 10;
                        Value literal = null;
                        String image = t.image;
                        // When a full-width hex literal begins with one of these digits, its top
                        // bit is set.
                        String signedNumEx = "89abcdefABCDEF";
                        boolean endsWithLoL = false;
                        // An l or L suffix selects a long and is cut off before the digits are
                        // parsed: 10L is read as 10 into a LongValue.
                        if (t.image.endsWith("l") || t.image.endsWith("L")) {
                                endsWithLoL = true;
                                image = t.image.substring(0, t.image.length() - 1);
                        }
                        // A 0x or 0X prefix selects base 16. Otherwise, a leading 0 followed by
                        // more digits selects base 8, so 017 is 15. A lone 0, including 0L once
                        // its suffix is gone, stays base 10.
                        if (image.startsWith("0x") || image.startsWith("0X")) {
                                base = 16;
                                image = image.substring(2);
                        } else if (image.startsWith("0") && image.length() > 1) {
                                base = 8;
                                image = image.substring(1);
                        }
                        if (endsWithLoL) {
                                // LONG
                                long lValue;
                                // A 16-digit hex long starting with 8 to F exceeds Long.MAX_VALUE,
                                // so Long.parseLong would reject it. Instead, the first two digits
                                // are parsed and shifted into the top byte, and the other fourteen
                                // are ORed in. For 0xFFFFFFFFFFFFFFFFL this gives
                                // 0xFF00000000000000 OR 0x00FFFFFFFFFFFFFF, which is -1.
                                if (base == 16 && image.length() == 16 && signedNumEx.indexOf(image.charAt(0)) != -1) {
                                        // handle signed hex numbers (one sign bit)
                                        lValue = Long.parseLong(image.substring(0, 2), base);
                                        // 8 * (8 - 1) is 56: a long has eight bytes, and the two
                                        // parsed digits fill the highest one.
                                        lValue <<= (8 * (8 - 1));
                                        lValue |= Long.parseLong(image.substring(2), base);
                                } else {
                                        lValue = Long.parseLong(image, base);
                                }
                                // The long's value is kept in a LongValue, which node.initialize
                                // attaches further down.
                                literal = new LongValue(lValue);
                        } else {
                                // INTEGER
                                int iValue;
                                // The int variant uses 8 digits and a 24-bit shift. For
                                // 0x80000000, 0x80 shifted left 24 is Integer.MIN_VALUE and the
                                // remaining 000000 adds nothing, giving -2147483648, where
                                // Integer.parseInt would throw NumberFormatException.
                                if (base == 16 && image.length() == 8 && signedNumEx.indexOf(image.charAt(0)) != -1) {
                                        // handle signed hex numbers (one sign bit)
                                        iValue = Integer.parseInt(image.substring(0, 2), base);
                                        // 8 * (4 - 1) is 24, which places the first two hex digits
                                        // in the top byte of the four-byte int.
                                        iValue <<= (8 * (4 - 1));
                                        iValue |= Integer.parseInt(image.substring(2), base);
                                } else {
                                        // Decimal, octal and shorter hex values go straight
                                        // through Integer.parseInt. A value too large for an int
                                        // without L, such as 3000000000, throws
                                        // NumberFormatException out of the parser.
                                        iValue = Integer.parseInt(image, base);
                                }
                                literal = new IntValue(iValue);
                        }
                        // The raw token text, prefix and suffix included, is stored alongside the
                        // computed value.
                        node.initialize(literal, t.image);
                }
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, true);
        }
      }
      break;
      }
    case 61:{ // floating point literal
      t = jj_consume_token(61);
      ASTLiteral node = new ASTLiteral(31);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        jjtree.closeNodeScope(node, true);
        scoped = false;
                {
                        // determine the type of the literal
                        Value literal = null;
                        String image = t.image;
                        boolean endsWithDoF = false;
                        // Only a d or D suffix yields a double. f, F or no suffix yields a
                        // FloatValue, so 1.5 and 1.5f both become floats while 1.5d is a double.
                        if (t.image.endsWith("d") || t.image.endsWith("D")) {
                                endsWithDoF = true;
                                image = t.image.substring(0, t.image.length() - 1);
                        } else if (t.image.endsWith("f") || t.image.endsWith("F")) {
                                image = t.image.substring(0, t.image.length() - 1);
                        }
                        if (endsWithDoF) {
                                // DOUBLE
                                literal = new DoubleValue(Double.valueOf(image));
                        } else {
                                // default: FLOAT
                                literal = new FloatValue(Float.valueOf(image));
                        }
                        // As with integers, the original text with its suffix is kept next to the
                        // parsed value.
                        node.initialize(literal, t.image);
                }
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, true);
        }
      }
      break;
      }
    case 63:{ // character literal
      t = jj_consume_token(63);
      ASTLiteral node = new ASTLiteral(31);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        jjtree.closeNodeScope(node, true);
        scoped = false;
                {
                        // Minus the \' \'
                        if (t.image.charAt(1) == '\\') {
                                switch (t.image.charAt(2)) {
                                case 'b':
                                node.initialize(new CharValue('\b'), t.image);
                                break;
                                case 't':
                                node.initialize(new CharValue('\t'), t.image);
                                break;
                                case 'n':
                                node.initialize(new CharValue('\n'), t.image);
                                break;
                                case 'f':
                                node.initialize(new CharValue('\f'), t.image);
                                break;
                                case 'r':
                                node.initialize(new CharValue('\r'), t.image);
                                break;
                                // For an escaped double quote, single quote or backslash, the
                                // character after the backslash is itself the value.
                                case '"':
                                case '\'':
                                case '\\':
                                node.initialize(new CharValue(t.image.charAt(2)), t.image);
                                break;
                                default:
                                // octal escape
                                char ch = (char)Integer.parseInt(t.image.substring(2,t.image.indexOf('\'', 3)), 8);
                                node.initialize(new CharValue(ch), t.image);
                                }
                        } else {
                                // An unescaped character is taken as it stands from between the
                                // quotes.
                                node.initialize(new CharValue(t.image.charAt(1)), t.image);
                        }
                }
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, true);
        }
      }
      break;
      }
    case 64:{ // string literal
      t = jj_consume_token(64);
      ASTLiteral node = new ASTLiteral(31);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        jjtree.closeNodeScope(node, true);
        scoped = false;
                {
                        String image = "";
                        // Only images longer than the two quotes are cut, so a literal with
                        // nothing inside keeps the initial value of image. Escape sequences inside
                        // are not translated: a backslash followed by n stays two characters.
                        if (t.image.length() > 2) {
                                image = t.image.substring(1, t.image.length() - 1);
                        }
                        node.initialize(new StringValue(image), t.image);
                }
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, true);
        }
      }
      break;
      }
    case 22:
    case 52:{
      // Kinds 22 and 52 are the false and true keywords, handled by BooleanLiteral.
      BooleanLiteral();
      break;
      }
    case 37:{
      // Kind 37 is the null keyword, handled by NullLiteral.
      NullLiteral();
      break;
      }
    default:
      jj_consume_token(-1);
      throw new ParseException();
    }
  }

  /**
   * Maps kind 52 to a true BooleanValue and kind 22 to false, storing the keyword text with the
   * value.
   */
  final public void BooleanLiteral() throws ParseException {
    Token t;
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 52:{
      t = jj_consume_token(52);
      ASTLiteral node = new ASTLiteral(31);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        jjtree.closeNodeScope(node, true);
        scoped = false;
            node.initialize(new BooleanValue(true), t.image);
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, true);
        }
      }
      break;
      }
    case 22:{
      t = jj_consume_token(22);
      ASTLiteral node = new ASTLiteral(31);
      boolean scoped = true;
      jjtree.openNodeScope(node);
      try {
        jjtree.closeNodeScope(node, true);
        scoped = false;
            node.initialize(new BooleanValue(false), t.image);
      } finally {
        if (scoped) {
          jjtree.closeNodeScope(node, true);
        }
      }
      break;
      }
    default:
      jj_consume_token(-1);
      throw new ParseException();
    }
  }

  /**
   * Consumes the null keyword and pushes a childless Literal holding a NullValue.
   */
  final public void NullLiteral() throws ParseException {
    Token t = jj_consume_token(37);
    ASTLiteral node = new ASTLiteral(31);
    boolean scoped = true;
    jjtree.openNodeScope(node);
    try {
      jjtree.closeNodeScope(node, true);
      scoped = false;
        node.initialize(new NullValue(), t.image);
    } finally {
      if (scoped) {
        jjtree.closeNodeScope(node, true);
      }
    }
  }

  /**
   * Pushes a childless Identifier named by a single identifier token, with no dotted parts. It
   * supplies the field name in a ClassField.
   */
  final public void Identifier() throws ParseException {
    Token t = jj_consume_token(93);
    ASTIdentifier node = new ASTIdentifier(30);
    boolean scoped = true;
    jjtree.openNodeScope(node);
    try {
      jjtree.closeNodeScope(node, true);
      scoped = false;
        node.setName(t.image);
    } finally {
      if (scoped) {
        jjtree.closeNodeScope(node, true);
      }
    }
  }

  /**
   * Pushes an Identifier named with the text of the super keyword. PrimaryPrefix then makes it the
   * object side of a ClassField.
   */
  final public void Super() throws ParseException {
    Token t = jj_consume_token(45);
    ASTIdentifier node = new ASTIdentifier(30);
    boolean scoped = true;
    jjtree.openNodeScope(node);
    try {
      jjtree.closeNodeScope(node, true);
      scoped = false;
        node.setName(t.image);
    } finally {
      if (scoped) {
        jjtree.closeNodeScope(node, true);
      }
    }
  }

  /**
   * Like Super, but for the this keyword. The result stands alone as a primary and may take [] or
   * . suffixes in PrimaryExpression.
   */
  final public void This() throws ParseException {
    Token t = jj_consume_token(48);
    ASTIdentifier node = new ASTIdentifier(30);
    boolean scoped = true;
    jjtree.openNodeScope(node);
    try {
      jjtree.closeNodeScope(node, true);
      scoped = false;
        node.setName(t.image);
    } finally {
      if (scoped) {
        jjtree.closeNodeScope(node, true);
      }
    }
  }

  /**
   * Each jj_2_N starts a speculative scan at the current token with a budget of xla tokens and
   * reports whether jj_3_N matched. The jj_3 methods return true on a mismatch, hence the
   * negation. Neither token nor jj_ntk changes, though tokens fetched during the scan stay linked
   * after token.
   */
  final private boolean jj_2_1(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    return !jj_3_1();
  }

  /**
   * Used by CastLookahead with a budget of 2: '(' and a primitive type.
   */
  final private boolean jj_2_2(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    return !jj_3_2();
  }

  /**
   * Used by CastLookahead, with no limit, for the array-cast shape.
   */
  final private boolean jj_2_3(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    return !jj_3_3();
  }

  /**
   * Lets CastExpression choose the primitive-type cast branch.
   */
  final private boolean jj_2_4(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    return !jj_3_4();
  }

  /**
   * Lets CastExpression choose the named-type cast branch.
   */
  final private boolean jj_2_5(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    return !jj_3_5();
  }

  /**
   * Called with 2 from Name to check for '.' and an identifier before consuming either.
   */
  final private boolean jj_2_6(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    return !jj_3_6();
  }

  /**
   * Tries the three cast shapes in order, rewinding jj_scanpos to xsp before each retry: '('
   * primitive type; '(' name '[' ']'; then '(' name ')' followed by an operand start. It returns
   * true only when all three fail.
   */
  final private boolean jj_3R_14() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_3_2()) {
    jj_scanpos = xsp;
    if (jj_3R_17()) {
    jj_scanpos = xsp;
    if (jj_3R_18()) return true;
    // Every scan step has this check. Once jj_la is 0 and the scan stands on the furthest fetched
    // token, the scan stops and reports a match, so a budget of 2 accepts after two tokens
    // whatever comes next.
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans '(' followed by one of the primitive type keywords.
   */
  final private boolean jj_3_2() {
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_3R_15()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Integer literal token, the first alternative tried by jj_3R_35.
   */
  final private boolean jj_3R_36() {
    if (jj_scan_token(57)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans any single literal: integer, floating point, character, string, boolean or null, tried
   * in that order with rewinding between attempts.
   */
  final private boolean jj_3R_35() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_3R_36()) {
    jj_scanpos = xsp;
    if (jj_3R_37()) {
    jj_scanpos = xsp;
    if (jj_3R_38()) {
    jj_scanpos = xsp;
    if (jj_3R_39()) {
    jj_scanpos = xsp;
    if (jj_3R_40()) {
    jj_scanpos = xsp;
    if (jj_3R_41()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Wrapper that lets jj_3R_18 try a literal as the token after a parenthesized name.
   */
  final private boolean jj_3R_34() {
    if (jj_3R_35()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans '.' and then an identifier. Both Name's loop and jj_3R_16 use it for dotted names.
   */
  final private boolean jj_3_6() {
    if (jj_scan_token(92)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_scan_token(93)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_38() {
    if (jj_scan_token(63)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans the single token of kind 36, one of the tokens allowed after a parenthesized name.
   */
  final private boolean jj_3R_33() {
    if (jj_scan_token(36)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans a dotted name: one identifier, then as many '.' identifier pairs as match. The last
   * failed attempt is rewound, so a trailing '.' is not counted as part of the name.
   */
  final private boolean jj_3R_16() {
    Token xsp;
    if (jj_scan_token(93)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    while (true) {
      xsp = jj_scanpos;
      if (jj_3_6()) { jj_scanpos = xsp; break; }
      if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    return false;
  }

  final private boolean jj_3R_26() {
    if (jj_scan_token(19)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_32() {
    if (jj_scan_token(45)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_25() {
    if (jj_scan_token(25)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_24() {
    if (jj_scan_token(34)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_23() {
    if (jj_scan_token(32)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_22() {
    if (jj_scan_token(43)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_21() {
    if (jj_scan_token(10)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_20() {
    if (jj_scan_token(13)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_19() {
    if (jj_scan_token(8)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_31() {
    if (jj_scan_token(48)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans any one of the eight primitive type keywords, the same kinds PrimitiveType accepts.
   */
  final private boolean jj_3R_15() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_3R_19()) {
    jj_scanpos = xsp;
    if (jj_3R_20()) {
    jj_scanpos = xsp;
    if (jj_3R_21()) {
    jj_scanpos = xsp;
    if (jj_3R_22()) {
    jj_scanpos = xsp;
    if (jj_3R_23()) {
    jj_scanpos = xsp;
    if (jj_3R_24()) {
    jj_scanpos = xsp;
    if (jj_3R_25()) {
    jj_scanpos = xsp;
    if (jj_3R_26()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_37() {
    if (jj_scan_token(61)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_43() {
    if (jj_scan_token(37)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_45() {
    if (jj_scan_token(22)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_44() {
    if (jj_scan_token(52)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans the true keyword, then the false keyword, mirroring BooleanLiteral.
   */
  final private boolean jj_3R_42() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_3R_44()) {
    jj_scanpos = xsp;
    if (jj_3R_45()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_30() {
    if (jj_scan_token(93)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Wrapper so the null keyword becomes the last literal alternative in jj_3R_35.
   */
  final private boolean jj_3R_41() {
    if (jj_3R_43()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Wrapper so the boolean keywords become a literal alternative in jj_3R_35.
   */
  final private boolean jj_3R_40() {
    if (jj_3R_42()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_29() {
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_28() {
    if (jj_scan_token(87)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans '(' and a dotted name. Nothing after the name is checked here, because the caller is
   * only reached once jj_2_1 has matched a full cast shape.
   */
  final private boolean jj_3_5() {
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_3R_16()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_27() {
    if (jj_scan_token(86)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_39() {
    if (jj_scan_token(64)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans '(' and a primitive keyword. Any array brackets after it are left for Type() to consume.
   */
  final private boolean jj_3_4() {
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_3R_15()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans '(' name '[', the start of a cast to an array of a named type.
   */
  final private boolean jj_3_3() {
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_3R_16()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_scan_token(89)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Top of the cast check used by UnaryExpressionNotPlusMinus; it succeeds when any shape in
   * jj_3R_14 does.
   */
  final private boolean jj_3_1() {
    if (jj_3R_14()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans '(' name ')' followed by one token that can begin a cast operand: ~, !, '(', an
   * identifier, this, super, kind 36 or a literal. Leaving + and - out of this set is what keeps
   * (a) - b a subtraction rather than a cast.
   */
  final private boolean jj_3R_18() {
    Token xsp;
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_3R_16()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_scan_token(91)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    xsp = jj_scanpos;
    if (jj_3R_27()) {
    jj_scanpos = xsp;
    if (jj_3R_28()) {
    jj_scanpos = xsp;
    if (jj_3R_29()) {
    jj_scanpos = xsp;
    if (jj_3R_30()) {
    jj_scanpos = xsp;
    if (jj_3R_31()) {
    jj_scanpos = xsp;
    if (jj_3R_32()) {
    jj_scanpos = xsp;
    if (jj_3R_33()) {
    jj_scanpos = xsp;
    if (jj_3R_34()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans '(' name '[' ']', a cast to an array type such as (String[]) x. The tokens after the
   * brackets are not scanned here.
   */
  final private boolean jj_3R_17() {
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_3R_16()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_scan_token(89)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_scan_token(90)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * When true, getToken counts from jj_scanpos instead of token.
   */
  public boolean lookingAhead = false;
  private boolean jj_semLA;

  /** Constructor with InputStream. */
  public ExpressionParser(InputStream stream) {
    jj_input_stream = new ASCII_CharStream(stream, 1, 1);
    token_source = new ExpressionParserTokenManager(jj_input_stream);
    // A fresh placeholder with no next marks the start. The first real token is fetched on the
    // first peek or consume.
    token = new Token();
    // No next-token kind is cached yet.
    jj_ntk = -1;
  }

  /** Reinitialise. */
  public void ReInit(InputStream stream) {
    // Reuses the character stream and token manager for new input, but drops every token read so
    // far and the tree stack. The same parser object can then parse another expression.
    jj_input_stream.ReInit(stream, 1, 1);
    token_source.ReInit(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
    // Clearing the stack here matters as well as in parse(), because a failed earlier run may have
    // left nodes behind.
    jjtree.reset();
  }

  /** Constructor. */
  public ExpressionParser(Reader stream) {
    jj_input_stream = new ASCII_CharStream(stream, 1, 1);
    token_source = new ExpressionParserTokenManager(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
  }

  /** Reinitialise. */
  public void ReInit(Reader stream) {
    jj_input_stream.ReInit(stream, 1, 1);
    token_source.ReInit(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
    jjtree.reset();
  }

  /** Constructor with generated Token Manager. */
  public ExpressionParser(ExpressionParserTokenManager tm) {
    // All tokens then come from tm, which the caller has already set up.
    token_source = tm;
    token = new Token();
    jj_ntk = -1;
  }

  /** Reinitialise. */
  public void ReInit(ExpressionParserTokenManager tm) {
    token_source = tm;
    token = new Token();
    jj_ntk = -1;
    jjtree.reset();
  }

  /**
   * Advances token by one, reusing a token already fetched by a peek or fetching a new one, and
   * checks its kind. On a mismatch, token is restored to oldToken, so the position does not move,
   * and the offending token stays reachable as token.next for the error message.
   */
  private final Token jj_consume_token(int kind) throws ParseException {
    Token oldToken;
    if ((oldToken = token).next != null) token = token.next;
    else token = token.next = token_source.getNextToken();
    // Any cached peek refers to the old position, so it is discarded.
    jj_ntk = -1;
    if (token.kind == kind) {
      return token;
    }
    token = oldToken;
    throw generateParseException();
  }

  /**
   * Moves the scan one token ahead and returns true on a mismatch. Budget is spent only when
   * stepping past jj_lastpos; walking again over tokens already covered after a rewind costs
   * nothing. New tokens are linked into the shared chain so a later consume reuses them.
   */
  private final boolean jj_scan_token(int kind) {
    if (jj_scanpos == jj_lastpos) {
      jj_la--;
      if (jj_scanpos.next == null) {
        jj_lastpos = jj_scanpos = jj_scanpos.next = token_source.getNextToken();
      } else {
        jj_lastpos = jj_scanpos = jj_scanpos.next;
      }
    } else {
      jj_scanpos = jj_scanpos.next;
    }
    // A true result means mismatch, matching the convention of every jj_3 method.
    return jj_scanpos.kind != kind;
  }


/** Get the next Token. */
  final public Token getNextToken() {
    // Consumes one token of any kind, reusing an already fetched token as jj_consume_token does.
    if (token.next != null) token = token.next;
    else token = token.next = token_source.getNextToken();
    jj_ntk = -1;
    return token;
  }

/** Get the specific Token. */
  final public Token getToken(int index) {
    // Peeks index tokens ahead without consuming: index 0 returns the starting token itself, and 1
    // returns the next one. Tokens fetched on the way are linked in for later reuse.
    Token t = lookingAhead ? jj_scanpos : token;
    for (int i = 0; i < index; i++) {
      if (t.next != null) t = t.next;
      else t = t.next = token_source.getNextToken();
    }
    return t;
  }

  private final int jj_ntk() {
    // Reads the kind of token.next, fetching it if needed, and caches it in jj_ntk until the next
    // consume.
    if ((jj_nt=token.next) == null)
      return (jj_ntk = (token.next=token_source.getNextToken()).kind);
    else
      return (jj_ntk = jj_nt.kind);
  }

  /** Generate ParseException. */
  public final ParseException generateParseException() {
    // Reports the token after the last consumed one, which is the token that failed to match,
    // because jj_consume_token restores the position first.
    Token errortok = token.next;
    int line = errortok.beginLine, column = errortok.beginColumn;
    String mess = (errortok.kind == 0 ? tokenImage[0] : errortok.image);
    return new ParseException("Parse error at line " + line + ", column " + column + ".  Encountered: " + mess);
  }

  /** Enable tracing. */
  final public void enable_tracing() {
  }

  /** Disable tracing. */
  final public void disable_tracing() {
  }

}
