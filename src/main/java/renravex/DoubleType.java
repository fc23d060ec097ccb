/*
 * Floating point type descriptor for double, answering true to is_double and naming itself
 * "double".
 */
package renravex;

class DoubleType
    extends FloatingPointType
{

    //-------------------------------------------
    // DataType implementation
    //-------------------------------------------

    public boolean is_double()
        { return true; }

    public String name()
        { return "double"; }

}
