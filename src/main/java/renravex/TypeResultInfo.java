package renravex;

/**
 * Holds a data type that can be replaced. reset does nothing, so the type survives a reset.
 */
class TypeResultInfo {

	public TypeResultInfo(DataType dt) {
		_data_type = dt;
	}

	public DataType data_type() {
		return _data_type;
	}

	public void set_data_type(DataType dt) {
		_data_type = dt;
	}

	public void reset() {
		// NOP
	}

	private DataType _data_type;

}
