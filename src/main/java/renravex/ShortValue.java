/*
 * Local 16-bit short value that converts to every other numeric type with Java cast rules and
 * formats as two bytes.
 */
package renravex;

class ShortValue extends Value {

	public ShortValue(short val) {
		super(new ShortType());
		_value = val;
	}

    /**
     * The char cast reinterprets the bits, so -1 becomes 65535.
     */
    public char as_char() { return (char) _value; }

    /**
     * The byte cast keeps the low 8 bits, so 300 becomes 44.
     */
    public byte as_byte() { return (byte) _value; }

    public short as_short() { return _value; }

    public int as_int() { return _value; }

    public long as_long() { return _value; }

    public float as_float() { return (float) _value; }

    public double as_double() { return (double) _value; }

	public String format(int formatting_mode) throws IncompatTypeException {
		return format_integral(formatting_mode, _value, _num_bytes);
	}

	private short _value;
	/**
	 * This is the byte width passed to format_integral.
	 */
	private final static int _num_bytes = 2;
}
