/*
 * Describes where an expression is evaluated: a class, method, method descriptor and thread. Type
 * lookup, class lookup, casts and value mirroring are all passed to the ExpressionServices given
 * at construction. The JDI API is used to match stack frames against this location and to fetch
 * the thread's frames.
 */
package renravex;

class ExpressionContext
{

    //-------------------------------------------
    // public interface
    //-------------------------------------------

    public ExpressionContext(ExpressionServices services,
                             String class_name,
                             String method_name,
                             String method_descriptor,
                             int method_offset,
                             int thread_id) {
        _expression_services = services;
        _class_name = class_name;
        _method_name = method_name;
        _method_descriptor = method_descriptor;
        _method_offset = method_offset;
        _thread_id = thread_id;
    }

    /**
     * A frame belongs to this context when its declaring type name, method name and JVM signature
     * all equal the stored ones.
     */
    public boolean contains(com.sun.jdi.StackFrame frame) {
        String frame_class_name;
        String frame_method_name;
        String frame_method_descriptor;
        boolean contains;
        try {
            frame_class_name = frame.location().declaringType().name();
            frame_method_name = frame.location().method().name();
            frame_method_descriptor = frame.location().method().signature();
            contains =
                _class_name.compareTo(frame_class_name) == 0 &&
                _method_name.compareTo(frame_method_name) == 0 &&
                _method_descriptor.compareTo(frame_method_descriptor) == 0;
        } catch (Exception e) {
            // Any exception makes the frame count as not contained, including one raised when a
            // stored name is null.
            contains = false;
        }
        return contains;
    }

    public java.util.List get_stack()
        throws Exception
    {
        // An unknown thread id raises a plain Exception, and frames() can throw as well, for
        // instance when the thread is not suspended.
        com.sun.jdi.ThreadReference thread = _expression_services.find_thread(_thread_id);
        java.util.List stack;
        if (thread != null) {
            stack = thread.frames();
        } else {
            throw new Exception();
        }
        return stack;
    }

    public DataType get_data_type(String type_name)
    {
        return _expression_services.get_data_type(type_name);
    }

    /**
     * Lookup uses the JDI type's name, and any exception from the services becomes a null result.
     */
    public DataType get_data_type(com.sun.jdi.ReferenceType type)
    {
        DataType data_type;
        try {
            data_type = _expression_services.get_data_type(type.name());
        } catch (Exception e) {
            data_type = null;
        }
        return data_type;
    }

    public DataType find_data_type(String type_name)
    {
        return _expression_services.find_data_type(type_name);
    }

    /**
     * A null or empty method name, or the static initializer name <clinit>, means evaluation
     * happens in class scope rather than in a method body.
     */
    public boolean is_class_scope() {
        return _method_name == null ||
               _method_name.length() == 0 ||
               _method_name.compareTo("<clinit>") == 0;
    }

    public com.sun.jdi.ReferenceType get_class()
    {
        // Uses the class name given at construction.
        return get_class(_class_name);
    }

    public com.sun.jdi.ReferenceType get_class(String class_name)
    {
        return _expression_services.get_class(class_name);
    }

    public com.sun.jdi.ReferenceType find_class(String class_name)
    {
        return _expression_services.find_class(class_name);
    }

    /**
     * Both cast methods only delegate. ASTTypecast calls cast_type on every pass and cast_value
     * only when it computes values.
     */
    public DataType cast_type(DataType value_type,
                              DataType cast_type)
        throws NotSupportedException,
               IncompatTypeException
    {
        return _expression_services.cast_type(value_type, cast_type);
    }

    public Value cast_value(Value value, DataType cast_type)
        throws NotSupportedException,
               IncompatTypeException
    {
        return _expression_services.cast_value(value, cast_type);
    }

    public com.sun.jdi.Value create_value_mirror(Value value, DataType type)
        throws IncompatTypeException
    {
        return _expression_services.create_value_mirror(value, type);
    }

    //-------------------------------------------
    // private data
    //-------------------------------------------

    private ExpressionServices            _expression_services;
    private String                        _class_name;
    private String                        _method_name;
    private String                        _method_descriptor;
    private int                           _method_offset;
    private int                           _thread_id;
}
