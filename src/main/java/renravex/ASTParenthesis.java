/*
 * Passes a parenthesized subexpression through unchanged, adding only the parentheses to the
 * display name.
 */
package renravex;

public
class ASTParenthesis
	extends SimpleNode
{
	public
	ASTParenthesis(int id)
	{
		super(id);
	}

	public
	ASTParenthesis(ExpressionParser p, int id)
	{
		super(p, id);
	}

	protected void
	do_work
 	(
		int work_mode,
		ExpressionContext context
	)
	throws
	NotSupportedException,
	IncompatTypeException,
	DivideByZeroException,
	NotAllocatedException,
	InvalidSymbolException
	{
		left_child().do_work(work_mode, context);

		set_name("(" + left_name() + ")");
		set_data_type(left_type());
		// The value is copied in both modes, so in validate mode it is whatever the child left.
		set_value(left_value());
	}
}
