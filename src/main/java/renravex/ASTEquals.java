/*
 * Compares two operands for equality, always typed boolean. Boolean pairs compare directly,
 * numeric pairs compare after binary numeric promotion, and reference pairs compare object ids.
 * Any other pair, such as boolean with int, raises IncompatTypeException in both modes, after name
 * and type are set.
 */
package renravex;

public
class ASTEquals extends SimpleNode
{
  public ASTEquals(int id) {
    super(id);
  }

  public ASTEquals(ExpressionParser par, int i) {
    super(par, i);
  }


   protected void do_work( int eval_mode, ExpressionContext context) throws NotSupportedException, IncompatTypeException, DivideByZeroException, NotAllocatedException, InvalidSymbolException
   {
      left_child().do_work( eval_mode, context);
      right_child().do_work( eval_mode, context);
      set_name(new StringBuffer().append(left_name()).append(" == ").append(right_name()).toString());
      set_data_type( new BooleanType());

      if( left_type().is_boolean() && right_type().is_boolean())
      {
         if( eval_mode == MODE_EVALUATE)
            set_value( new BooleanValue( left_value().as_boolean() == right_value().as_boolean()));
      }
      else if( left_type().is_numeric() && right_type().is_numeric())
      {
         if( eval_mode == MODE_EVALUATE)
         {
            // Promotion is computed only in evaluate mode; type checking needs only the numeric
            // test above.
            DataType type = DataType.binary_numeric_promotion(left_type(), right_type());

            if( type.is_int())
               set_value( new BooleanValue( left_value().as_int() == right_value().as_int()));
            else if( type.is_long())
               set_value( new BooleanValue( left_value().as_long() == right_value().as_long()));
            else if( type.is_float())
               set_value( new BooleanValue( left_value().as_float() == right_value().as_float()));
            else if( type.is_double())
               set_value( new BooleanValue( left_value().as_double() == right_value().as_double()));
            else
               throw new IncompatTypeException();

         }
      }
      else if( left_type().is_reference() && right_type().is_reference())
      {
         if( eval_mode == MODE_EVALUATE)
            set_value( new BooleanValue( left_value().as_object_id() == right_value().as_object_id()));
      }
      else
         throw new IncompatTypeException();
   }

}
