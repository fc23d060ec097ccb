/*
 * Evaluates "a << b" under Java shift rules. Both operands must be integral, and the result type
 * comes from promoting the left operand alone.
 */
package renravex;

public
class ASTLeftShift
	extends SimpleNode
{
	public
	ASTLeftShift(int id)
	{
		super(id);
	}

	public
	ASTLeftShift(ExpressionParser p, int id)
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

		DataType lt = null;
		DataType rt = null;
		set_name(left_name() + " << " + right_name());
		if (!(left_type().is_integral() && right_type().is_integral())) {
			throw new IncompatTypeException();
		}
		// byte, short and char promote to int, so the right operand's type never widens the
		// result; for example int << long stays int.
		lt = DataType.unary_numeric_promotion(left_type());
		set_data_type(lt);

		if (work_mode == MODE_EVALUATE) {
			// A long shift count is narrowed to int before shifting, and Java then uses only its
			// low bits. For example 1 << 35L becomes 1 << 35, masked to 35 & 31 = 3, giving 8.
			rt = DataType.unary_numeric_promotion(right_type());
			if (lt.is_int()) {
				if (rt.is_int()) {
					set_value(new IntValue(
							left_value().as_int() << right_value().as_int()
					));
				}
				else if (rt.is_long()) {
					set_value(new IntValue(
							left_value().as_int() << (int)right_value().as_long()
					));
				}
				else {
					throw new IncompatTypeException();
				}
			}
			else if (lt.is_long()) {
				if (rt.is_int()) {
					set_value(new LongValue(
							left_value().as_long() << right_value().as_int()
					));
				}
				else if (rt.is_long()) {
					set_value(new LongValue(
							left_value().as_long() << (int)right_value().as_long()
					));
				}
				else {
					throw new IncompatTypeException();
				}
			}
			else {
				throw new IncompatTypeException();
        	}
		}
	}
}
