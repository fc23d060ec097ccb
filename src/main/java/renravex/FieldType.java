/*
 * Records one field's name, DataType, static flag and declaring ObjectType, which
 * ObjectType.get_field uses to find the JDI Field again.
 */
package renravex;

class FieldType {
  private String _name;

  private DataType _data_type;

  private ObjectType _containing_class;

  private boolean _is_static;

  public FieldType(String name, DataType data_type, 
                   boolean is_static, ObjectType containing_class) {

    _name = name;
    _data_type = data_type;
    _is_static = is_static;
    _containing_class = containing_class;
  }


  public DataType data_type() {
    return _data_type;
  }

  public String name() {
    return _name;
  }

  public ObjectType containing_class() {
    return _containing_class;
  }

  public boolean is_static() {
    return _is_static;
  }
}
