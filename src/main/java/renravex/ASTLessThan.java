/*
 * Evaluates "a < b" as a boolean after binary numeric promotion of both operands.
 */
package renravex;

public
class ASTLessThan
	extends SimpleNode
{
	public
	ASTLessThan(int id)
	{
		super(id);
	}

	public
	ASTLessThan(ExpressionParser p, int id)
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
		right_child().do_work(work_mode, context);

		set_name(left_name() + " < " + right_name());
		set_data_type(new BooleanType());

		// The comparison width follows the promoted type, so int < long compares as long. In
		// evaluate mode any non-numeric promotion result throws IncompatTypeException.
		DataType t = DataType.binary_numeric_promotion(left_type(), right_type());
		if (work_mode == MODE_EVALUATE) {
			if (t.is_int()) {
				set_value(new BooleanValue(left_value().as_int() < right_value().as_int()));
			}
			else if (t.is_long()) {
				set_value(new BooleanValue(left_value().as_long() < right_value().as_long()));
			}
			else if (t.is_float()) {
				// Float and double comparisons with NaN give false.
				set_value(new BooleanValue(left_value().as_float() < right_value().as_float()));
			}
			else if (t.is_double()) {
				set_value(new BooleanValue(left_value().as_double() < right_value().as_double()));
			}
			else {
				throw new IncompatTypeException();
        	}
		}
	}
}
