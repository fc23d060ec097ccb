/*
 * Builds local Value wrappers for JDI values and writes values back into the VM. create_value
 * picks the wrapper from the declared data type. For objects and arrays it uses the runtime type
 * name from the VM instead, and every wrapper gets the scope and member it came from. update_value
 * uses that scope and member pair to choose the JDI setter for a local variable, array slot,
 * instance field or static field.
 */
package renravex;

import com.sun.jdi.ArrayReference;
import com.sun.jdi.ClassType;
import com.sun.jdi.Field;
import com.sun.jdi.IntegerValue;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.StackFrame;

class RmtValue {

	public static Value create_value(ExpressionContext context,
									 DataType dt,
									 com.sun.jdi.Value remote_value,
									 Object scope,
									 Object member) {
		// A null remote_value of a primitive type makes the wrapper constructor throw
		// NullPointerException, and this yields a NullValue. A cast mismatch yields null.
		try {
			// in the case of primitive types, create value from the given data type
			if (dt.is_boolean()) {
				return new RmtBooleanValue((com.sun.jdi.BooleanValue) remote_value, scope, member);
			}
			else if (dt.is_byte()) {
				return new RmtByteValue((com.sun.jdi.ByteValue) remote_value, scope, member);
			}
			else if (dt.is_character()) {
				return new RmtCharValue((com.sun.jdi.CharValue) remote_value, scope, member);
			}
			else if (dt.is_double()) {
				return new RmtDoubleValue((com.sun.jdi.DoubleValue) remote_value, scope, member);
			}
			else if (dt.is_float()) {
				return new RmtFloatValue((com.sun.jdi.FloatValue) remote_value, scope, member);
			}
			else if (dt.is_int()) {
				return new RmtIntValue((IntegerValue) remote_value, scope, member);
			}
			else if (dt.is_long()) {
				return new RmtLongValue((com.sun.jdi.LongValue) remote_value, scope, member);
			}
			else if (dt.is_short()) {
				return new RmtShortValue((com.sun.jdi.ShortValue) remote_value, scope, member);
			}
			// in the case of object or array types, it may be more accurate to create local values based
			// on the actual type of the remote value
			else if (dt.is_object() || dt.is_array()) {
				DataType actual_dt;
				try {
					// The runtime type can be more specific than the declared one, for example an
					// Object variable that holds an array. A null reference has no type, so the
					// declared type is used.
					actual_dt = context.get_data_type(remote_value.type().name());
				}
				catch (NullPointerException e) {
					actual_dt = dt;
				}
		        // If the resolved type is neither object nor array, or dt matches none of the
		        // kinds, control falls through to return null.
		        if (actual_dt.is_object()) {
		        	return new RmtObjectValue(
		        			context,
		        			actual_dt,
		        			(ObjectReference) remote_value,
		        			scope,
		        			member);
		        }
		        else if (actual_dt.is_array()) {
		        	return new RmtArrayValue(
		        			context,
		        			actual_dt,
		        			(ArrayReference) remote_value,
		        			scope,
		        			member);
		        }
			}
		}
		catch (NullPointerException e) {
			return new NullValue();
		}
		catch (Exception e) {
		}
		return null;
	}

	public static void update_value(Object scope,
									Object member,
									com.sun.jdi.Value source) throws IncompatTypeException {
		try {
			// ArrayReference must be tested before ObjectReference, because in JDI it is a
			// subtype. Otherwise an array slot would cast its Integer member to Field and fail.
			if (scope instanceof StackFrame) {
				((StackFrame)scope).setValue(
						(LocalVariable)member,
						source );
			}
			else if (scope instanceof ArrayReference) {
				((ArrayReference)scope).setValue(
						((Integer)member).intValue(),
						source );
			}
			else if (scope instanceof ObjectReference) {
				((ObjectReference)scope).setValue(
						(Field)member,
						source );
			}
			else if (scope instanceof ClassType) {
				((ClassType)scope).setValue(
						(Field)member,
						source );
			}
			else {
				throw new IncompatTypeException();
			}
		}
		catch (Exception e) {
			Debug.print_exception(e);
			// Every failure, including an unknown scope, is printed and then reported as one
			// IncompatTypeException.
			throw new IncompatTypeException();
		}
	}

}
