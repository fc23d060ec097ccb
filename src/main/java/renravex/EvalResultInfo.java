/*
 * Bundles the outcome of one evaluation: the result type, the value, and the display name built by
 * the expression nodes.
 */
package renravex;

class EvalResultInfo
{

    //-------------------------------------------
    // public interface
    //-------------------------------------------

    public EvalResultInfo(DataType data_type,
                          Value eval_result,
                          String result_name) {
        _data_type = data_type;
        _value = eval_result;
        _name = result_name;
    }

    public DataType data_type() {
        return _data_type;
    }

    public Value value() {
        return _value;
    }

    public String name() {
        return _name;
    }

    /**
     * Drops only the value while type and name stay, so value() returns null after a reset.
     */
    public void reset() {
        _value = null;
    }

    //-------------------------------------------
    // private data
    //-------------------------------------------

    private DataType _data_type;
    private Value _value;
    private String _name;

}
