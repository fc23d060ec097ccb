/*
 * Pairs an evaluation result with an integer internal representation id. Both are fixed at
 * construction and only read afterwards.
 */
package renravex;

class EvalResultMap
{

    //-------------------------------------------
    // package interface
    //-------------------------------------------

    public EvalResultMap(EvalResultInfo eval_result,
                         int               internal_rep_id) {
        _eval_result = eval_result;
        _internal_rep_id = internal_rep_id;
    }

    //-------------------------------------------
    // public interface
    //-------------------------------------------

    public EvalResultInfo eval_result()
        { return _eval_result; }

    public int            internal_rep_id()
        { return _internal_rep_id; }

    //-------------------------------------------
    // private data
    //-------------------------------------------

    private EvalResultInfo _eval_result;
    /**
     * The id is stored exactly as given, and this class enforces no range or uniqueness on it.
     */
    private int            _internal_rep_id;

}
