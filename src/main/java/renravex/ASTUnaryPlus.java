/*
 * Node for unary plus. The operand's value is unchanged but its type is promoted, so a byte or
 * char operand gives an int result type.
 */
package renravex;

public class ASTUnaryPlus
    extends SimpleNode
{

    //-------------------------------------------
    // public interface
    //-------------------------------------------

    public ASTUnaryPlus(int id) {
        super(id);
    }

    public ASTUnaryPlus(ExpressionParser p, int id) {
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

        set_name("+" + left_name());
        DataType result_type = DataType.unary_numeric_promotion(left_type());
        set_data_type(result_type);
        // With work_flag 2 the child's value is converted to the promoted type, so the stored
        // value matches the data type set just above.
        if (work_flag == 2) {
            set_value(left_value().as_datatype(result_type));
        }
    }

}
