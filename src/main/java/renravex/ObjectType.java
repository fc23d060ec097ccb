/*
 * Models a class or interface type by name and answers structural questions through lookups in the
 * target VM via ExpressionServices. base_class builds a new ObjectType on every call, while
 * interface and field lists are built once and cached. Field searches check this type's own
 * declared fields, then recurse through base_class for inherited ones. Lookup failures are
 * swallowed and yield null or empty lists.
 */
package renravex;

import com.sun.jdi.ClassType;
import com.sun.jdi.Field;
import com.sun.jdi.InterfaceType;

import java.util.List;
import java.util.Vector;

class ObjectType extends ReferenceType {
  private ExpressionServices _expression_services;

  private String _type_name;

  /**
   * Null until first requested; afterwards a list, empty if the lookup failed.
   */
  private List _fields;

  private List _interfaces;

  public ObjectType(ExpressionServices expression_services, String type_name) {
    _expression_services = expression_services;
    _type_name = type_name;
    _fields = null;
    _interfaces = null;
  }

  public boolean is_object() {
    return true;
  }

  public boolean is_string() {
    return _type_name.compareTo("java.lang.String") == 0;
  }

  public String name() {
    return _type_name;
  }

  public ObjectType as_object() throws IncompatTypeException {
    return this;
  }

  /**
   * Null when the name resolves to an interface, to nothing, or when anything throws. For
   * java.lang.Object, superclass() gives null, so base_class.name() throws, the exception is
   * caught and null ends the walks in find_field and is_base_type.
   */
  public ObjectType base_class() {
    ObjectType base = null;

    try {
      com.sun.jdi.ReferenceType klass = _expression_services.find_class(_type_name);

      if (klass instanceof ClassType) {
        com.sun.jdi.ReferenceType base_class = ((ClassType) klass).superclass();

        base = new ObjectType(_expression_services, 
                              base_class.name());
      }
    }
    catch (Exception e) {
    }

    return base;
  }

  /**
   * A class yields its directly implemented interfaces and an interface its superinterfaces, each
   * wrapped as an ObjectType. If a step throws partway, the partly filled list is still cached.
   */
  public List interfaces() {
    if (_interfaces == null) {
      List interfaces = null;

      try {
        com.sun.jdi.ReferenceType klass = _expression_services.find_class(_type_name);

        if (klass instanceof ClassType) 
          interfaces = ((ClassType) klass).interfaces();

        else if (klass instanceof InterfaceType) 
          interfaces = ((InterfaceType) klass).superinterfaces();

        if (interfaces != null) {
          com.sun.jdi.ReferenceType interface_type;

          _interfaces = new Vector(interfaces.size());

          for (int i = 0; i < interfaces.size(); i++) {
            interface_type = (InterfaceType) interfaces.get(i);

            _interfaces.add(new ObjectType(_expression_services, 
                                           interface_type.name()));
          }
        }
      }
      catch (Exception e) {
      }

      if (_interfaces == null)
        _interfaces = new Vector(0);
    }

    return _interfaces;
  }

  /**
   * Cached after the first call; an unresolved name makes find_class return null, the exception is
   * caught and an empty list is cached.
   */
  public List fields() {
    if (_fields == null) {
      try {
        List fields = _expression_services.find_class(_type_name).fields();

        _fields = new Vector(fields.size());

        for (int i = 0; i < fields.size(); i++) 
          _fields.add(build_field((Field) fields.get(i)));
      }
      catch (Exception e) {
      }

      if (_fields == null)
        _fields = new Vector(0);
    }

    return _fields;
  }

  /**
   * Linear search of this type's declared fields only, returning the first exact name match or
   * null.
   */
  public FieldType get_field(String name) {
    FieldType field = null;
    List fields = fields();

    for (int i = 0; i < fields.size(); i++) {
      FieldType current = (FieldType) fields.get(i);

      if (name.compareTo(current.name()) == 0) {
        field = current;
        break;
      }
    }

    return field;
  }

  /**
   * A same-named non-static field gives null here; find_static_field then keeps searching
   * superclasses.
   */
  public FieldType get_static_field(String name) {
    FieldType field = get_field(name);

    if (field == null || ! field.is_static())
      field = null;

    return field;
  }

  /**
   * For a field declared only in a superclass, get_field returns null, the search moves to
   * base_class(), and the returned FieldType names that superclass as its containing class.
   */
  public FieldType find_field(String name) {
    FieldType field = get_field(name);

    if (field == null) {
      ObjectType base_type = base_class();

      if (base_type != null) 
        field = base_type.find_field(name);
    }

    return field;
  }

  public FieldType find_static_field(String name) {
    FieldType field = get_static_field(name);

    if (field == null) {
      ObjectType base_type = base_class();

      if (base_type != null) 
        field = base_type.find_static_field(name);
    }

    return field;
  }

  /**
   * The field's type name is resolved without a class search, so an object type keeps the name JDI
   * reports.
   */
  private FieldType build_field(Field field) {
    DataType data_type = _expression_services.get_data_type(field.typeName());

    return new FieldType(field.name(), data_type, field.isStatic(), this);
  }

  /**
   * Looks in the declaring class rather than this one, so inherited FieldTypes still resolve.
   */
  public Field get_field(FieldType field) {
    return _expression_services.find_class(
                  field.containing_class().name()).fieldByName(field.name());
  }
}
