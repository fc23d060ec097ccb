/*
 * Typed null for an object type, made by cast_value when null is cast to a class. It reports
 * is_null and id 0, formats as "null", and field reads throw NotAllocatedException.
 */
package renravex;

class ObjectValue extends Value {

  public ObjectValue(DataType data_type) {
    super(data_type);
  }

  public boolean is_null() {
    return true;
  }

  public int as_object_id() throws IncompatTypeException {
    return 0;
  }

  public Value get_field(FieldType field) throws IncompatTypeException,
                                                 NotAllocatedException,
                                                 NotSupportedException {
    throw new NotAllocatedException();
  }

  public String format(int format) throws IncompatTypeException {
    return "null";
  }
}
