/*
 * Wraps a Java boolean as a Value whose type is a new BooleanType created for each instance.
 */
package renravex;

class BooleanValue
    extends Value
{

    //-------------------------------------------
    // package interface
    //-------------------------------------------

    public BooleanValue(boolean value) {
        super(new BooleanType());
        _boolean_value = value;
    }

    //-------------------------------------------
    // Value implementation
    //-------------------------------------------

    public boolean as_boolean() {
        return _boolean_value;
    }

    public String format(int style)
        throws IncompatTypeException
    {
        String str;
        // Only the default and boolean styles apply, and they produce "true" or "false". Any other
        // style, hexadecimal for example, throws IncompatTypeException.
        switch (style) {
            case REP_DEFAULT:
            case REP_BOOLEAN:
                str = String.valueOf(_boolean_value);
                break;

            default:
                throw new IncompatTypeException();
        }
        return str;
    }

    //-------------------------------------------
    // private data
    //-------------------------------------------

    private boolean _boolean_value;

}
