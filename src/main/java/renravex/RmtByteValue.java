/*
 * Byte value read from the debugged VM, keeping its holder and slot so an assignment can be
 * written back there.
 */
package renravex;

import com.sun.jdi.VirtualMachine;

class RmtByteValue extends ByteValue {

	public RmtByteValue(com.sun.jdi.ByteValue source,
		Object scope,
		Object member) {
		super(source.value());
		_value = source;
		_scope = scope;
		_member = member;
	}

    public void update_value(Value source) throws IncompatTypeException {
    	VirtualMachine vm = _value.virtualMachine();
    	// as_byte narrows the source, so assigning a ShortValue of 300 stores 44 (300 minus 256).
    	RmtValue.update_value(_scope, _member, vm.mirrorOf(source.as_byte()));
	}

	private com.sun.jdi.ByteValue _value;
    private Object _scope;
    private Object _member;
}
