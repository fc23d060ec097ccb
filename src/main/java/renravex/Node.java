package renravex;

/**
 * A node of the tree that ExpressionParser builds on JJTExpressionParserState's stack.
 */
public interface Node {

  /** Called when the node's scope is opened, before its children are parsed. */
  public void jjtOpen();

  /** Called when the node's scope is closed, after its children are added. */
  public void jjtClose();

  public void jjtSetParent(Node n);

  public Node jjtGetParent();

  /** Adds n as the node's child number i. */
  public void jjtAddChild(Node n, int i);

  public Node jjtGetChild(int i);

  public int jjtGetNumChildren();

}
