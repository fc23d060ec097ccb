/*
 * Base for the type descriptors. Every predicate defaults to false, and subclasses answer true for
 * what they are. The static helpers apply Java's numeric promotion rules when an operator combines
 * operand types.
 */
package renravex;

abstract class DataType
{

    //-------------------------------------------
    // DataType interface
    //-------------------------------------------

    public boolean is_primitive()
        { return false; }

    public boolean is_boolean()
        { return false; }

    public boolean is_numeric()
        { return false; }

    public boolean is_integral()
        { return false; }

    public boolean is_character()
        { return false; }

    public boolean is_byte()
        { return false; }

    public boolean is_short()
        { return false; }

    public boolean is_int()
        { return false; }

    public boolean is_long()
        { return false; }

    public boolean is_floating_point()
        { return false; }

    public boolean is_float()
        { return false; }

    public boolean is_double()
        { return false; }

    public boolean is_reference()
        { return false; }

    public boolean is_null()
        { return false; }

    public boolean is_object()
        { return false; }

    public boolean is_array()
        { return false; }

    public boolean is_string()
        { return false; }

    public abstract String name();

    /**
     * These casts throw by default, and ArrayType overrides as_array to return itself.
     */
    public ObjectType as_object()
          throws IncompatTypeException
        { throw new IncompatTypeException(); }

    public ArrayType as_array()
          throws IncompatTypeException
        { throw new IncompatTypeException(); }

    // Unary Numeric Promotion
    public static DataType
                unary_numeric_promotion(DataType type)
        throws IncompatTypeException
    {
        // Any type whose is_numeric is false is rejected with IncompatTypeException before
        // promotion.
        if (!type.is_numeric())
            throw new IncompatTypeException();
        DataType new_type;
        // byte, short and char widen to a new IntType, while int, long, float and double come back
        // as the same instance that was passed in.
        if (type.is_byte() ||
            type.is_short() ||
            type.is_character()) {
            new_type = new IntType();
        } else {
            new_type = type;
        }
        return new_type;
    }

    // Binary Numeric Promotion
    public static DataType
                binary_numeric_promotion(DataType type1,
                                         DataType type2)
        throws IncompatTypeException
    {
        // Both operands must be numeric, otherwise IncompatTypeException is thrown.
        if (!(type1.is_numeric() && type2.is_numeric()))
            throw new IncompatTypeException();
        DataType new_type;
        // The checks run from widest to narrowest: byte + long gives long, char + float gives
        // float, and short + byte falls through to int.
        if (type1.is_double() ||
            type2.is_double()) {
            new_type = new DoubleType();
        } else if (type1.is_float() ||
                   type2.is_float()) {
            new_type = new FloatType();
        } else if (type1.is_long() ||
                   type2.is_long()) {
            new_type = new LongType();
        } else {
            new_type = new IntType();
        }
        return new_type;
    }

}
