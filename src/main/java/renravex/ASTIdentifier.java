/*
 * Resolves a possibly dotted identifier in the debugged program to a type and, in evaluate mode,
 * to a value read over JDI. do_work removes trailing dot-segments until handle_name resolves a
 * prefix. That prefix resolves either as a static field of a named class (handle_qualified_name),
 * or as this/super, a local variable or a field of the context class (handle_simple_name).
 * handle_field then applies each leftover segment as a member access. Every step reports through
 * set_data_type and set_value, and each later step reads what the earlier one left in result().
 */
package renravex;

import com.sun.jdi.Field;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.StackFrame;

import java.util.List;
import java.util.StringTokenizer;

public
class ASTIdentifier
	extends SimpleNode
{
	/**
	 * Full source text of the identifier, possibly dotted such as "a.b.c"; set by setName and not
	 * changed by evaluation.
	 */
	private String _identifier_name;

	public
	ASTIdentifier(int id)
	{
		super(id);
	}

	public
	ASTIdentifier(ExpressionParser p, int id)
	{
		super(p, id);
	}

	public void
	setName(String name)
	{
		_identifier_name = name;
	}

	public void
	dump(String prefix)
	{
		System.out.println(toString(prefix) + ": " + _identifier_name);
	}


	/**
	 * Longest-prefix resolution: for "a.b.c" it tries class a.b with field c, then class a with
	 * field b, then the simple name a. On the first success the remaining segments, for example
	 * "b.c" when only a resolved, are walked as fields. An undotted name that fails to resolve
	 * throws InvalidSymbolException.
	 */
	protected void
	do_work(int work_mode, ExpressionContext context)
	throws
	NotSupportedException,
	IncompatTypeException,
	DivideByZeroException,
	NotAllocatedException,
	InvalidSymbolException
	{
		String name = _identifier_name;

		// The node name is the whole dotted text, set before any lookup so it is already in place
		// if a later step throws.
		set_name(_identifier_name);

		while (!handle_name(work_mode, context, name)) {
			int ix = name.lastIndexOf(".");
			if (ix != -1) {
				name = name.substring(0, ix);
			}
			else {
				throw new InvalidSymbolException();
			}
		}

		// A resolved prefix shorter than the full text means some segments are left over; the +1
		// skips the dot that follows the prefix.
		if (name.length() < _identifier_name.length()) {
			name = _identifier_name.substring(name.length() + 1);
			StringTokenizer tokens = new StringTokenizer(name, ".");
			while (tokens.hasMoreTokens()) {
				name  = tokens.nextToken();
				handle_field(work_mode, name);
			}
		}
	}

	protected String
	identifier_name()
	throws
	IncompatTypeException
	{
		return _identifier_name;
	}

	/**
	 * Splits at the last dot: the text before it is taken as a class name and the text after it as
	 * a static field. The test is ix > 0, so a name whose only dot is at the start, like ".x",
	 * takes the simple-name path.
	 */
	private boolean
	handle_name (int work_mode, ExpressionContext context, String name)
	throws
	NotSupportedException,
	IncompatTypeException,
 	DivideByZeroException,
	NotAllocatedException,
	InvalidSymbolException
	{
		boolean rc = false;

		int ix = name.lastIndexOf(".");
		if (ix > 0) {
			rc = handle_qualified_name(work_mode, context, name.substring(0, ix), name.substring(ix + 1));
		}
		else {
			rc = handle_simple_name(work_mode, context, name);
		}
		return rc;
	}

	/**
	 * Applies one member-access segment to the current result. Arrays accept only length, which
	 * yields int, and object types look the member up with find_field; any other type throws
	 * IncompatTypeException. In validate mode only the type changes.
	 */
	private void
	handle_field(int work_mode, String name)
	throws
	NotSupportedException,
	IncompatTypeException,
 	DivideByZeroException,
	NotAllocatedException,
	InvalidSymbolException
	{
		if (result().data_type().is_array()) {
			if (name.compareTo("length") != 0) {
				throw new IncompatTypeException();
			}

			set_data_type(new IntType());

			if (work_mode == MODE_EVALUATE) {
				// A null array has no element count to report.
				if (result().value().is_null()) {
					throw new NotAllocatedException();
				}
				set_value(new IntValue (result().value().data_type().as_array().num_elements()));
			}
		}
		else if (result().data_type().is_object()) {
			FieldType field = result().data_type().as_object().find_field(name);
			if (field == null) {
				throw new InvalidSymbolException();
			}

			set_data_type(field.data_type());

			if (work_mode == MODE_EVALUATE) {
				set_value(result().value().get_field(field));
			}
		}
		else {
			throw new IncompatTypeException();
		}
	}

	/**
	 * Returns true once name is bound and false if nothing matches. Outside class scope the
	 * current thread's frames are scanned in stack order and the first match wins. In class scope
	 * only the static fields of the context class are considered.
	 */
	private boolean
	handle_simple_name (int work_mode, ExpressionContext context, String name)
	throws
	NotSupportedException,
	IncompatTypeException,
 	DivideByZeroException,
	NotAllocatedException,
	InvalidSymbolException
	{
		boolean rc = false;

		List stack  = null;
		com.sun.jdi.Value value = null;
		// This class is used for the field lookup in every frame, whichever frame is being
		// scanned.
		com.sun.jdi.ReferenceType reference_type = context.get_class();

		if (!context.is_class_scope()) {
			// Try local vars & method parms in each frame of current thread
			try {
				stack  = context.get_stack();
			}
			catch (Exception e) {
				// Failure to get the stack is reported as NotAllocatedException rather than as an
				// unknown symbol.
				throw new NotAllocatedException();
			}

			for (int ix = 0; ix < stack.size(); ix++) {
				StackFrame frame = (StackFrame)stack.get(ix);
				boolean process = true;
				// Only frames the context accepts are searched.
				if (context.contains(frame)) {
					process = true;
				}
				else {
					// Skip frames for different class
					process = false;
				}

				if (!process) {
					continue;
				}

				LocalVariable variable = null;
				try {
					// "this" or "super".
					if (name.equals("this") || name.equals("super")) {
						ObjectReference thisObject = frame.thisObject();
						DataType dt = context.get_data_type(thisObject.referenceType().name());
						set_data_type(dt);
						if(work_mode == MODE_EVALUATE) {
							set_value(RmtValue.create_value(context, dt, thisObject, null, null));
						}
						return true;
					}
				    // visibleVariableByName throws when the frame has no variable information; the
				    // catch below lets the scan fall through to fields and later frames.
				    variable = frame.visibleVariableByName(name);
				}
				// Keep looping thru stack while error occurs
				catch (Exception ignore) {}
				if (variable != null) {
					try {
						try {
							variable.type().name();
						}
						catch (Exception e) {
							Debug.print_exception(e);
						}

						// Any failure while typing or reading a found variable becomes
						// NotAllocatedException and ends the search.
						DataType dt = context.get_data_type(variable.type().name());
						set_data_type(dt);
						if(work_mode == MODE_EVALUATE) {
							set_value(RmtValue.create_value(context, dt, frame.getValue(variable), frame, variable));
						}
						return true;
					}
					catch (Exception e) {
						throw new NotAllocatedException();
					}
				}
				ObjectReference currObject = null;
				try {
					// Null in static frames, where only static fields of the context class can
					// then bind.
					currObject = frame.thisObject();
				}
				catch (Exception ignore) {}
				FieldType fld = null;
				ObjectType obj = null;
				try {
					// Try object vars in each frame of current thread
					obj = context.get_data_type(reference_type).as_object();
					fld = obj.find_field(name);
					// An instance field is dropped when there is no this object to read it from;
					// static fields, and any field in a frame with a this object, keep the match.
					if ((fld ==null) || (currObject != null) || (fld.is_static())) {
	                    // Do nothing
                    }
					else {
						fld = null;
					}
				}
				catch (Exception ignore) {fld = null;}
				if (fld != null) {
					DataType dt  = fld.data_type();
					set_data_type(dt);
					if(work_mode == MODE_EVALUATE) {
						try {
							Field field = obj.get_field(fld);
						    // Static fields are read from the class, instance fields from the
						    // frame's this object.
						    if (fld.is_static()) {
							    value = reference_type.getValue(field);
							    set_value(RmtValue.create_value(context, dt, value, reference_type, field));
						    }
						    else {
							    value = currObject.getValue(field);
							    set_value(RmtValue.create_value(context, dt, value, currObject, field));
						    }
						}
						catch (Exception e) {
							throw new NotAllocatedException();
						}
					}
					return(true);
				}
			}
		}
		else {
			// Class scope has no frame or receiver, so instance fields are rejected and only
			// static fields bind.
			ObjectType obj = null;
			FieldType fld = null;
			try {
				// Search only static vars in the class.
				obj = context.get_data_type(reference_type).as_object();
				fld = obj.find_field(name);
				if ((fld ==null) || (fld.is_static())){
                    // Do nothing
                }
				else {
					fld = null;
				}
			}
			catch (Exception ignore) {fld = null;}
			if (fld != null) {
				DataType dt  = fld.data_type();
				set_data_type(dt);
				if(work_mode == MODE_EVALUATE) {
					try {
						Field field = obj.get_field(fld);
						    value = reference_type.getValue(field);
						    set_value(RmtValue.create_value(context, fld.data_type(), value, reference_type, field));
					}
					catch (Exception e) {
						throw new NotAllocatedException();
					}
				}
				return(true);
			}
		}

		return (rc);
	}

	/**
	 * Returns false only when class_name names no known class, which lets do_work try a shorter
	 * prefix. A known class that lacks a static field_name throws InvalidSymbolException instead,
	 * so no shorter prefix is tried.
	 */
	private boolean
	handle_qualified_name (int work_mode, ExpressionContext context, String class_name, String field_name)
	throws
	NotSupportedException,
	IncompatTypeException,
 	DivideByZeroException,
	NotAllocatedException,
	InvalidSymbolException
	{
		com.sun.jdi.ReferenceType reference_type = context.find_class(class_name);
		if (reference_type != null) {
			// Search only vars in the class for static field.
			ObjectType object_type = context.get_data_type(reference_type).as_object();
			FieldType field_type = object_type.find_field(field_name);
			if (field_type == null || !field_type.is_static()) {
				throw new InvalidSymbolException();
			}
			else {
				set_data_type(field_type.data_type());
				if(work_mode == MODE_EVALUATE) {
					try {
					    Field field = object_type.get_field(field_type);
					    com.sun.jdi.Value value = reference_type.getValue(field);
						set_value(RmtValue.create_value(context, field_type.data_type(), value, reference_type, field));
					}
					catch (Exception e) {
						throw new NotAllocatedException();
					}
				}
				return(true);
			}
		}
		else {
			return false;
		}
	}
}
