/*
 * Connects expression evaluation to a target JDI VirtualMachine. It maps class names to loaded
 * ReferenceTypes and turns type text such as "int[][]" into DataType trees. It also checks whether
 * one DataType can be cast to another, converts Values to match, and builds JDI value mirrors.
 * find_class falls back from the exact lookup in get_class to a suffix search, and build_data_type
 * calls it only when asked to resolve declared names. cast_value always runs cast_type first, so
 * an incompatible cast throws before any conversion. ObjectType keeps this service and calls back
 * into find_class and get_data_type for superclass, interface and field lookups.
 */
package renravex;

import com.sun.jdi.ThreadReference;
import com.sun.jdi.VirtualMachine;

import java.util.List;

import dalretec.master_module_list;
import dalretec.master_thread_list;

class ExpressionServices {
  /**
   * While false, debug() prints nothing.
   */
  private static boolean _debug = false;

  private VirtualMachine _virtual_machine = null;

  /**
   * Public so callers can reach the thread list directly; find_thread reads it too.
   */
  public master_thread_list _thread_list;

  private master_module_list _module_list;

  /**
   * Type names cast_type checks by name: an array may be cast to either, and an array type is
   * castable from a java.lang.Object type.
   */
  private static String _java_lang_Object = "java.lang.Object";

  private static String _java_lang_Cloneable = "java.lang.Cloneable";

  public ExpressionServices(VirtualMachine virtual_machine,
                            master_thread_list thread_list,
                            master_module_list module_list) {

    _virtual_machine = virtual_machine;
    _thread_list = thread_list;
    _module_list = module_list;
  }

  /**
   * Returns a class only when exactly one loaded class has this name; none, or several loaded
   * under the same name, gives null.
   */
  public com.sun.jdi.ReferenceType get_class(String name) {
    com.sun.jdi.ReferenceType klass;
    List classes = _virtual_machine.classesByName(name);

    if (classes.size() == 1)
      klass = ((com.sun.jdi.ReferenceType) classes.get(0));
    else
      klass = null;

    return klass;
  }

  /**
   * Exact lookup first; only a name with no dot falls back to scanning every loaded class for one
   * ending in "." + name. So "String" returns the first such match in allClasses order, which
   * could be in any package; null when nothing matches.
   */
  public com.sun.jdi.ReferenceType find_class(String name) {
    com.sun.jdi.ReferenceType klass = get_class(name);

    // Unqualified name: look for a loaded class ending in ".name"
    if (klass == null && name.indexOf(".") == -1) {
      String suffix = "." + name;
      List all_classes = _virtual_machine.allClasses();

      for (int i = 0; i < all_classes.size(); i++) {
        com.sun.jdi.ReferenceType current = (com.sun.jdi.ReferenceType) all_classes.get(i);

        if (current.name().endsWith(suffix)) {
          klass = current;
          break;
        }
      }
    }

    return klass;
  }

  public ThreadReference find_thread(int rthread) {
    return _thread_list.find_thread_by_handle(rthread).rthread;
  }

  /**
   * Keeps the type name as written; find_data_type below instead resolves unqualified class names
   * through find_class.
   */
  public DataType get_data_type(String name) {
    return build_data_type(name, false);
  }

  public DataType find_data_type(String text) {
    return build_data_type(text, true);
  }

  /**
   * The base name is the text before the first "[", trimmed only when a bracket exists. For
   * example "int [][]" gives base "int", which becomes IntType and is then wrapped twice by the
   * loop below.
   */
  private DataType build_data_type(String text, boolean find_declared_types) {
    DataType data_type;
    String array = "[", base_name;
    int index, array_index = text.indexOf(array);

    if (array_index == -1)
      base_name = text;
    else
      base_name = text.substring(0, array_index).trim();

    if (base_name.compareTo("boolean") == 0)
      data_type = new BooleanType(); 

    else if (base_name.compareTo("char") == 0)
      data_type = new CharType(); 

    else if (base_name.compareTo("byte") == 0)
      data_type = new ByteType(); 

    else if (base_name.compareTo("short") == 0)
      data_type = new ShortType(); 

    else if (base_name.compareTo("int") == 0)
      data_type = new IntType(); 

    else if (base_name.compareTo("long") == 0)
      data_type = new LongType(); 

    else if (base_name.compareTo("float") == 0)
      data_type = new FloatType(); 

    else if (base_name.compareTo("double") == 0)
      data_type = new DoubleType(); 

    else {
      // Non-primitive names become ObjectType. With find_declared_types, a name find_class
      // resolves is replaced by the loaded class's full name; if it is not found or the lookup
      // throws, the text is kept as written.
      String object_name;

      if (find_declared_types) {
        object_name = base_name;

        try {
          com.sun.jdi.ReferenceType klass = find_class(object_name);

          if (klass != null)
            object_name = klass.name();
        }
        catch (Exception e) {
        }
      }
      else
        object_name = base_name;

      data_type = new ObjectType(this, object_name); 
    }

    // One array level per "[" in the text
    for (index = array_index; index != -1; ) {
      data_type = new ArrayType(data_type);
      index = text.indexOf(array, index + 1);
    }

    return data_type;
  }

