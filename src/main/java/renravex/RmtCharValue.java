/*
 * Char value read from the debugged VM, keeping its holder and slot so an assignment can be
 * written back there.
 */
package renravex;

import com.sun.jdi.VirtualMachine;

class RmtCharValue extends CharValue {

	public RmtCharValue(com.sun.jdi.CharValue source,
		Object scope,
		Object member) {
		super(source.value());
		_value = source;
		_scope = scope;
		_member = member;
	}

    public void update_value(Value source) throws IncompatTypeException {
    	VirtualMachine vm = _value.virtualMachine();
    	// as_char converts the source, so a ShortValue of -1 is stored as char 65535.
    	RmtValue.update_value(_scope, _member, vm.mirrorOf(source.as_char()));
	}

	private com.sun.jdi.CharValue _value;
    private Object _scope;
    private Object _member;
}
