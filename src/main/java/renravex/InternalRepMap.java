/*
 * Records, for one parsed Expression, the handles of its type results, evaluation results and tree
 * nodes, so each group can be listed or removed by handle.
 */
package renravex;

import java.util.Enumeration;
import java.util.Hashtable;

class InternalRepMap {

  private Expression _internal_rep;

  /**
   * Each Hashtable is used as a set: handles are the keys and 0 is a placeholder value. Adding a
   * handle twice keeps one entry, and removing an absent handle changes nothing.
   */
  private Hashtable _type_result_ids;

  private Hashtable _eval_result_ids;

  private Hashtable _tree_node_ids;


  public InternalRepMap(Expression internal_rep) {
    _internal_rep = internal_rep;
    _type_result_ids = new Hashtable();
    _eval_result_ids = new Hashtable();
    _tree_node_ids = new Hashtable();
  }


  public Expression internal_rep() {
    return _internal_rep;
  }

  /**
   * Each enumeration walks live keys in no fixed order.
   */
  public Enumeration type_results() {
    return _type_result_ids.keys();
  }

  public Enumeration eval_results() {
    return _eval_result_ids.keys();
  }

  public Enumeration tree_nodes() {
    return _tree_node_ids.keys();
  }

  public void add_type_result(int handle) {
    _type_result_ids.put(new Integer(handle), new Integer(0));
  }

  public void add_eval_result(int handle) {
    _eval_result_ids.put(new Integer(handle), new Integer(0));
  }

  public void add_tree_node(int handle) {
    _tree_node_ids.put(new Integer(handle), new Integer(0));
  }

  public void remove_type_result(int handle) {
    _type_result_ids.remove(new Integer(handle));
  }

  public void remove_eval_result(int handle) {
    _eval_result_ids.remove(new Integer(handle));
  }

  public void remove_tree_node(int handle) {
    _tree_node_ids.remove(new Integer(handle));
  }
}
