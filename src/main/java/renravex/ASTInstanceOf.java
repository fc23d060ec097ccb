/*
 * Evaluates "x instanceof T". The left operand is evaluated and the right child supplies only a
 * type name. The result is true when casting the left value to T gives a non-null value.
 */
package renravex;

public
class ASTInstanceOf
		extends SimpleNode
{
	public
	ASTInstanceOf(int id)
	{
		super(id);
	}

	public
	ASTInstanceOf(ExpressionParser p, int id)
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
		// The right child is never evaluated; its identifier text is looked up as a type.
		DataType rightDataType = context.find_data_type(right_child().identifier_name());

		left_child().do_work(work_mode, context);

		String str  = left_name() + " instanceof " + rightDataType.name();
		set_name(str);
		set_data_type(new BooleanType());
		// The left side must be a reference or the null type, and T must be a reference type.
		if ((!left_type().is_reference() && !left_type().is_null()) ||
				!rightDataType.is_reference())
		{
			throw new IncompatTypeException();
		}
		// The return value is discarded, so this call matters only through any exception it throws
		// for inconvertible types.
		context.cast_type(left_type(), rightDataType);

		// Check values and set result if execute mode
		if (work_mode == MODE_EVALUATE)
		{
			try
			{
				// A null left value, or a cast that throws IncompatTypeException, yields false.
				Value value = context.cast_value(left_value(), rightDataType);
                if (value.is_null())
				{ set_value(new BooleanValue(false));
				}
				else
				{ set_value(new BooleanValue(true));
				}
			}
			catch (IncompatTypeException e)
			{
				set_value(new BooleanValue(false));
			}
		}
    }
}
