/*
 * Resolves "left.field": the field name is read from the right child's identifier and only the
 * left child is worked. When the left identifier is "super", the field is looked up in the base
 * class of the left object type. An array accepts only "length", giving an int. Any other object
 * type is searched with find_field. A missing base class or field raises InvalidSymbolException,
 * and other left types raise IncompatTypeException.
 */
package renravex;

public
class ASTClassField extends SimpleNode {
   public ASTClassField(int id) {
      super(id);
   }

   public ASTClassField(ExpressionParser par, int i) {
      super(par, i);
   }

   protected void do_work(int eval_mode, ExpressionContext context) throws NotSupportedException, IncompatTypeException, DivideByZeroException, NotAllocatedException, InvalidSymbolException {

      String fieldname = right_child().identifier_name();

      boolean do_super = false;

      left_child().do_work(eval_mode, context);


      // need to get the left type to determine the data type of this expression
      set_name(new StringBuffer().append(left_name()).append(".").append(fieldname).toString());

      // Any exception while reading the left identifier is swallowed and treated as not "super".
      try {

         if (left_child().identifier_name().compareTo("super") == 0) {
            do_super = true;

         }

      }
      catch (Exception e) {
      }


      if (do_super) {

         ObjectType base = left_type().as_object().base_class();

         if (base == null)
            throw new InvalidSymbolException();

         FieldType field_type = base.find_field(fieldname);

         if (field_type == null)
            throw new InvalidSymbolException();

         set_data_type(field_type.data_type());

         if (eval_mode == MODE_EVALUATE) {
            set_value(left_value().get_field(field_type));
         }

      }
      else {
         if (left_type().is_array()) {
            if (fieldname.compareTo("length") == 0) {
               // wants the array length meta-data
               set_data_type(new IntType());

               if (eval_mode == MODE_EVALUATE) {
                  // A null array has no length, so evaluation raises NotAllocatedException.
                  if (left_value().is_null())
                     throw new NotAllocatedException();

                  // The count is read from the runtime value's own array type.
                  set_value(new IntValue(left_value().data_type().as_array().num_elements()));
               }

            }
            else
               throw new IncompatTypeException();

         }
         else {
            if (!left_type().is_object()) {
               throw new IncompatTypeException();
            }
            else {

               FieldType field_type = left_type().as_object().find_field(fieldname);

               if (field_type == null)
                  throw new InvalidSymbolException();


               set_data_type(field_type.data_type());

               if (eval_mode == MODE_EVALUATE) {
                  set_value(left_value().get_field(field_type));
               }

            }

         }

      }



   }

}
