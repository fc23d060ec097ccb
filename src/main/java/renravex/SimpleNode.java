/*
 * Parse tree node that keeps its children in an index-addressed array, its parent, and an
 * ExpressionResult in info. validate and evaluate both send the work to do_work with a mode flag.
 * The helper methods give binary operators access to the result, name, type and value at child 0
 * (left) and child 1 (right). clean clears results down the whole tree.
 */
package renravex;

public class SimpleNode implements Node {

	protected Node parent;
	/**
	 * Array slots match child positions, and slots not yet filled stay null.
	 */
	protected Node[] children;
	/**
	 * The id indexes ExpressionParserTreeConstants.jjtNodeName for toString.
	 */
	protected int id;
	protected ExpressionParser parser;
	/**
	 * Holds this node's ExpressionResult, created lazily by result().
	 */
	protected Object info;

	protected final static int MODE_VALIDATE = 1;
	protected final static int MODE_EVALUATE = 2;

  	protected final static int LEFT_CHILD = 0;
  	protected final static int RIGHT_CHILD = 1;

	public SimpleNode(int i) {
		id = i;
	}

	public SimpleNode(ExpressionParser p, int i) {
		this(i);
		parser = p;
	}

	public void  jjtOpen() {
	}

	public void  jjtClose() {
	}

	public void  jjtSetParent(Node n) { parent = n; }

	public Node  jjtGetParent() { return parent; }

	/**
	 * The array grows to exactly i+1. With 2 children, adding at index 4 gives length 5 with slots
	 * 2 and 3 null.
	 */
	public void  jjtAddChild(Node n, int i) {
		if (children == null) {
			children = new Node[i + 1];
		}
		else if (i >= children.length) {
			Node c[] = new Node[i + 1];
			System.arraycopy(children, 0, c, 0, children.length);
			children = c;
		}
		children[i] = n;
	}

	public Node  jjtGetChild(int i) {
		return children[i];
	}

	/**
	 * The count is the array length, so unfilled null slots are counted too.
	 */
	public int jjtGetNumChildren() { return (children == null) ? 0 : children.length; }

	public String toString() { return ExpressionParserTreeConstants.jjtNodeName[id]; }

	public String toString(String prefix) { return prefix + toString(); }

	public void dump(String prefix) {
		System.out.println(toString(prefix));
		if (children != null) {
			for (int i = 0; i < children.length; ++i) {
				SimpleNode n = (SimpleNode)children[i];
				// Null slots left by jjtAddChild are skipped when printing.
				if (n != null) {
					n.dump(prefix + " ");
				}
			}
		}
	}

	public void setInfo(Object o) { info = o; }

	public Object getInfo() { return info; }

	public void clean() {
		if (children != null) {
			for (int i = 0; i < children.length; ++i) {
				SimpleNode n = (SimpleNode)children[i];
				// Children are cleared before this node, depth first.
				n.clean();
			}
		}
		// With info set to null, the next result() call creates a fresh ExpressionResult.
		set_result(null);
	}

	public void validate(ExpressionContext context)
		throws NotSupportedException,
			IncompatTypeException,
			DivideByZeroException,
			NotAllocatedException,
			InvalidSymbolException {
		// Both entry points share do_work, and only the mode flag tells checking apart from
		// computing.
		do_work(MODE_VALIDATE, context);
	}

	public void evaluate(ExpressionContext context)
        throws NotSupportedException,
			IncompatTypeException,
			DivideByZeroException,
			NotAllocatedException,
			InvalidSymbolException {
		do_work(MODE_EVALUATE, context);
	}

	/**
	 * As written here, do_work throws for both MODE_VALIDATE and MODE_EVALUATE.
	 */
	protected void do_work(int mode, ExpressionContext context)
        throws NotSupportedException,
			IncompatTypeException,
			DivideByZeroException,
			NotAllocatedException,
			InvalidSymbolException {
		// generic method is not implemented
		throw new NotSupportedException();
	}

	protected String identifier_name() throws IncompatTypeException {
		throw new IncompatTypeException();
	}


	/* Helper Methods */

	public ExpressionResult result() {
		// The result is created on first access, so callers never get null from result().
		if (getInfo() == null) {
			setInfo(new ExpressionResult());
		}
		return (ExpressionResult) getInfo();
	}

	public void set_result(ExpressionResult r) {
		setInfo(r);
	}

	/**
	 * Casts without a check: an index past the array length throws, and a null slot gives null.
	 */
	public SimpleNode child_at(int i) { return (SimpleNode)children[i]; }

	public ExpressionResult result_at(int i) { return child_at(i).result(); }

	public SimpleNode left_child() { return child_at(LEFT_CHILD); }

	public SimpleNode right_child() { return child_at(RIGHT_CHILD); }

	public ExpressionResult left_result() { return result_at(LEFT_CHILD); }

	public ExpressionResult right_result() { return result_at(RIGHT_CHILD); }

	public String left_name() { return left_result().name(); }

	public String right_name() { return right_result().name(); }

	public DataType left_type() { return left_result().data_type(); }

	public DataType right_type() { return right_result().data_type(); }

	public Value left_value() { return left_result().value(); }

	public Value right_value() { return right_result().value(); }

	public void set_name(String n) { result().set_name(n); }

	public void set_value(Value v) { result().set_value(v); }

	public void set_data_type(DataType dt) { result().set_data_type(dt); }

}
