/*
 * Describes an array reference type by its element type. The display name is derived once from the
 * element's name, and an element count is kept separately and can be changed later.
 */
package renravex;

class ArrayType
    extends ReferenceType
{

    //-------------------------------------------
    // package interface
    //-------------------------------------------

    public ArrayType(DataType element_type) {
        _element_type = element_type;
        // Built once here, so an int element gives "int[]" and an int[] element gives "int[][]".
        _type_name = element_type.name() + "[]";
        // The count starts at zero and changes only through set_num_elements.
        _num_elements = 0;
    }

    //-------------------------------------------
    // DataType implementation
    //-------------------------------------------

    public ArrayType as_array()
        throws IncompatTypeException
        { return this; }

    public boolean is_array()
        { return true; }

    public String name() {
        return _type_name;
    }

    //-------------------------------------------
    // ArrayType implementation
    //-------------------------------------------

    public DataType element_type() {
        return _element_type;
    }

    public int num_elements() {
        return _num_elements;
    }

    public void set_num_elements(int num_elements) {
        _num_elements = num_elements;
    }

    //-------------------------------------------
    // private data
    //-------------------------------------------

    private DataType _element_type;
    private String _type_name;
    private int _num_elements;

}
