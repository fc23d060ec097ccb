/*
 * Holds a double and converts it with Java casts. It formats either as a decimal literal with a D
 * suffix or as its raw bit pattern in hex.
 */
package renravex;

class DoubleValue
    extends Value
{

    //-------------------------------------------
    // package interface
    //-------------------------------------------

    public DoubleValue(double value) {
        super(new DoubleType());
        _value = value;
    }

    //-------------------------------------------
    // Value implementation
    //-------------------------------------------

    public char as_char()
        { return (char)(int)_value; }

    /**
     * Narrow casts go through int first, so NaN becomes 0 and 70000.7 becomes int 70000.
     */
    public byte as_byte()
        { return (byte)(int)_value; }

    /**
     * For example, 70000.7 becomes int 70000 and then short 4464, because 70000 - 65536 is 4464.
     */
    public short as_short()
        { return (short)(int)_value; }

    public int as_int()
        { return (int)_value; }

    public long as_long()
        { return (long)_value; }

    public float as_float()
        { return (float)_value; }

    public double as_double()
        { return _value; }

    public String format(int style)
        throws IncompatTypeException
    {
        String str;
        switch (style) {
            case REP_DEFAULT:
            case REP_FLOAT:
                // Double.toString output gets a D suffix, so 1.5 shows as "1.5D".
                str = Double.toString(_value) + "D";
                break;

            case REP_HEXADECIMAL:
                // Hex shows the IEEE 754 bits, formatted at eight bytes; 1.0 has the bit pattern
                // 0x3FF0000000000000.
                str = format_integral(style,
                                      Double.doubleToLongBits(_value),
                                      _num_bytes);
                break;

            default:
                throw new IncompatTypeException();
        }
        return str;
    }

    //-------------------------------------------
    // private data
    //-------------------------------------------

    private static final int _num_bytes = 8;

    private double _value;

}
