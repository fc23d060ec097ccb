/*
 * Value for an array reference that holds no array. It reports itself as null, gives object id 0,
 * formats as "null" and refuses element access.
 */
package renravex;

class ArrayValue
    extends Value
{

    //-------------------------------------------
    // package interface
    //-------------------------------------------

    public ArrayValue(DataType data_type) {
        super(data_type);
    }

    //-------------------------------------------
    // Value implementation
    //-------------------------------------------

    public boolean is_null() { return true; }

    public int as_object_id()
        throws IncompatTypeException
        { return 0; }

    /**
     * Every index throws NotAllocatedException because there are no elements to read.
     */
    public Value get_element(int index)
        throws IncompatTypeException,
               NotAllocatedException,
               NotSupportedException
        { throw new NotAllocatedException(); }

    public String format(int style)
        throws IncompatTypeException
        { return "null"; }

}
