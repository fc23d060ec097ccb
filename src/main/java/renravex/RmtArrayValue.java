/*
 * Wraps a JDI ArrayReference from the debugged VM as an expression Value, keeping the holder
 * (_scope) and slot (_member) it was read from. get_element passes each element to
 * RmtValue.create_value, with this array as scope and the index as member. update_value replaces
 * the reference held in that slot through RmtValue.update_value.
 */
package renravex;

import com.sun.jdi.ArrayReference;

/* RemoteArray */
class RmtArrayValue extends Value {

	public RmtArrayValue(ExpressionContext context,
						 DataType dt,
						 ArrayReference remote_object,
						 Object scope,
						 Object element) {
		super(dt);
		_context = context;
		_value = remote_object;
		_scope = scope;	// can be StackFrame, ObjectReference, ClassType or ArrayReference
		_member = element;	// can be LocalVariable, Field, int (array index)
	        try {
		    // Copies the remote length into the array data type. num_elements turns a null array
		    // into 0, and any exception from as_array or set_num_elements is ignored.
		    dt.as_array().set_num_elements(num_elements());
		}
	        catch (Exception e) {
		}
	}

	public boolean is_null() throws IncompatTypeException {
		try {
			// A null _value makes uniqueID throw NullPointerException, and that is how a null
			// remote reference is detected.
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

	public int num_elements() throws IncompatTypeException {
		try {
			return _value.length();
		}
		catch (Exception e) {
			return 0;
		}
	}

	public Value get_element(int i) throws IncompatTypeException, NotAllocatedException, NotSupportedException {
		// The element type comes from the declared array type, so an element of an object array is
		// looked up again by create_value.
		DataType et = data_type().as_array().element_type();
		try {
			com.sun.jdi.Value element = _value.getValue(i);
			// Each element is given this array as scope and Integer(i) as member, so assigning to
			// it reaches ArrayReference.setValue at index i.
			return RmtValue.create_value(
				_context,
				et,
				element,
				_value,
				new Integer(i) );
		}
                catch (ArrayIndexOutOfBoundsException e) {
		}
		catch (NullPointerException e) {
		}
		catch (Exception e) {
		}
		// Any failure of getValue, such as an index outside 0..length-1 or a null array, is
		// reported as NotAllocatedException.
		throw new NotAllocatedException();
	}

    public void update_value(Value source) throws IncompatTypeException {
    	// The source must return a JDI value from as_remote_object. This replaces the whole
    	// reference in the holder and does not copy elements.
    	com.sun.jdi.Value remote_value = (com.sun.jdi.Value) source.as_remote_object();
    	RmtValue.update_value(_scope, _member, remote_value);
	}


	private ExpressionContext _context;
	private ArrayReference _value;
	private Object _scope;
	private Object _member;
}
