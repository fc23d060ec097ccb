/*
 * Holds a long result. Narrowing keeps low-order bits, so 4294967297L as int gives 1, and float or
 * double may lose precision.
 */
package renravex;

class LongValue extends Value {
  private static final int _num_bytes = 8;

  private long _value;

  public LongValue(long value) {
    super(new LongType());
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
    return _value;
  }

  public float as_float() {
    return (float) _value;
  }

  public double as_double() {
    return (double) _value;
  }

  public String format(int format) throws IncompatTypeException {
    // Every format uses an 8-byte width and appends "L".
    String format_text = 
              format_integral(format, _value, _num_bytes) + "L";

    return format_text;
  }
}
