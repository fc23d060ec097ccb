/*
 * Tree entry for one element of an array. It keeps its parent entry and element index, and takes
 * its value from the parent's array value.
 */
package renravex;

class ArrayElementTreeNodeInfo
    extends TreeNodeInfo
{

    //-------------------------------------------
    // package interface
    //-------------------------------------------

    public ArrayElementTreeNodeInfo(TreeNodeInfo parent,
                                    DataType data_type,
                                    int index) {
        super(data_type);
        _parent = parent;
        _index = index;
    }

    //-------------------------------------------
    // TreeNodeInfo implementation
    //-------------------------------------------

    protected TreeNodeInfo parent() {
        return _parent;
    }

    /**
     * Any failure gives null instead of an exception, whether a bad index or an ArrayValue whose
     * get_element throws NotAllocatedException. Callers must therefore handle a null value.
     */
    protected Value get_node_value(Value parent_value) {
        Value value;
        try {
            value = parent_value.get_element(_index);
        } catch (Exception e) {
            value = null;
        }
        return value;
    }

    //-------------------------------------------
    // private data
    //-------------------------------------------

    private TreeNodeInfo _parent;
    private int _index;

}
