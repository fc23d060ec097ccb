/*
 * Tree entry showing an object viewed as one of its base classes. The entry's type is the base
 * class, while its value is the parent's own object.
 */
package renravex;

class BaseClassTreeNodeInfo
    extends TreeNodeInfo
{

    //-------------------------------------------
    // package interface
    //-------------------------------------------

    public BaseClassTreeNodeInfo(TreeNodeInfo parent,
                                 ObjectType base_class) {
        super(base_class);
        _parent = parent;
        _base_class = base_class;
    }

    //-------------------------------------------
    // TreeNodeInfo implementation
    //-------------------------------------------

    protected TreeNodeInfo parent() {
        return _parent;
    }

    public boolean is_base_class() {
        return true;
    }

    /**
     * The value passes through unchanged: a base class view reads the same object, and only the
     * reported type differs.
     */
    protected Value get_node_value(Value parent_value) {
        return parent_value;
    }

    //-------------------------------------------
    // private data
    //-------------------------------------------

    private TreeNodeInfo _parent;
    private ObjectType _base_class;

}
