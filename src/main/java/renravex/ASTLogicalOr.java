/*
 * Evaluates "a || b" with Java short-circuit semantics: the right side is type-checked but only
 * evaluated when the left is false.
 */
package renravex;

public
class ASTLogicalOr
	extends SimpleNode
{
	public
	ASTLogicalOr(int id)
	{
		super(id);
	}

	public
	ASTLogicalOr(ExpressionParser p, int id)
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
		// Type-check only; the right side is evaluated later only if needed
		right_child().do_work(MODE_VALIDATE, context);

		set_name(left_name() + " || " + right_name());
		set_data_type(new BooleanType());

		// The operand check uses the right child's type from the validate pass above.
		if (!(left_type().is_boolean() && right_type().is_boolean())) {
			throw new IncompatTypeException();
		}

		if (work_mode == MODE_EVALUATE) {
			if (!left_value().as_boolean()) {
				// Re-runs the right child in full mode only when needed; a true left side skips it
				// entirely.
				right_child().do_work(work_mode, context);
				set_value(new BooleanValue(right_value().as_boolean()));
			}
			else {
				set_value(new BooleanValue(true));
			}
		}
	}
}
