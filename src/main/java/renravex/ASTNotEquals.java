/*
 * Evaluates "a != b" for three operand categories: both boolean, both numeric or both reference.
 * Any other combination throws IncompatTypeException in either mode.
 */
package renravex;

public
class ASTNotEquals
	extends SimpleNode
{
	public
	ASTNotEquals(int id)
	{
		super(id);
	}

	public
	ASTNotEquals(ExpressionParser p, int id)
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

		set_name(left_name() + " != " + right_name());
		set_data_type(new BooleanType());

		if (left_type().is_boolean() && right_type().is_boolean()) {
			if (work_mode == MODE_EVALUATE) {
				set_value(new BooleanValue(left_value().as_boolean() != right_value().as_boolean()));
			}
		}
		else if (left_type().is_numeric() && right_type().is_numeric()) {
			if (work_mode == MODE_EVALUATE) {
				// Numeric operands are compared after promotion, so 1 != 1.0 compares as double
				// and yields false.
				DataType t = DataType.binary_numeric_promotion(left_type(), right_type());
				if (t.is_int()) {
					set_value(new BooleanValue(left_value().as_int() != right_value().as_int()));
				}
				else if (t.is_long()) {
					set_value(new BooleanValue(left_value().as_long() != right_value().as_long()));
				}
				else if (t.is_float()) {
					// NaN != NaN is true under Java float rules.
					set_value(new BooleanValue(left_value().as_float() != right_value().as_float()));
				}
				else if (t.is_double()) {
					set_value(new BooleanValue(left_value().as_double() != right_value().as_double()));
				}
				else {
					throw new IncompatTypeException();
	        	}
			}
		}
		else if (left_type().is_reference() && right_type().is_reference()) {
			if (work_mode == MODE_EVALUATE) {
				// References are unequal when their object ids differ, so identity is compared,
				// not contents.
				set_value(new BooleanValue(left_value().as_object_id() != right_value().as_object_id()));
			}
		}
		else {
			// Mixed categories such as boolean with int are rejected even in validate mode.
			throw new IncompatTypeException();
        }
	}
}
