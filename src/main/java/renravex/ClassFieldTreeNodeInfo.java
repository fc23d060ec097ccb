/*
 * Tree entry for one field of an object. Its type is the field's declared type, and its value is
 * read from the parent's value through that field.
 */
package renravex;

class ClassFieldTreeNodeInfo
    extends TreeNodeInfo
{

    //-------------------------------------------
    // public interface
    //-------------------------------------------

    public ClassFieldTreeNodeInfo(TreeNodeInfo parent,
                                  FieldType field) {
        super(field.data_type());
        _parent = parent;
        _field = field;
    }

    //-------------------------------------------
    // TreeNodeInfo implementation
    //-------------------------------------------

    protected TreeNodeInfo parent() {
        return _parent;
    }

    /**
     * Any exception from get_field becomes a null value, so a failed read shows up as a missing
     * value rather than an error.
     */
    protected Value get_node_value(Value parent_value) {
        Value value;
        try {
            value = parent_value.get_field(_field);
        } catch (Exception e) {
            value = null;
        }
        return value;
    }

    //-------------------------------------------
    // private data
    //-------------------------------------------

    private TreeNodeInfo _parent;
    private FieldType _field;

}
