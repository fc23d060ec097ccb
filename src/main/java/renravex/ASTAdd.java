/*
 * Adds two operands: both children are worked first, the name becomes "left + right", and the type
 * comes from binary numeric promotion. Only in MODE_EVALUATE is the sum computed in int, long,
 * float or double; any other promoted type raises IncompatTypeException.
 */
package renravex;

public
class ASTAdd extends SimpleNode {
   public ASTAdd(int id) {
      super(id);
   }

   public ASTAdd(ExpressionParser par, int i) {
      super(par, i);
   }

   protected void do_work(int eval_mode, ExpressionContext context) throws NotSupportedException, IncompatTypeException, DivideByZeroException, NotAllocatedException, InvalidSymbolException {
      left_child().do_work(eval_mode, context);
      right_child().do_work(eval_mode, context);
      set_name(new StringBuffer().append(left_name()).append(" + ").append(right_name()).toString());
      DataType type;

      type = DataType.binary_numeric_promotion(left_type(), right_type());
      set_data_type(type);

      if (eval_mode == MODE_EVALUATE) {


         if (type.is_int()) {
            // Int addition wraps on overflow, so Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
            set_value(new IntValue(left_value().as_int() + right_value().as_int()));
         }
         else
            if (type.is_long()) {
               set_value(new LongValue(left_value().as_long() + right_value().as_long()));
            }
            else
               if (type.is_float()) {
                  set_value(new FloatValue(left_value().as_float() + right_value().as_float()));
               }
               else
                  if (type.is_double()) {
                     set_value(new DoubleValue(left_value().as_double() + right_value().as_double()));
                  }
                  else
                     throw new IncompatTypeException();
      }
   }

}
