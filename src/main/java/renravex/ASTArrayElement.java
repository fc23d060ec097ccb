/*
 * Indexes an array: works both children, requires an integral index that is not long, and takes
 * the array's element type as its type; in evaluate mode it fetches the element.
 */
package renravex;

public
class ASTArrayElement extends SimpleNode {
   public ASTArrayElement(int id) {
      super(id);
   }

   public ASTArrayElement(ExpressionParser par, int i) {
      super(par, i);
   }

   protected void do_work(int eval_mode, ExpressionContext context) throws NotSupportedException, IncompatTypeException, DivideByZeroException, NotAllocatedException, InvalidSymbolException {

      left_child().do_work(eval_mode, context);
      right_child().do_work(eval_mode, context);
      set_name(new StringBuffer().append(left_name()).append("[").append(right_name()).append("]").toString());


      // verify that the right type is a primitive int or can be promotable to int
      if (!right_type().is_integral() || right_type().is_long())
         throw new IncompatTypeException();
      set_data_type(left_type().as_array().element_type());

      if (eval_mode == MODE_EVALUATE) {
         // The name is rebuilt with the evaluated index, so "a[i]" becomes "a[3]" when i is 3.
         set_name(new StringBuffer().append(left_name()).append("[").append(Integer.toString(right_value().as_int())).append("]").toString());
         set_value(left_value().get_element(right_value().as_int()));
      }

   }

}
