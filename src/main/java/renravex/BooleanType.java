/*
 * Primitive type descriptor for boolean, answering true to is_boolean and naming itself "boolean".
 */
package renravex;

class BooleanType
    extends PrimitiveType
{

    //-------------------------------------------
    // DataType implementation
    //-------------------------------------------

    public boolean is_boolean()
        { return true; }

    public String name()
        { return "boolean"; }

}
