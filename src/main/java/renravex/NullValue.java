/*
 * The null literal value: object id 0, no remote object, formatted as "null".
 */
package renravex;

class NullValue extends Value {

  public NullValue() {
    super(new NullType());
  }

  public boolean is_null() {
    return true;
  }

  public int as_object_id() throws IncompatTypeException {
    return 0;
  }

  public Object as_remote_object() throws IncompatTypeException {
    return null;
  }

  /**
   * Reading a field or element through null is reported as not allocated rather than as a type
   * error.
   */
  public Value get_field(FieldType field) throws IncompatTypeException,
                                                 NotAllocatedException,
                                                 NotSupportedException {
    throw new NotAllocatedException();
  }

  public Value get_element(int index) throws IncompatTypeException,
                                             NotAllocatedException,
                                             NotSupportedException {
    throw new NotAllocatedException();
  }

  public String format(int format) throws IncompatTypeException {
    return "null";
  }
}
