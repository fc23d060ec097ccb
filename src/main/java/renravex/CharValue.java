/*
 * Holds a char and converts it to the numeric types. It formats either as a quoted Java character
 * literal or through the integral formatter at a two byte width.
 */
package renravex;

class CharValue
    extends Value
{

    //-------------------------------------------
    // package interface
    //-------------------------------------------

    public CharValue(char value) {
        super(new CharType());
        _value = value;
    }

    //-------------------------------------------
    // Value implementation
    //-------------------------------------------

    public char as_char()
        { return _value; }

    /**
     * Narrowing keeps the low eight bits, so char 0x0141 becomes byte 0x41.
     */
    public byte as_byte()
        { return (byte)_value; }

    /**
     * Narrowing to short can make a high char negative: 0xFFFF becomes -1.
     */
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
        String str;
        switch (style) {
            // The default and character styles give a quoted, escaped literal, so a tab shows as
            // backslash-t inside single quotes.
            case REP_DEFAULT:
            case REP_CHARACTER:
                str = "'" + format_character(_value) + "'";
                break;

            // Every other style is handed to format_integral with the char's numeric value and a
            // width of two bytes.
            default:
                str = format_integral(style, _value, _num_bytes);
                break;
        }
        return str;
    }

    //-------------------------------------------
    // package interface
    //-------------------------------------------

    public static String format_character(char c) {
        String format;
        String padding = "0000";
        switch (c) {
            case '\b':
                format = "\\b";
                break;

            case '\f':
                format = "\\f";
                break;

            case '\n':
                format = "\\n";
                break;

            case '\r':
                format = "\\r";
                break;

            case '\t':
                format = "\\t";
                break;

            case '\\':
                format = "\\\\";
                break;

            case '\'':
                format = "\\'";
                break;

            case '"':
                format = "\\\"";
                break;

            default:
                // Space 0x20 is printed as it is, while DEL 0x7f and every non-ASCII char fall
                // through to the hex escape.
                if (c >= 0x20 && c < 0x7f) {
                    format = String.valueOf(c);
                } else {
                    // toHexString gives no leading zeros, so 0x7f yields "7f", and zero_pad is
                    // asked for a width of four digits.
                    format = "\\u" +
                             zero_pad(Integer.toHexString((int)c), 4);
                }
                break;
        }
        return format;
    }

    //-------------------------------------------
    // private data
    //-------------------------------------------

    private static final int _num_bytes = 2;

    private char _value;

}
