/*
 * Applies "|" to two booleans, both already worked, or to two integral operands promoted to int or
 * long; mixed or non-integral pairs raise IncompatTypeException.
 */
package renravex;

public
class ASTBitwiseOr extends SimpleNode {
   public ASTBitwiseOr(int id) {
      super(id);
   }

   public ASTBitwiseOr(ExpressionParser par, int i) {
      super(par, i);
   }

   protected void do_work(int eval_mode, ExpressionContext context) throws NotSupportedException, IncompatTypeException, DivideByZeroException, NotAllocatedException, InvalidSymbolException {
      left_child().do_work(eval_mode, context);
      right_child().do_work(eval_mode, context);

      set_name(new StringBuffer().append(left_name()).append(" | ").append(right_name()).toString());

      DataType type;

      if (left_type().is_boolean() && right_type().is_boolean()) {
         set_data_type(new BooleanType());

         if (eval_mode == MODE_EVALUATE) {
            set_value(new BooleanValue(left_value().as_boolean()  | right_value().as_boolean()));
         }

      }
      else
         if (left_type().is_integral() && right_type().is_integral()) {
            type = DataType.binary_numeric_promotion(left_type(), right_type());
            set_data_type(type);

            if (eval_mode == MODE_EVALUATE) {


               if (type.is_int()) {
                  // For example 6 | 3 gives 7.
                  set_value(new IntValue(left_value().as_int() | right_value().as_int()));
               }
               else
                  if (type.is_long()) {
                     set_value(new LongValue(left_value().as_long() | right_value().as_long()));
                  }
                  else
                     throw new IncompatTypeException();

            }

         }
         else
            throw new IncompatTypeException();

   }

}
