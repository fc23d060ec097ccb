/*
 * Expression tree node for a cast such as (int)x. The left child names the target type and the
 * right child is the operand. The operand's type and value are converted through the evaluation
 * context.
 */
package renravex;

public class ASTTypecast
    extends SimpleNode
{

    //-------------------------------------------
    // public interface
    //-------------------------------------------

    public ASTTypecast(int id) {
        super(id);
    }

    public ASTTypecast(ExpressionParser p, int id) {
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

        // The left child only carries a type name. It is looked up by identifier and never has
        // do_work called on it.
        SimpleNode data_type_node = left_child();

        DataType data_type =
            eval_context.find_data_type(data_type_node.identifier_name());
        right_child().do_work(work_flag, eval_context);
        // The display name is built from the type name and the operand's name, so casting x to int
        // gives "(int)x".
        set_name("(" + data_type.name() + ")" + right_name());
        set_data_type(eval_context.cast_type(right_type(), data_type));
        // Only work_flag 2 converts an actual value. Other passes set just the name and the cast
        // result type.
        if (work_flag == 2) {
            Value value = eval_context.cast_value(right_value(), data_type);
            set_value(value);
        }
    }

}
