/*
 * Pairs a TreeNodeInfo with an integer internal representation ID. Nothing here changes either of
 * them after construction.
 */
package renravex;

class TreeNodeMap {

	public TreeNodeMap(TreeNodeInfo tree_node, int internal_rep_id) {
		_tree_node = tree_node;
		_internal_rep_id = internal_rep_id;
	}
	
	public TreeNodeInfo tree_node() { return _tree_node; }
	
	public int internal_rep_id() { return _internal_rep_id; }

	private TreeNodeInfo _tree_node;
	private int _internal_rep_id;
}
