package renravex;

// Result of an expression tree node evaluation
//
class ExpressionResult {

    // Instance attributes
    private DataType _data_type = null;   // Result's data type (if any)
    private String _name = null;          // Result name (if any)
    private Value _value = null;          // Result value (if any)


    // Constructor
    //
    public ExpressionResult() {
    }


    // Mutator methods
    //
    public void set_data_type(DataType data_type) {
        _data_type = data_type;
    } 

    public void set_name(String name) {
        _name = name;
    }

    public void set_value(Value value) {
        _value = value;
    } 


    // Accessor methods
    //
    public DataType data_type()  {
        return _data_type;
    }

    public Value value() {
        return _value;
    } 

    public String name() {
        return _name;
    }
}
