/*
 * Integral type descriptor for char, answering true to is_character and naming itself "char".
 */
package renravex;

class CharType
    extends IntegralType
{

    //-------------------------------------------
    // DataType implementation
    //-------------------------------------------

    public boolean is_character()
        { return true; }

    public String name()
        { return "char"; }

}
