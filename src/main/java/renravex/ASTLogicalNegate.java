/*
 * Evaluates "!a"; the operand must be boolean.
 */
package renravex;

public
class ASTLogicalNegate
	extends SimpleNode
{
	public
	ASTLogicalNegate(int id)
	{
		super(id);
	}

	public
	ASTLogicalNegate(ExpressionParser p, int id)
	{
		super(p, id);
	}

	protected void
	do_work(int work_mode, ExpressionContext context)
	throws
	NotSupportedException,
	IncompatTypeException,
	DivideByZeroException,
	NotAllocatedException,
	InvalidSymbolException
	{

		left_child().do_work(work_mode, context);

		// The name is set before the type check, so it is in place even when the check throws.
		set_name("!" + left_name());
		set_data_type(new BooleanType());

		if (!left_type().is_boolean()) {
			throw new IncompatTypeException();
		}

		if (work_mode == MODE_EVALUATE) {
			set_value(new BooleanValue(!left_value().as_boolean()));
		}
	}
}
