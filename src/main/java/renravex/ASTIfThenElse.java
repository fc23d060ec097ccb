/*
 * Expression node for a conditional; any attempt to validate or evaluate it throws
 * NotSupportedException.
 */
package renravex;

public
class ASTIfThenElse
	extends SimpleNode
{
	public
	ASTIfThenElse(int id)
	{
		super(id);
	}

	public
	ASTIfThenElse(ExpressionParser p, int id)
	{
		super(p, id);
	}

	protected void
	do_work
	(
 		int work_mode,
 		ExpressionContext context)
	throws
	NotSupportedException,
	IncompatTypeException,
	DivideByZeroException,
	NotAllocatedException,
	InvalidSymbolException
	{
		throw new NotSupportedException();
	}
}
