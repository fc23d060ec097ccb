/*
 * Applies "~" to one integral operand after unary numeric promotion; for example ~5 gives -6.
 */
package renravex;

public
class ASTBitwiseNegate extends SimpleNode {
   public ASTBitwiseNegate(int id) {
      super(id);
   }

   public ASTBitwiseNegate(ExpressionParser par, int i) {
      super(par, i);
   }

   protected void do_work(int eval_mode, ExpressionContext context) throws NotSupportedException, IncompatTypeException, DivideByZeroException, NotAllocatedException, InvalidSymbolException {

      left_child().do_work(eval_mode, context);
      set_name(new StringBuffer().append("~").append(left_name()).toString());

      // Checked before promotion, so float and boolean operands are rejected in both modes.
      if (!left_type().is_integral())
         throw new IncompatTypeException();

      DataType type;

      type = DataType.unary_numeric_promotion(left_type());
      set_data_type(type);


      if (eval_mode == MODE_EVALUATE) {

         if (type.is_int()) {
            set_value(new IntValue(~left_value().as_int()));
         }
         else
            if (type.is_long()) {
               set_value(new LongValue(~left_value().as_long()));
            }
            else
               throw new IncompatTypeException();

      }

   }


}
