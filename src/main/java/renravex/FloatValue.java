/*
 * Holds a float result and converts it with Java casts, so 3.9F as int gives 3, and it widens
 * exactly to double.
 */
package renravex;

class FloatValue extends Value {
  private static final int _num_bytes = 4;

  private float _value;

  public FloatValue(float value) {
    super(new FloatType());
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
    return (int) _value;
  }

  public long as_long() {
    return (long) _value;
  }

  public float as_float() {
    return _value;
  }

  public double as_double() {
    return _value;
  }

  public String format(int format) throws IncompatTypeException {
    String format_text;

    switch (format) {
      case REP_DEFAULT:
      case REP_FLOAT:
        // Default and float formats append "F", so 1.5F shows as "1.5F".
        format_text = Float.toString(_value) + "F";
        break;

      // Raw bit pattern of the float
      case REP_HEXADECIMAL:
        // Hexadecimal passes the 4-byte IEEE bit pattern, so 1.0F is given as the int 0x3F800000.
        format_text = format_integral(format, Float.floatToIntBits(_value), 
                                      _num_bytes);
        break;

      // Any other format code is rejected.
      default:
        throw new IncompatTypeException();
    }

    return format_text;
  }
}
