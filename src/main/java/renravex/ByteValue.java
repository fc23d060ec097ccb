/*
 * Holds a byte and converts it to the other numeric types with Java casts. Formatting goes through
 * the shared integral formatter at a one byte width.
 */
package renravex;

class ByteValue
    extends Value
{

    //-------------------------------------------
    // package interface
    //-------------------------------------------

    public ByteValue(byte value) {
        super(new ByteType());
        _value = value;
    }

    //-------------------------------------------
    // Value implementation
    //-------------------------------------------

    public char as_char()
        { return (char)_value; }

    public byte as_byte()
        { return _value; }

    public short as_short()
        { return (short)_value; }

    public int as_int()
        { return (int)_value; }

    public long as_long()
        { return (long)_value; }

    public float as_float()
        { return (float)_value; }

    public double as_double()
        { return (double)_value; }

    public String format(int style)
        throws IncompatTypeException
    {
        // The width of 1 tells the integral formatter how many bytes the value occupies.
        return format_integral(style, _value, _num_bytes);
    }

    //-------------------------------------------
    // private data
    //-------------------------------------------

    private static final int _num_bytes = 1;

    private byte _value;

}
