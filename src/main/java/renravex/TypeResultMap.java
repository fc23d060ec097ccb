/*
 * Pairs a TypeResultInfo, passed in as tree_node, with an integer internal representation ID, and
 * has no setters.
 */
package renravex;

class TypeResultMap {

	public TypeResultMap(TypeResultInfo tree_node, int internal_rep_id) {
		_type_result = tree_node;
		_internal_rep_id = internal_rep_id;
	}
	
	public TypeResultInfo type_result() { return _type_result; }
	
	public int internal_rep_id() { return _internal_rep_id; }

	private TypeResultInfo _type_result;
	private int _internal_rep_id;
}
