/*
 * Wraps a JDI ObjectReference, which may be a string or null, as an expression Value, keeping the
 * holder and slot it was read from. get_field reads static or instance fields and wraps them
 * through RmtValue.create_value with the right holder. format renders strings by reusing
 * StringValue and renders other objects by their VM ID. update_value writes back through
 * RmtValue.update_value and mirrors local strings into the VM when needed.
 */
package renravex;

import com.sun.jdi.Field;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.StringReference;

class RmtObjectValue extends Value {

	public RmtObjectValue(ExpressionContext context,
		DataType dt,
		ObjectReference remote_value,
		Object scope,
		Object member) {
		super(dt);
		_context = context;
		_value = remote_value;
		_scope = scope;	// can be StackFrame, ObjectReference or ClassType
		_member = member;	// can be LocalVariable or Field
	}

	public String as_string() throws IncompatTypeException {
		if (data_type().is_string()) {
			// Only a value typed as a string is cast to StringReference, and any other type is
			// refused.
			return ((StringReference) _value).value();
		}
		throw new IncompatTypeException();
	}

	public boolean is_null() throws IncompatTypeException {
		try {
			// A null _value makes uniqueID throw NullPointerException, which marks the reference
			// as null.
			long id = _value.uniqueID();
			return false;
		}
		catch (NullPointerException e) {
			return true;
		}
		catch (Exception e) {
			throw new IncompatTypeException();
		}
	}

	public int as_object_id() throws IncompatTypeException {
		try {
			long id = _value.uniqueID();
			// The cast keeps only the low 32 bits of the VM's 64-bit unique ID.
			return (int) id;
		}
		catch (NullPointerException e) {
			return 0;
		}
		catch (Exception e) {
			throw new IncompatTypeException();
		}
	}

	public Object as_remote_object() throws IncompatTypeException {
		return _value;
	}

    public String format(int formatting_mode) throws IncompatTypeException {
		try {
			switch (formatting_mode) {

				case REP_STRING:
					if (data_type().is_string()) {
					    StringReference sr = (StringReference) _value;
					    // The string is copied locally so that StringValue applies the quoting and
					    // per-character formatting. A null string reference ends up in the
					    // NullPointerException handler and gives "null".
					    StringValue local_val = new StringValue(sr.value());
					    return local_val.format(formatting_mode);
					}
					// REP_STRING on an object that is not a string falls out of the switch and
					// ends in IncompatTypeException.
					break;

				case REP_DEFAULT:	// for display
				case REP_REFERENCE:
					long id = _value.uniqueID();
					return Integer.toString((int) id);
			}
	   	}
    	catch (NullPointerException e) {
    		return "null";
    	}
    	catch (Exception e) {
    	}
    	throw new IncompatTypeException();
	}

	public Value get_field(FieldType field_type) throws IncompatTypeException, NotAllocatedException, NotSupportedException {
		try {
			// The JDI Field is resolved through the field's containing class, not through the
			// object's runtime class.
			Field jdi_field = field_type.containing_class().get_field(field_type);
			if (field_type.is_static()) {
				// Static fields are read from the object's runtime ReferenceType, and that type
				// becomes the scope. For a plain object this is a ClassType, the case that
				// RmtValue.update_value uses for static writes.
				com.sun.jdi.Value value = _value.referenceType().getValue(jdi_field);
				return RmtValue.create_value(
					_context,
					field_type.data_type(),
					value,
					_value.referenceType(),
					jdi_field );
			}
			else {
				// Instance fields keep this object as scope, so assigning to them calls
				// ObjectReference.setValue.
				com.sun.jdi.Value value = _value.getValue(jdi_field);
				return RmtValue.create_value(
					_context,
					field_type.data_type(),
					value,
					_value,
					jdi_field );
			}
		}
		catch (NullPointerException e) {
		}
		catch (Exception e) {
		}
		// Any failure, including a null object, is reported as NotAllocatedException.
		throw new NotAllocatedException();
	}

    public void update_value(Value source) throws IncompatTypeException {
    	com.sun.jdi.Value remote_value = null;
    	if (data_type().is_string()) {
    		try {
				// A remote-backed source is stored by reference.
				remote_value = (com.sun.jdi.Value) source.as_remote_object();
    		}
    		catch (IncompatTypeException e) {
		    	// When the source has no remote object, such as a local string, the context
		    	// creates a mirror of it in the VM.
		    	remote_value = _context.create_value_mirror(source, data_type());
    		}
    	}
    	else {
    		// Non-string objects accept only a remote-backed source, and an IncompatTypeException
    		// from as_remote_object propagates.
    		remote_value = (com.sun.jdi.Value) source.as_remote_object();
    	}
    	RmtValue.update_value(_scope, _member, remote_value);
	}

	private ExpressionContext _context;
    private ObjectReference _value;
    private Object _scope;
    private Object _member;
}
