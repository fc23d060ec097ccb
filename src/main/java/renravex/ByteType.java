/*
 * Integral type descriptor for byte, answering true to is_byte and naming itself "byte".
 */
package renravex;

class ByteType
    extends IntegralType
{

    //-------------------------------------------
    // DataType implementation
    //-------------------------------------------

    public boolean is_byte()
        { return true; }

    public String name()
        { return "byte"; }

}