  /**
   * Returns right, the target type, when left may be cast to it, and throws otherwise. Same names
   * always pass. Two primitives pass when both or neither are numeric. Nothing casts to the null
   * type, while null casts to any reference. Objects pass when either lies on the other's
   * superclass chain, and an Object type may go to an array. An array may go to Object, to
   * Cloneable, or to an array whose reference element types cast.
   */
  public DataType cast_type(DataType left, DataType right) 
        throws NotSupportedException, IncompatTypeException {

    DataType data_type;

    if (right.name().compareTo(left.name()) == 0)
      data_type = right;

    else if (left.is_primitive() && right.is_primitive()) {
      if (left.is_numeric() == right.is_numeric())
        data_type = right;
      else
        throw new IncompatTypeException();
    }
    else if (right.is_null()) 
      throw new IncompatTypeException();

    else if (left.is_null() && right.is_reference())
      data_type = right;

    else if (left.is_reference() && right.is_reference()) {

      if (left.is_object()) {
        boolean valid = false;

        if (right.is_object()) {
          if (is_base_type(left, right))
            valid = true;

          else if (is_base_type(right, left))
            valid = true;
        }
        if (!valid && right.is_array() && 
                      left.name().compareTo(_java_lang_Object) == 0)
          valid = true;

        if (valid)
          data_type = right;
        else
          throw new IncompatTypeException();
      }
      else if (left.is_array()) {
        boolean valid = false;

        if (right.name().compareTo(_java_lang_Object) == 0 ||
            right.name().compareTo(_java_lang_Cloneable) == 0)
          valid = true;

        else if (right.is_array()) {
          DataType left_type = left.as_array().element_type();
          DataType right_type = right.as_array().element_type();

          // cast_type returns non-null or throws, so an incompatible element pair throws out of
          // this call rather than leaving valid false. For example Object[] to String[] recurses
          // on Object to String, which passes because Object is on String's superclass chain.
          if (left_type.is_reference() && right_type.is_reference() &&
              cast_type(left_type, right_type) != null)
            valid = true;
        }
        if (valid)
          data_type = right;
        else
          throw new IncompatTypeException();
      }
      else
        throw new IncompatTypeException();
    }
    else
      throw new IncompatTypeException();

    return data_type;
  }
  
  /**
   * Primitive targets get a converted value from as_datatype. A null source cast to a null, object
   * or array type becomes a fresh NullValue, ObjectValue or ArrayValue carrying the target type.
   * Any other reference value is returned as the same instance, only type-checked.
   */
  public Value cast_value(Value value, DataType data_type) 
        throws NotSupportedException, IncompatTypeException {

    Value new_value;
    DataType client_data_type = value.data_type();

    cast_type(client_data_type, data_type);

    if (data_type.is_primitive()) 
      new_value = value.as_datatype(data_type);

    else if (client_data_type.is_null())  {
      if (data_type.is_null()) 
        new_value = new NullValue();

      else if (data_type.is_object()) 
        new_value = new ObjectValue(data_type);
 
      else if (data_type.is_array())
        new_value = new ArrayValue(data_type);

      else 
        throw new IncompatTypeException();
    }
    else if (client_data_type.is_reference())  
      new_value = value;

    else
      throw new IncompatTypeException();

    return new_value;
  }
  
  /**
   * Walks derived_type up through base_class, comparing names, and stops at the first match. For
   * example, String against Object fails at String, steps to Object and matches. If anything
   * throws, such as as_object on a non-object type, the result is false.
   */
  private boolean is_base_type(DataType derived_type, DataType base_type) {
    boolean found = false;

    try {
      ObjectType current = derived_type.as_object();
      String base_name = base_type.name();

      while (current != null) {
        if (current.name().compareTo(base_name) == 0) {
          found = true;
          break;
        }
        else
          current = current.base_class();
      }
    }
    catch (Exception e) {
    }
        
    return found;
  }

  /**
   * Only null and String types are mirrored: null gives a Java null, and a String is mirrored into
   * the target VM from value.as_string(). Every other type throws.
   */
  public com.sun.jdi.Value create_value_mirror(Value value, DataType data_type) 
          throws IncompatTypeException {

    com.sun.jdi.Value mirror;

    if (data_type.is_null()) 
      mirror = null;

    else if (data_type.is_string())
      mirror = _virtual_machine.mirrorOf(value.as_string());

    else {
      throw new IncompatTypeException();
    }

    return mirror;
  }
  
  public static void debug(String text) {
    if (_debug)
      Debug.println(text);
  }
}
