/*
 * Node of a tree of values, each computed from its parent's value and cached until reset.
 * reset_values walks up through parent() to the root, which takes the initializing value, and each
 * node derives its own value with get_node_value on the way back down.
 */
package renravex;

class TreeNodeInfo {

	public TreeNodeInfo(DataType dt) {
		_data_type = dt;
		_value = null;
	}

	public DataType data_type() {
		return _data_type;
	}

	public Value value() {
		return _value;
	}

	public boolean is_root_node() {
		return (parent() == null);
	}

	public boolean is_base_class() {
		return false;
	}

	/**
	 * Only this node's cache is cleared, and cached parent values are kept.
	 */
	public void reset() {
		_value = null;
	}

	protected TreeNodeInfo parent() {
		// In this class no node has a parent, so is_root_node is true and reset_values returns
		// initializing_value.
		return null;
	}

	public Value reset_values(Value initializing_value) {
		// A cached value is returned unchanged. A null result from get_node_value leaves the cache
		// empty, so it is computed again on the next call.
		if (_value == null) { 
			TreeNodeInfo parent_node = parent();
			if (parent_node != null) {
				Value parent_value = parent_node.reset_values(initializing_value);
				_value = get_node_value(parent_value);
			}
			else {
				_value = initializing_value;
			}
		}
		return _value;
	}

	protected Value get_node_value(Value parent_value) {
		return null;
	}

	private DataType _data_type;
	private Value _value;
	
}
