/*
 * Node for unary negation. It evaluates its single child and promotes the operand type as Java
 * does, so byte, short and char become int. When a value is wanted, it negates the operand in the
 * promoted type.
 */
package renravex;

public class ASTUnaryMinus
    extends SimpleNode
{

    //-------------------------------------------
    // public interface
    //-------------------------------------------

    public ASTUnaryMinus(int id) {
        super(id);
    }

    public ASTUnaryMinus(ExpressionParser p, int id) {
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

        set_name("-" + left_name());
        // Promotion throws IncompatTypeException for any operand whose is_numeric is false, so the
        // type is checked before any value work.
        DataType result_type = DataType.unary_numeric_promotion(left_type());
        set_data_type(result_type);
        // Negation follows Java arithmetic: a byte -5 yields IntValue 5, and negating
        // Integer.MIN_VALUE overflows back to Integer.MIN_VALUE.
        if (work_flag == 2) {
            if (result_type.is_int()) {
                set_value(new IntValue(-left_value().as_int()));
            } else if (result_type.is_long()) {
                set_value(new LongValue(-left_value().as_long()));
            } else if (result_type.is_float()) {
                set_value(
                    new FloatValue(-left_value().as_float()));
            } else if (result_type.is_double()) {
                set_value(
                    new DoubleValue(-left_value().as_double()));
            } else {
                throw new IncompatTypeException();
            }
        }
    }

}
