/*
 * Node for the >>> operator. Both children are evaluated first, and both must be integral. As in
 * Java, the result type comes from promoting the left operand alone, so int >>> long is still int.
 */
package renravex;

public class ASTUnsignedRightShift
    extends SimpleNode
{

    //-------------------------------------------
    // public interface
    //-------------------------------------------

    public ASTUnsignedRightShift(int id) {
        super(id);
    }

    public ASTUnsignedRightShift(ExpressionParser p, int id) {
        super(p, id);
    }

    //-------------------------------------------
    // internal implementation
    //-------------------------------------------

    protected void do_work(int work_flag, ExpressionContext eval_context)
        throws NotSupportedException,
               IncompatTypeException,
               DivideByZeroException,
               NotAllocatedException,
               InvalidSymbolException
    {

        left_child().do_work(work_flag, eval_context);
        right_child().do_work(work_flag, eval_context);

        set_name(left_name() + " >>> " + right_name());
        if (left_type().is_integral() && right_type().is_integral()) {
            // The right operand does not affect the result type. Its promoted type only decides
            // how the shift distance is read.
            DataType result_type = DataType.unary_numeric_promotion(left_type());
            set_data_type(result_type);
            if (work_flag == 2) {
                DataType right_type =
                    DataType.unary_numeric_promotion(right_type());
                if (result_type.is_int()) {
                    if (right_type.is_int()) {
                        // Java uses only the low five bits of an int shift distance, so a distance
                        // of 33 acts as 1, and -8 >>> 28 gives 0xF, which is 15.
                        set_value(new IntValue(left_value().as_int() >>>
                                               right_value().as_int()));
                    } else if (right_type.is_long()) {
                        // Narrowing a long distance to int keeps its low 32 bits, and the int
                        // shift then uses only the low five of those.
                        set_value(new IntValue(left_value().as_int() >>>
                                               (int)right_value().as_long()));
                    } else {
                        throw new IncompatTypeException();
                    }
                } else if (result_type.is_long()) {
                    // For a long left operand the low six bits of the distance count, so -1L >>>
                    // 60 gives 15.
                    if (right_type.is_int()) {
                        set_value(new LongValue(left_value().as_long() >>>
                                                right_value().as_int()));
                    } else if (right_type.is_long()) {
                        set_value(new LongValue(left_value().as_long() >>>
                                                (int)right_value().as_long()));
                    } else {
                        throw new IncompatTypeException();
                    }
                } else {
                    throw new IncompatTypeException();
                }
            }
        } else {
            throw new IncompatTypeException();
        }
    }

}
