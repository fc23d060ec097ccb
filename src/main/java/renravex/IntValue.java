/*
 * Holds an int result. Narrowing keeps the low bits, so 300 as byte gives 44, while conversion to
 * long, float or double is implicit.
 */
package renravex;

class IntValue extends Value {
  private static final int _num_bytes = 4;

  private int _value;

  public IntValue(int value) {
    super(new IntType());
    _value = value;
  }


  public char as_char() {
    return (char) _value;
  }

  public byte as_byte() {
    return (byte) _value;
  }

  public short as_short() {
    return (short) _value;
  }

  public int as_int() {
    return _value;
  }

  public long as_long() {
    return _value;
  }

  public float as_float() {
    return _value;
  }

  public double as_double() {
    return _value;
  }

  public String format(int format) throws IncompatTypeException {
    // Every format goes to format_integral with a 4-byte width and, unlike LongValue, no suffix.
    String format_text = format_integral(format, _value, _num_bytes);

    return format_text;
  }
}
