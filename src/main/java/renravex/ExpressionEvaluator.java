/*
 * Answers a line-based request/reply protocol for evaluating expressions in a debugged Java
 * program. handle_request strips the packet prefix and collects the client's request records in
 * _request_buffer, which may arrive in several pieces. It then drains that buffer through
 * private_handle_request, which reads a function code and calls one handler. The handlers create
 * parsed expressions, type results, tree nodes and evaluation results, store each in its own
 * id-keyed Hashtable, and return the new ids so later requests can name them. Type results, tree
 * nodes and evaluation results are linked back to the expression they came from. When request
 * generation is on, handlers queue follow-up internal requests on the same buffer, and every reply
 * is gathered in _reply_buffer and returned in chunks of at most 1000 characters.
 */
package renravex;

import com.sun.jdi.VirtualMachine;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import dalretec.master_module_list;
import dalretec.master_thread_list;

/**
 * One instance keeps all protocol state: the four object tables, their id counters, the per-type
 * default representations and the two buffers. Requests are handled by plain method calls with no
 * locking, so calls must not overlap.
 */
public class ExpressionEvaluator {
	/**
	 * Function codes. Each internal request record starts with one of these as its first int, and
	 * private_handle_request switches on it.
	 */
	private static final int FCN_DBG_INITIALIZE = 0;
	private static final int FCN_DBG_BUILD_INT_REP = 1;
	private static final int FCN_DBG_RESET_INT_REP = 2;
	private static final int FCN_DBG_FREE_INT_REP = 3;
	private static final int FCN_DBG_VALIDATE_EXPR = 4;
	private static final int FCN_DBG_FREE_TYPE_RESULT = 5;
	private static final int FCN_DBG_TEST_EXPR = 6;
	private static final int FCN_DBG_BUILD_ROOT_NODE = 7;
	private static final int FCN_DBG_FREE_TREE_NODE = 8;
	private static final int FCN_DBG_QUERY_RESULT_TYPE = 9;
	private static final int FCN_DBG_QUERY_STRUCT_INFO = 10;
	private static final int FCN_DBG_QUERY_ARRAY_INFO = 11;
	private static final int FCN_DBG_QUERY_CLASS_INFO = 12;
	private static final int FCN_DBG_QUERY_STRUCT_ELEM = 13;
	private static final int FCN_DBG_QUERY_ARRAY_ELEM = 14;
	private static final int FCN_DBG_QUERY_CLASS_DATAMEM = 15;
	private static final int FCN_DBG_QUERY_CLASS_BASECLASS = 16;
	private static final int FCN_DBG_EVALUATE_EXPR = 17;
	private static final int FCN_DBG_FREE_EVAL_RESULT = 18;
	private static final int FCN_DBG_FORMAT_TREE_VALUE = 19;
	private static final int FCN_DBG_UPDATE_TREE_VALUE = 20;
	private static final int FCN_DBG_STRUCT_ELEM_NAME = 21;
	private static final int FCN_DBG_CLASS_DATAMEM_NAME = 22;
	private static final int FCN_DBG_CLASS_BASECLASS_NAME = 23;
	private static final int FCN_DBG_ARRAY_ELEM_NAME = 24;
	private static final int FCN_DBG_DEREF_POINTER_NAME = 25;
	private static final int FCN_DBG_BUILD_TYPE_NAME = 26;
	private static final int FCN_DBG_QUERY_TYPES = 27;
	private static final int FCN_DBG_QUERY_TYPE_REPS = 28;
	private static final int FCN_DBG_SET_DEFAULT_REP = 29;
	private static final int FCN_DBG_CHECK_TEST_EXPRESSION = 30;

	/**
	 * Representation ids. The rep lists below are built from them, _type_defaults stores one per
	 * debug type, and get_value_representation maps some of them to Value codes.
	 */
	private static final int DBG_REP_UNKNOWN = 0;
	private static final int DBG_REP_HEXADECIMAL = 1;
	private static final int DBG_REP_DECIMAL = 2;
	private static final int DBG_REP_OCTAL = 3;
	private static final int DBG_REP_BINARY = 4;
	private static final int DBG_REP_CHARACTER = 5;
	private static final int DBG_REP_STRING = 6;
	private static final int DBG_REP_ENUMERATED = 7;
	private static final int DBG_REP_FLOAT = 8;
	private static final int DBG_REP_HEXADECIMAL_PTR = 9;
	private static final int DBG_REP_DECIMAL_PTR = 10;
	private static final int DBG_REP_ARRAY = 11;
	private static final int DBG_REP_NOFILTERING = 12;
	private static final int DBG_REP_NOBASECLASS = 13;
	private static final int DBG_REP_NOCLASS = 14;
	private static final int DBG_REP_NOCLASSNOBASECLASS = 15;
	private static final int DBG_REP_BOOLEAN = 16;
	private static final int DBG_REP_REFERENCE = 17;
	private static final int DBG_REP_CLASS = 18;
	private static final int DBG_REP_INSTANTIATED_TYPE_NAME = 19;
	private static final int DBG_NUM_REPS = 20;

	/**
	 * Result shapes. Each *_result_list entry says what the client gets when the rep at the same
	 * index in the paired *_rep_list is chosen.
	 */
	private static final int DBG_RESULT_SCALAR = 0;
	private static final int DBG_RESULT_POINTER = 1;
	private static final int DBG_RESULT_STRUCTURE = 2;
	private static final int DBG_RESULT_ARRAY = 3;
	private static final int DBG_RESULT_CLASS = 4;
	private static final int DBG_NUM_RESULTS = 5;

	/**
	 * Debug type ids. They index _type_defaults, which has DBG_NUM_TYPES slots, and select a rep
	 * list in get_representation_list.
	 */
	private static final int DBG_TYPE_UNKNOWN = 0;
	private static final int DBG_TYPE_CHAR = 1;
	private static final int DBG_TYPE_FLOAT = 2;
	private static final int DBG_TYPE_INT = 3;
	private static final int DBG_TYPE_PTR = 4;
	private static final int DBG_TYPE_PTR_CHAR = 5;
	private static final int DBG_TYPE_ARRAY = 6;
	private static final int DBG_TYPE_ARRAY_CHAR = 7;
	private static final int DBG_TYPE_INDICATOR = 8;
	private static final int DBG_TYPE_PACKED = 9;
	private static final int DBG_TYPE_ZONED = 10;
	private static final int DBG_TYPE_BINARY = 11;
	private static final int DBG_TYPE_TIME = 12;
	private static final int DBG_TYPE_DATE = 13;
	private static final int DBG_TYPE_TIMESTAMP = 14;
	private static final int DBG_TYPE_CLASS = 15;
	private static final int DBG_TYPE_NUMERIC = 16;
	private static final int DBG_TYPE_BOOLEAN = 17;
	private static final int DBG_TYPE_STRING = 18;
	private static final int DBG_NUM_TYPES = 19;

	/**
	 * Status codes, written as the first int of each handler reply. They do not run in declaration
	 * order (the evaluate group jumps to 58 and 59, for example), so compare by value, never by
	 * position.
	 */
	private static final int DBG_BUILD_EXPR_VALID = 0;
	private static final int DBG_BUILD_EXPR_INVALID = 1;
	private static final int DBG_VALIDATE_VALID = 2;
	private static final int DBG_VALIDATE_INVALID = 3;
	private static final int DBG_VALIDATE_NOT_SUPPORTED = 4;
	private static final int DBG_VALIDATE_INCOMPAT_TYPES = 5;
	private static final int DBG_VALIDATE_INVALID_SYMBOL = 6;
	private static final int DBG_VALIDATE_FAILED = 7;
	private static final int DBG_TEST_TRUE = 8;
	private static final int DBG_TEST_FALSE = 9;
	private static final int DBG_TEST_NOT_SUPPORTED = 10;
	private static final int DBG_TEST_FAILED = 11;
	private static final int DBG_TEST_DIVIDE_BY_ZERO = 12;
	private static final int DBG_TEST_NOT_ALLOCATED = 13;
	private static final int DBG_BUILD_ROOT_OKAY = 14;
	private static final int DBG_BUILD_ROOT_FAILED = 15;
	private static final int DBG_RESULT_TYPE_OKAY = 16;
	private static final int DBG_RESULT_TYPE_UNKNOWN = 17;
	private static final int DBG_STRUCT_INFO_OKAY = 18;
	private static final int DBG_STRUCT_INFO_FAILED = 19;
	private static final int DBG_ARRAY_INFO_OKAY = 20;
	private static final int DBG_ARRAY_INFO_FAILED = 21;
	private static final int DBG_CLASS_INFO_OKAY = 22;
	private static final int DBG_CLASS_INFO_FAILED = 23;
	private static final int DBG_STRUCT_ELEM_INFO_OKAY = 24;
	private static final int DBG_STRUCT_ELEM_INFO_FAILED = 25;
	private static final int DBG_ARRAY_ELEM_INFO_OKAY = 26;
	private static final int DBG_ARRAY_ELEM_INFO_FAILED = 27;
	private static final int DBG_CLASS_DATA_MEM_INFO_OKAY = 28;
	private static final int DBG_CLASS_DATA_MEM_INFO_FAILED = 29;
	private static final int DBG_CLASS_BASE_CLASS_INFO_OKAY = 30;
	private static final int DBG_CLASS_BASE_CLASS_INFO_FAILED = 31;
	private static final int DBG_EVALUATE_EVALUATED = 32;
	private static final int DBG_EVALUATE_FAILED = 33;
	private static final int DBG_EVALUATE_NOT_SUPPORTED = 34;
	private static final int DBG_EVALUATE_DIVIDE_BY_ZERO = 35;
	private static final int DBG_EVALUATE_NOT_ALLOCATED = 36;
	private static final int DBG_EVALUATE_REGISTER_EMPTY = 37;
	private static final int DBG_EVALUATE_SOM_OBJECT_NOT_INSTANTIATED = 58;
	private static final int DBG_EVALUATE_REBUILD_EXPRESSION = 59;
	private static final int DBG_TREE_VALUE_OKAY = 38;
	private static final int DBG_TREE_VALUE_NOT_ALLOCATED = 39;
	private static final int DBG_TREE_VALUE_NOT_SUPPORTED = 40;
	private static final int DBG_TREE_VALUE_FAILED = 41;
	private static final int DBG_TREE_VALUE_NULL = 42;
	private static final int DBG_TREE_VALUE_REGISTER_EMPTY = 43;
	private static final int DBG_TREE_VALUE_INVALID_STRING = 44;
	private static final int DBG_TREE_VALUE_DIVIDE_BY_ZERO = 45;
	private static final int DBG_TREE_VALUE_INVALID_DATA = 60;
	private static final int DBG_UPDATE_OKAY = 46;
	private static final int DBG_UPDATE_BAD_VALUE = 47;
	private static final int DBG_UPDATE_FAILED = 48;
	private static final int DBG_UPDATE_NOT_SUPPORTED = 49;
	private static final int DBG_UPDATE_NOT_UPDATABLE = 66;
	private static final int DBG_QUERY_TYPES_OKAY = 50;
	private static final int DBG_QUERY_TYPES_FAILED = 51;
	private static final int DBG_QUERY_TYPE_REPS_OKAY = 52;
	private static final int DBG_QUERY_TYPE_REPS_FAILED = 53;
	private static final int DBG_SET_DEFAULT_REP_OKAY = 54;
	private static final int DBG_SET_DEFAULT_REP_FAILED = 55;
	private static final int DBG_CALC_STACK_ADDRESS_OKAY = 56;
	private static final int DBG_CALC_STACK_ADDRESS_FAILED = 57;
	private static final int DBG_RESULT_ADDRESS_OKAY = 61;
	private static final int DBG_RESULT_ADDRESS_NOT_SUPPORTED = 62;
	private static final int DBG_RESULT_ADDRESS_FAILED = 63;
	private static final int DBG_RESULT_ADDRESS_DIVIDE_BY_ZERO = 64;
	private static final int DBG_RESULT_ADDRESS_NOT_ALLOCATED = 65;
	private static final int DBG_TEST_EXPR_VALID = 66;
	private static final int DBG_TEST_EXPR_INVALID = 67;
	private static final int DBG_TEST_EXPR_NOT_SUPPORTED = 68;
	private static final int DBG_NUM_RETURN_CODES = 69;

	/**
	 * Record tags in the request and reply buffers. RT_REQUEST marks client requests and the echo
	 * of a generated request. RT_REPLY marks a handler's answer, and RT_CLEANUP_REQUEST marks a
	 * free request that the client can send back for an object made by an internal request.
	 */
	private static final int RT_REQUEST = 1;
	private static final int RT_REPLY = 2;
	private static final int RT_CLEANUP_REQUEST = 3;
	private static final int RT_INTERNAL_REQUEST = 4;

	/**
	 * Each rep list is paired with the result list declared right after it. Both must have the
	 * same length and order, because query_result_type sends both and the client picks an index
	 * valid for both.
	 */
	private static final int[] char_rep_list = {	DBG_REP_CHARACTER,
		DBG_REP_DECIMAL,
		DBG_REP_HEXADECIMAL };

	private static final int[] char_result_list = {	DBG_RESULT_SCALAR, DBG_RESULT_SCALAR, DBG_RESULT_SCALAR };

	private static final int[] float_rep_list = { DBG_REP_FLOAT, DBG_REP_HEXADECIMAL };
	
	private static final int[] float_result_list = { DBG_RESULT_SCALAR, DBG_RESULT_SCALAR };

	private static final int[] int_rep_list = { DBG_REP_DECIMAL, DBG_REP_HEXADECIMAL };

	private static final int[] int_result_list = { DBG_RESULT_SCALAR, DBG_RESULT_SCALAR };

	/**
	 * Arrays can be shown expanded, as a reference value or as the name of their runtime type.
	 * query_result_type moves the default to the reference entry for an empty root array.
	 */
	private static final int[] array_rep_list = {	DBG_REP_ARRAY,
		DBG_REP_REFERENCE,
		DBG_REP_INSTANTIATED_TYPE_NAME };

	private static final int[] array_result_list = {	DBG_RESULT_ARRAY,
		DBG_RESULT_SCALAR,
		DBG_RESULT_SCALAR };

	private static final int[] object_rep_list = {	DBG_REP_CLASS,
		DBG_REP_REFERENCE,
		DBG_REP_INSTANTIATED_TYPE_NAME };

	private static final int[] object_result_list = {	DBG_RESULT_CLASS,
		DBG_RESULT_SCALAR,
		DBG_RESULT_SCALAR };

	private static final int[] base_class_rep_list = {	DBG_REP_CLASS };

	private static final int[] base_class_result_list = { DBG_RESULT_CLASS };

	private static final int[] string_literal_rep_list = { DBG_REP_STRING };

	private static final int[] string_literal_result_list = { DBG_RESULT_SCALAR };

	/**
	 * A string object is shown as text by default but can also be expanded as a class. The
	 * matching result shapes are scalar, class, scalar and scalar.
	 */
	private static final int[] string_rep_list = {	DBG_REP_STRING,
		DBG_REP_CLASS,
		DBG_REP_REFERENCE,
		DBG_REP_INSTANTIATED_TYPE_NAME };

	private static final int[] string_result_list = {	DBG_RESULT_SCALAR,
		DBG_RESULT_CLASS,
		DBG_RESULT_SCALAR,
		DBG_RESULT_SCALAR };

	private static final int[] reference_rep_list = {	DBG_REP_REFERENCE,
		DBG_REP_INSTANTIATED_TYPE_NAME };

	private static final int[] reference_result_list = {	DBG_RESULT_POINTER,
		DBG_RESULT_SCALAR };

	private static final int[] string_reference_rep_list = {	DBG_REP_STRING,
		DBG_REP_REFERENCE,
		DBG_REP_INSTANTIATED_TYPE_NAME };

	private static final int[] string_reference_result_list = {	DBG_RESULT_SCALAR,
		DBG_RESULT_POINTER,
		DBG_RESULT_SCALAR };

	private static final int[] null_rep_list = {	DBG_REP_REFERENCE };

	private static final int[] null_result_list = {	DBG_RESULT_SCALAR };

	private static final int[] boolean_rep_list = {	DBG_REP_BOOLEAN };

	private static final int[] boolean_result_list = { DBG_RESULT_SCALAR };

	/**
	 * Bit flags in the FCN_DBG_INITIALIZE request. For example, flags 5 turn on request generation
	 * (bit 1) and dynamic types (bit 4) but not debug output.
	 */
	private static final int JF_GENERATE_REQUESTS = 1;
	private static final int JF_DEBUG = 2;
	private static final int JF_SHOW_DYNAMIC_TYPE = 4;

	/**
	 * Set in a packet's protocol flags when more pieces follow. A request piece with this bit is
	 * only buffered. A reply piece with this bit means the client should ask again for the rest.
	 */
	private static final int PF_EXTENDED = 1;

	/**
	 * Every packet, in and out, begins with this tag. handle_request skips exactly this many
	 * characters before reading.
	 */
	private static final String PACKET_PREFIX = "JEE";

	/**
	 * Upper limit on the element or field queries that one array-element or data-member request
	 * may generate.
	 */
	private static final int MAX_FIELDS_GENERATED = 25;

	/**
	 * Maps an Integer expression id to its InternalRepMap, which holds the parsed Expression and
	 * the ids of the type results, tree nodes and evaluation results made from it.
	 */
	private Hashtable _internal_rep_table;
	/**
	 * The id counters are pre-incremented before use, so the first id of each kind is 1. Ids are
	 * never reused after a free, and 0 never names a stored object.
	 */
	private int _internal_rep_id;
	/**
	 * Maps a type result id to a TypeResultMap holding the validation result and the id of its
	 * expression.
	 */
	private Hashtable _type_result_table;
	private int _type_result_id;
	/**
	 * Maps a tree node id to a TreeNodeMap holding the node and its expression id. Nodes for array
	 * elements, fields and base classes are stored here too.
	 */
	private Hashtable _tree_node_table;
	private int _tree_node_id;
	/**
	 * Maps an evaluation result id to an EvalResultMap holding the evaluated value and its
	 * expression id.
	 */
	private Hashtable _eval_result_table;
	private int _eval_result_id;
	/**
	 * The current default rep for each DBG_TYPE_* index. set_default_rep changes it, and
	 * query_result_type reads it to pick the default index.
	 */
	private int[] _type_defaults;
	/**
	 * Passed into each ExpressionContext that read_context builds. It is null when the no-argument
	 * constructor is used.
	 */
	private ExpressionServices _expression_services;

	/**
	 * Request records waiting to be dispatched, whether from client pieces or generated by
	 * handlers. Reply records wait here until handle_request sends them.
	 */
	private CommandString _request_buffer;
	private CommandString _reply_buffer;

	/**
	 * Tree node id to the rep id last used or chosen for it. The format request generators read it
	 * so that a re-evaluation redraws each node in the same form.
	 */
	private Hashtable _tree_node_rep_table;

	/**
	 * The tag of the record now being handled. Handlers check it to decide whether to queue a
	 * cleanup request (internal) or to cascade element and member queries (client request).
	 */
	private int _current_request_type;
	/**
	 * Set only by FCN_DBG_INITIALIZE. When true, handlers queue the follow-up requests a client
	 * would otherwise send itself.
	 */
	private boolean _generate_requests;
	private boolean _show_dynamic_type;
	private boolean _show_interfaces;

	/**
	 * Builds the ExpressionServices that every expression context will use from the debuggee
	 * connection, thread list and module list.
	 */
	public ExpressionEvaluator(VirtualMachine vm,
			master_thread_list thread_manager,
			master_module_list module_list)
	{
		initialize(new ExpressionServices(vm, thread_manager, module_list));
	}

	/**
	 * Runs with null services. main uses it to drive the protocol from the console.
	 */
	public ExpressionEvaluator()
	{
		initialize(null);
	}

	/**
	 * Puts all tables, counters and flags into their starting state. Both constructors call it.
	 */
	private void initialize(ExpressionServices expression_services)
	{
		_internal_rep_table = new Hashtable();
		_internal_rep_id = 0;
		_type_result_table = new Hashtable();
		_type_result_id = 0;
		_tree_node_table = new Hashtable();
		_tree_node_id = 0;
		_eval_result_table = new Hashtable();
		_eval_result_id = 0;
		_expression_services = expression_services;
		_request_buffer = new CommandString();
		_reply_buffer = new CommandString();
		_tree_node_rep_table = new Hashtable();
		_current_request_type = 0;
		_generate_requests = false;
		_show_dynamic_type = false;
		_show_interfaces = false;
		// Only the types assigned below get a default. The other slots keep Java's zero, which is
		// DBG_REP_UNKNOWN. A type whose default is in none of its reps ends up at index 0 in
		// query_result_type.
		_type_defaults = new int[DBG_NUM_TYPES];

		_type_defaults[DBG_TYPE_UNKNOWN] = DBG_REP_UNKNOWN;
		_type_defaults[DBG_TYPE_CHAR] = DBG_REP_CHARACTER;
		_type_defaults[DBG_TYPE_FLOAT] = DBG_REP_FLOAT;
		_type_defaults[DBG_TYPE_INT] = DBG_REP_DECIMAL;
		_type_defaults[DBG_TYPE_ARRAY] = DBG_REP_ARRAY;
		_type_defaults[DBG_TYPE_BOOLEAN] = DBG_REP_BOOLEAN;
		_type_defaults[DBG_TYPE_CLASS] = DBG_REP_CLASS;
		_type_defaults[DBG_TYPE_PTR] = DBG_REP_REFERENCE;
		_type_defaults[DBG_TYPE_STRING] = DBG_REP_STRING;
	}

	/**
	 * Only checks the prefix, which is the same test handle_request uses for rejection.
	 */
	public boolean is_expression_request(String request_string)
	{
		return request_string.startsWith(PACKET_PREFIX);
	}

	/**
	 * Takes one packet and returns one reply packet. The reply is an int of protocol flags
	 * followed by up to 1000 characters of buffered reply records, or nothing if no records are
	 * waiting.
	 */
	public String handle_request(String request_string)
	{
		boolean requests_pending = false;
		CommandString request = new CommandString(request_string);
		CommandString reply = new CommandString();

		Debug.println("JEE-REQ) " + request.string());

		try {
			// A packet without the prefix throws here. The catch below only logs it, so the caller
			// gets back the empty reply.
			if (request_string.startsWith(PACKET_PREFIX) == false) throw new Exception();

			request.read(PACKET_PREFIX.length());

			// A packet that is only the prefix carries no request piece. It works as a poll that
			// returns the next chunk of a long reply.
			if (request.chars_left() > 0) {
				int protocol_flags = request.read_int();

				// With PF_EXTENDED set, this piece is appended and dispatch waits for a later
				// piece without the flag.
				requests_pending = (protocol_flags & PF_EXTENDED) > 0;

				_request_buffer.write(request.read_string());
			}

			// The loop reads from _request_buffer while handlers may append generated requests to
			// it. It keeps going as long as characters are left, then clears the buffer so the
			// next packet starts empty.
			if (requests_pending == false) {
				while (_request_buffer.chars_left() > 0) {
					int request_type = _request_buffer.read_int();
					String internal_request_string = _request_buffer.read_string();

					private_handle_request(request_type, internal_request_string);
				}

				_request_buffer.clear();
			}

			// Chunking example: 2500 waiting characters give a 1000-character reply with
			// PF_EXTENDED. Each following poll returns the next piece, 1000 characters and then
			// the last 500 without the flag, and the buffer is cleared only after the final piece.
			if (_reply_buffer.chars_left() > 0) {
				int length = _reply_buffer.chars_left();
				int max_length = 1000;

				if (length < max_length) {
					max_length = length;
				}

				int protocol_flags = 0;

				if (max_length < length) {
					protocol_flags |= PF_EXTENDED;
				}

				reply.write_int(protocol_flags);
				reply.write_string(_reply_buffer.read(max_length));

				// Clearing only when everything fit keeps the remaining characters for the next
				// call.
				if (max_length == length) {
					_reply_buffer.clear();
				}
			}
		} catch (Exception ex) {
			Debug.println("JEE-ERR) Exception handling request");
		}

		Debug.println("JEE-REP) " + reply.string());

		return reply.string();
	}

	/**
	 * Each record is an int tag followed by a string, the same pair the dispatch loop in
	 * handle_request reads back.
	 */
	private void add_request(int request_type, String request)
	{
		_request_buffer.write_int(request_type);
		_request_buffer.write_string(request);
	}

	/**
	 * Null or empty replies are dropped. Handlers that write nothing, such as the free and reset
	 * handlers, FCN_DBG_INITIALIZE and the name functions, therefore add no RT_REPLY record.
	 */
	private void add_reply(int reply_type, String reply)
	{
		if (reply != null && reply.length() > 0) {
			_reply_buffer.write_int(reply_type);
			_reply_buffer.write_string(reply);
		}
	}

	/**
	 * Runs one request record and appends its reply to _reply_buffer. For a generated request, the
	 * request itself is appended first, so the client sees each generated request followed by its
	 * answer.
	 */
	private void private_handle_request(int request_type, String request_string)
	{
		CommandString request = new CommandString(request_string);
		CommandString reply = new CommandString();

		Debug.println("JEE-IREQ) " + request_string);

		// The echo uses the RT_REQUEST tag so the client can match the RT_REPLY that follows.
		if (request_type == RT_INTERNAL_REQUEST) {
			add_reply(RT_REQUEST, request_string);
		}

		// Must be set before the handler runs, because handlers read it to decide on cleanup
		// records and cascades.
		_current_request_type = request_type;

		try {
			int function_code = request.read_int();

			switch (function_code) {
				// Sets the generation and dynamic-type flags from the bits and can only turn debug
				// output on. Any bit not set here turns the matching flag off.
				case FCN_DBG_INITIALIZE: {
					int initialize_flags = request.read_int();

					_generate_requests = (initialize_flags & JF_GENERATE_REQUESTS) > 0;
					_show_dynamic_type = (initialize_flags & JF_SHOW_DYNAMIC_TYPE) > 0;

					if ((initialize_flags & JF_DEBUG) > 0) {
						Debug.enable_output();
					}

					break;
				}
				case FCN_DBG_BUILD_INT_REP: {
					ExpressionContext context = read_context(request);
					String expression = request.read_string();

					reply = build_internal_rep(context, expression);
					break;
				}
				case FCN_DBG_RESET_INT_REP: {
					int internal_rep_id = request.read_int();

					reset_internal_rep(internal_rep_id);
					break;
				}
				case FCN_DBG_FREE_INT_REP: {
					int internal_rep_id = request.read_int();
					
					free_internal_rep(internal_rep_id);
					break;
				}
				case FCN_DBG_VALIDATE_EXPR: {
					int internal_rep_id = request.read_int();
					ExpressionContext context = read_context(request);
					
					reply = validate_expression(internal_rep_id, context);
					break;
				}
				case FCN_DBG_FREE_TYPE_RESULT: {
					int type_result_id = request.read_int();
					
					free_type_result(type_result_id);
					break;
				}
				case FCN_DBG_TEST_EXPR: {
					int internal_rep_id = request.read_int();
					ExpressionContext context = read_context(request);
					
					reply = test_expression(internal_rep_id, context);
					break;
				}
				case FCN_DBG_BUILD_ROOT_NODE: {
					int type_result_id = request.read_int();

					reply = build_root_node(type_result_id);
					break;
				}
				case FCN_DBG_FREE_TREE_NODE: {
					int tree_node_id = request.read_int();

					free_tree_node(tree_node_id);
					break;
				}
				case FCN_DBG_QUERY_RESULT_TYPE: {
					int type_result_id = request.read_int();
					int tree_node_id = request.read_int();

					reply = query_result_type(type_result_id, tree_node_id);
					break;
				}
				// The struct functions reply with a fixed failure code and read nothing more from
				// the request.
				case FCN_DBG_QUERY_STRUCT_INFO: {
					/* NOT SUPPORTED IN JAVA */
					reply.write_int(DBG_STRUCT_INFO_FAILED);
					break;
				}
				case FCN_DBG_QUERY_ARRAY_INFO: {
					int type_result_id = request.read_int();
					int tree_node_id = request.read_int();

					reply = query_array_info(type_result_id, tree_node_id);
					break;
				}
				case FCN_DBG_QUERY_CLASS_INFO: {
					int type_result_id = request.read_int();
					int tree_node_id = request.read_int();

					reply = query_class_info(type_result_id, tree_node_id);
					break;
				}
				case FCN_DBG_QUERY_STRUCT_ELEM: {
					/* NOT SUPPORTED IN JAVA */
					reply.write_int(DBG_STRUCT_ELEM_INFO_FAILED);
					break;
				}
				case FCN_DBG_QUERY_ARRAY_ELEM: {
					int type_result_id = request.read_int();
					int tree_node_id = request.read_int();
					int element_index = request.read_int();

					reply = query_array_element(type_result_id, tree_node_id, element_index);
					break;
				}
				case FCN_DBG_QUERY_CLASS_DATAMEM: {
					int type_result_id = request.read_int();
					int tree_node_id = request.read_int();
					int field_index = request.read_int();

					reply = query_class_datamem(type_result_id, tree_node_id, field_index);
					break;
				}
				case FCN_DBG_QUERY_CLASS_BASECLASS: {
					int type_result_id = request.read_int();
					int tree_node_id = request.read_int();
					int class_index = request.read_int();	// one-based

					reply = query_class_baseclass(type_result_id, tree_node_id, class_index);
					break;
				}
				case FCN_DBG_EVALUATE_EXPR: {
					int internal_rep_id = request.read_int();
					ExpressionContext context = read_context(request);

					reply = evaluate_expression(internal_rep_id, context);
					break;
				}
				case FCN_DBG_FREE_EVAL_RESULT: {
					int eval_result_id = request.read_int();

					free_eval_result(eval_result_id);
					break;
				}
				case FCN_DBG_FORMAT_TREE_VALUE: {
					int tree_node_id = request.read_int();
					int rep_id = request.read_int();
					int eval_result_id = request.read_int();

					reply = format_tree_value(tree_node_id, rep_id, eval_result_id);
					break;
				}
				case FCN_DBG_UPDATE_TREE_VALUE: {
					ExpressionContext context = read_context(request);
					int eval_result_id = request.read_int();		// not used
					int tree_node_id = request.read_int();
					int rep_id = request.read_int();
					String eval_format_value = request.read_string();

					reply = update_tree_value(context, eval_result_id, tree_node_id, rep_id, eval_format_value);
					break;
				}
				// These name functions are accepted but give no reply, because the empty reply is
				// dropped by add_reply.
				case FCN_DBG_STRUCT_ELEM_NAME:
				case FCN_DBG_CLASS_DATAMEM_NAME:
				case FCN_DBG_CLASS_BASECLASS_NAME:
				case FCN_DBG_ARRAY_ELEM_NAME:
				case FCN_DBG_DEREF_POINTER_NAME:
				case FCN_DBG_BUILD_TYPE_NAME:
					break;
				case FCN_DBG_QUERY_TYPES: {
					reply = query_types();
					break;
				}
				case FCN_DBG_QUERY_TYPE_REPS: {
					int debug_type = request.read_int();

					reply = query_type_reps(debug_type);
					break;
				}
				case FCN_DBG_SET_DEFAULT_REP: {
					int debug_type = request.read_int();
					int rep_id = request.read_int();

					reply = set_default_rep(debug_type, rep_id);
					break;
				}
				case FCN_DBG_CHECK_TEST_EXPRESSION: {
					int type_result_id = request.read_int();

					reply = check_test_expression(type_result_id);
					break;
				}
				// An unknown code leaves the reply empty, so no RT_REPLY record is added.
				default: {
					Debug.println("JEE-IERR) Unknown function: " + function_code);
					break;
				}
			}
		} catch (Exception ex) {
			// A request too short to read makes read_int or read_string throw. Any reply written
			// before the throw is still sent below.
			Debug.println("JEE-IERR) Invalid request: " + request_string);
		}

		Debug.println("JEE-IREP) " + reply.string());
		add_reply(RT_REPLY, reply.string());
	}

	/**
	 * Resets every cached expression, type result, evaluation result and tree node, in that order.
	 * Ids and table links stay, so clients can keep using the same ids afterwards.
	 */
	public void prepare_for_execution()
	{
		Enumeration enumeration;

		enumeration = _internal_rep_table.elements();

		while (enumeration.hasMoreElements()) {
			InternalRepMap internal_rep_map = (InternalRepMap)enumeration.nextElement();

			(internal_rep_map.internal_rep()).reset();
		}

		enumeration = _type_result_table.elements();

		while (enumeration.hasMoreElements()) {
			TypeResultMap type_result_map = (TypeResultMap)enumeration.nextElement();

			(type_result_map.type_result()).reset();
		}

		enumeration = _eval_result_table.elements();

		while (enumeration.hasMoreElements()) {
			EvalResultMap eval_result_map = (EvalResultMap)enumeration.nextElement();

			(eval_result_map.eval_result()).reset();
		}

		enumeration = _tree_node_table.elements();

		while (enumeration.hasMoreElements()) {
			TreeNodeMap tree_node_map = (TreeNodeMap)enumeration.nextElement();

			(tree_node_map.tree_node()).reset();
		}
	}

	/**
	 * Parses the text into an Expression and returns DBG_BUILD_EXPR_VALID with the new expression
	 * id. A parse that throws gives DBG_BUILD_EXPR_INVALID and stores nothing.
	 */
	private CommandString build_internal_rep(ExpressionContext expression_context, String expression)
	{
		CommandString reply = new CommandString();

		try {
			Expression internal_rep = new Expression(expression);
			int internal_rep_id = add_internal_rep(internal_rep);

			// An expression made by a generated request has no client-side owner. A
			// FCN_DBG_FREE_INT_REP record for it is queued so the client can release it. The same
			// pattern is used for the other objects created below.
			if (_current_request_type == RT_INTERNAL_REQUEST) {
				CommandString internal_reply = new CommandString();

				internal_reply.write_int(FCN_DBG_FREE_INT_REP);
				internal_reply.write_int(internal_rep_id);
				add_reply(RT_CLEANUP_REQUEST, internal_reply.string());
				internal_reply.clear();
			}
			reply.write_int(DBG_BUILD_EXPR_VALID);
			reply.write_int(internal_rep_id);
		} catch (Exception ex) {
			reply.write_int(DBG_BUILD_EXPR_INVALID);
		}

		return reply;
	}

	private void reset_internal_rep(int internal_rep_id)
	{
		try {
			get_internal_rep(internal_rep_id).reset();
		} catch (Exception ex) {}
	}

	/**
	 * Validates a stored expression in the given context and replies DBG_VALIDATE_VALID with a new
	 * type result id. The specific catch clauses come before the general one so each known failure
	 * gets its own status.
	 */
	private CommandString validate_expression(int internal_rep_id, ExpressionContext expression_context)
	{
		CommandString reply = new CommandString();

		try {
			Expression internal_rep = get_internal_rep(internal_rep_id);
			// An unknown expression id gives null here, and the call throws, which leads to
			// DBG_VALIDATE_FAILED.
			TypeResultInfo type_result = internal_rep.validate(expression_context);
			int type_result_id = add_type_result(type_result, internal_rep_id);

			if (_current_request_type == RT_INTERNAL_REQUEST) {
				CommandString internal_reply = new CommandString();

				internal_reply.write_int(FCN_DBG_FREE_TYPE_RESULT);
				internal_reply.write_int(type_result_id);
				add_reply(RT_CLEANUP_REQUEST, internal_reply.string());
				internal_reply.clear();
			}
			reply.write_int(DBG_VALIDATE_VALID);
			reply.write_int(type_result_id);

			try {
				// Determine which array dimensions need to be evaluated

				if (type_result.data_type().is_array() ||
						(_show_dynamic_type &&
								type_result.data_type().is_reference() &&
								type_result.data_type().is_null() == false))
				{
					// Array lengths, and runtime types when dynamic types are on, are only known
					// after an evaluation. The expression is evaluated once here to fill them into
					// the stored type. If this fails, the reply stays VALID and the static type is
					// kept.
					EvalResultInfo evaluated_expression = internal_rep.evaluate(expression_context);

					// When dynamic types are on, the whole type is replaced by the runtime type.
					// Otherwise only an array can reach this point, and just its element count is
					// copied.
					if (_show_dynamic_type) {
						type_result.set_data_type(evaluated_expression.value().data_type());
					} else {
						type_result.data_type().as_array().set_num_elements(evaluated_expression.value().data_type().as_array().num_elements());
					}
				}
			} catch (Exception ex) {}
		} catch (NotSupportedException ex) {
			reply.write_int(DBG_VALIDATE_NOT_SUPPORTED);
		} catch (IncompatTypeException ex) {
			reply.write_int(DBG_VALIDATE_INCOMPAT_TYPES);
		} catch (InvalidSymbolException ex) {
			reply.write_int(DBG_VALIDATE_INVALID_SYMBOL);
		} catch (Exception ex) {
			reply.write_int(DBG_VALIDATE_FAILED);
		}

		return reply;
	}

	/**
	 * Evaluates the expression as a condition. It replies DBG_TEST_TRUE or DBG_TEST_FALSE, and an
	 * unknown id or any unlisted error gives DBG_TEST_FAILED.
	 */
	private CommandString test_expression(int internal_rep_id, ExpressionContext expression_context)
	{
		CommandString reply = new CommandString();

		try {
			Expression internal_rep = get_internal_rep(internal_rep_id);

			if (internal_rep.test(expression_context)) {
				reply.write_int(DBG_TEST_TRUE);
			} else {
				reply.write_int(DBG_TEST_FALSE);
			}
		} catch (NotSupportedException ex) {
			reply.write_int(DBG_TEST_NOT_SUPPORTED);
		} catch (DivideByZeroException ex) {
			reply.write_int(DBG_TEST_DIVIDE_BY_ZERO);
		} catch (Exception ex) {
			reply.write_int(DBG_TEST_FAILED);
		}

		return reply;
	}

	/**
	 * Creates the top tree node for a type result. The node wraps the type result's data type and
	 * is registered under the same type result, which links it to the expression.
	 */
	private CommandString build_root_node(int type_result_id)
	{
		CommandString reply = new CommandString();

		try {
			TypeResultInfo type_result = get_type_result(type_result_id);
			int tree_node_id = add_tree_node(new TreeNodeInfo(type_result.data_type()), type_result_id);

			if (_current_request_type == RT_INTERNAL_REQUEST) {
				CommandString internal_reply = new CommandString();

				internal_reply.write_int(FCN_DBG_FREE_TREE_NODE);
				internal_reply.write_int(tree_node_id);
				add_reply(RT_CLEANUP_REQUEST, internal_reply.string());
				internal_reply.clear();
			}
			reply.write_int(DBG_BUILD_ROOT_OKAY);
			reply.write_int(tree_node_id);

			// When generation is on, the new root's result type is queried at once. That query can
			// in turn queue class or array info and format requests.
			if (_generate_requests) {
				generate_query_result_request(type_result_id, tree_node_id);
			}
		} catch (Exception ex) {
			reply.write_int(DBG_BUILD_ROOT_FAILED);
		}

		return reply;
	}

	/**
	 * Classifies a tree node's type. The reply is the status code, the result list, the rep list,
	 * the index of the default rep, and the type's name.
	 */
	private CommandString query_result_type(int type_result_id, int tree_node_id)
	{
		CommandString reply = new CommandString();

		try {
			TypeResultInfo type_result = get_type_result(type_result_id);
			TreeNodeInfo tree_node = get_tree_node(tree_node_id);
			DataType data_type = tree_node.data_type();
			int[] result_list = null;
			int[] rep_list = null;
			int default_index = 0;
			int type = DBG_TYPE_UNKNOWN;

			// The tests run in order and the first match wins. Boolean and character are checked
			// before integral, and null before reference, so a type that passes several tests gets
			// the earlier list.
			if (data_type.is_boolean()) {
				result_list = boolean_result_list;
				rep_list = boolean_rep_list;
				type = DBG_TYPE_BOOLEAN;
			} else if (data_type.is_character()) {
				result_list = char_result_list;
				rep_list = char_rep_list;
				type = DBG_TYPE_CHAR;
			} else if (data_type.is_integral()) {
				result_list = int_result_list;
				rep_list = int_rep_list;
				type = DBG_TYPE_INT;
			} else if (data_type.is_floating_point()) {
				result_list = float_result_list;
				rep_list = float_rep_list;
				type = DBG_TYPE_FLOAT;
			} else if (data_type.is_null()) {
				result_list = null_result_list;
				rep_list = null_rep_list;
				type = DBG_TYPE_PTR;
			} else if (data_type.is_reference()) {
				// Only a root node is offered the expanded forms (class, array or string object).
				// Base-class nodes are always expanded, and other reference nodes below the root
				// get pointer or string-reference lists.
				if (tree_node.is_root_node()) {
					if (data_type.is_string()) {
						if (data_type.is_object()) {
							result_list = string_result_list;
							rep_list = string_rep_list;
							type = DBG_TYPE_STRING;
						} else {
							result_list = string_literal_result_list;
							rep_list = string_literal_rep_list;
							type = DBG_TYPE_STRING;
						}
					} else if (data_type.is_object()) {
						result_list = object_result_list;
						rep_list = object_rep_list;
						type = DBG_TYPE_CLASS;
					} else if (data_type.is_array()) {
						result_list = array_result_list;
						rep_list = array_rep_list;
						type = DBG_TYPE_ARRAY;
					}
				} else if (tree_node.is_base_class()) {
					result_list = base_class_result_list;
					rep_list = base_class_rep_list;
					type = DBG_TYPE_CLASS;
				} else if (data_type.is_string()) {
					result_list = string_reference_result_list;
					rep_list = string_reference_rep_list;
					type = DBG_TYPE_STRING;
				} else {
					result_list = reference_result_list;
					rep_list = reference_rep_list;
					type = DBG_TYPE_PTR;
				}
			}

			// The default index comes from the stored default for this type. For example, an int
			// type whose default was set to hexadecimal gives index 1 in int_rep_list.
			if (type != DBG_TYPE_UNKNOWN) {
				int default_rep = _type_defaults[type];

				// Toggle default reps on array and object nodes

				try {
					if (tree_node.is_root_node()) {
						switch (type) {
							case DBG_TYPE_ARRAY:
								if (default_rep == DBG_REP_ARRAY) {
									// A root array with zero elements has nothing to expand. Its
									// default switches to DBG_REP_REFERENCE, which is index 1 in
									// array_rep_list.
									if (tree_node.data_type().as_array().num_elements() == 0) {
										default_rep = DBG_REP_REFERENCE;
									}
								}
								break;
							case DBG_TYPE_CLASS:
							case DBG_TYPE_STRING:
								// A class, or a string whose default was set to DBG_REP_CLASS,
								// with no fields and no base class falls back to the reference
								// form. Errors while checking leave the default unchanged.
								if (default_rep == DBG_REP_CLASS) {
									List fields = tree_node.data_type().as_object().fields();
									if (fields.size() == 0 && tree_node.data_type().as_object().base_class() == null) {
										default_rep = DBG_REP_REFERENCE;
									}
								}
								break;
						}
					}
				} catch (Exception ex) {}

				// If the default is not in this node's list, default_index stays 0. For example, a
				// string literal only offers DBG_REP_STRING.
				for (int i = 0; i < rep_list.length; i++) {
					if (rep_list[i] == default_rep) {
						default_index = i;
						break;
					}
				}
			}

			// Lists are sent as a count followed by the entries (see build_integer_list).
			reply.write_int(DBG_RESULT_TYPE_OKAY);
			reply.write(build_integer_list(result_list));
			reply.write(build_integer_list(rep_list));
			reply.write_int(default_index);
			reply.write_string(data_type.name());

			// In generation mode, the node's class or array info is queued, and the chosen default
			// rep is cached and used in a queued format request. The format request is only queued
			// if the node's expression already has an evaluation result.
			if (_generate_requests) {
				if (type == DBG_TYPE_CLASS) {
					generate_query_class_request(type_result_id, tree_node_id);
				} else if (type == DBG_TYPE_ARRAY) {
					generate_query_array_request(type_result_id, tree_node_id);
				}

				if (default_index < rep_list.length) {
					cache_rep_for_tree_node(tree_node_id, rep_list[default_index]);
				}

				generate_format_request(tree_node_id);
			}
		} catch (Exception ex) {
			reply.write_int(DBG_RESULT_TYPE_UNKNOWN);
		}

		return reply;
	}

	/**
	 * Replies with the element count of an array node, followed by a dimension count that is
	 * always 0. A non-array node or an unknown id gives DBG_ARRAY_INFO_FAILED.
	 */
	private CommandString query_array_info(int type_result_id, int tree_node_id)
	{
		CommandString reply = new CommandString();

		try {
			TypeResultInfo type_result = get_type_result(type_result_id);
			TreeNodeInfo tree_node = get_tree_node(tree_node_id);
			DataType data_type = tree_node.data_type();

			if (data_type.is_array()) {
				int num_elements = data_type.as_array().num_elements();
				int num_dimensions = 0;

				reply.write_int(DBG_ARRAY_INFO_OKAY);
				reply.write_int(num_elements);
				reply.write_int(num_dimensions);
			} else {
				reply.write_int(DBG_ARRAY_INFO_FAILED);
			}
		} catch (Exception ex) {
			reply.write_int(DBG_ARRAY_INFO_FAILED);
		}

		return reply;
	}

	/**
	 * Replies with the field count and base-class count of an object node. An empty reply at the
	 * end means something failed, and the failure code is written then.
	 */
	private CommandString query_class_info(int type_result_id, int tree_node_id)
	{
		CommandString reply = new CommandString();

		try {
			TypeResultInfo type_result = get_type_result(type_result_id);
			TreeNodeInfo tree_node = get_tree_node(tree_node_id);
			DataType data_type = tree_node.data_type();

			if (data_type.is_object()) {
				ObjectType object_type = data_type.as_object();
				int num_fields = object_type.fields().size();
				// A superclass counts as one base class. Interfaces are added only when
				// _show_interfaces is set, which must match the index scheme in
				// query_class_baseclass.
				int num_base_classes = 0;

				if (object_type.base_class() != null) {
					num_base_classes++;
				}
				if (_show_interfaces) {
					num_base_classes += object_type.interfaces().size();
				}

				reply.write_int(DBG_CLASS_INFO_OKAY);
				reply.write_int(num_fields);
				reply.write_int(num_base_classes);
			}
		} catch (Exception ex) {}

		// Nothing written means no success was reached, whether from a non-object node or from an
		// exception. The same empty-reply test is used by the handlers below.
		if (reply.chars_left() == 0) {
			reply.write_int(DBG_CLASS_INFO_FAILED);
		}

		return reply;
	}

	/**
	 * Creates a child tree node for one array element. element_index is one-based from 1 to
	 * num_elements, and anything outside that range gives DBG_ARRAY_ELEM_INFO_FAILED.
	 */
	private CommandString query_array_element(int type_result_id, int tree_node_id, int element_index)
	{
		CommandString reply = new CommandString();
		int array_elem_id;

		try {
			TypeResultInfo type_result = get_type_result(type_result_id);
			TreeNodeInfo tree_node = get_tree_node(tree_node_id);
			DataType data_type = tree_node.data_type();

			if (data_type.is_array()) {
				ArrayType array_type = data_type.as_array();
				int num_elements = array_type.num_elements();

				if (element_index >= 1 && element_index <= num_elements) {
					DataType element_type = array_type.element_type();

					// Internal array index is zero-based
					array_elem_id = add_tree_node(new ArrayElementTreeNodeInfo(tree_node, element_type, element_index - 1), type_result_id);

					if (_current_request_type == RT_INTERNAL_REQUEST) {
						CommandString internal_reply = new CommandString();

						internal_reply.write_int(FCN_DBG_FREE_TREE_NODE);
						internal_reply.write_int(array_elem_id);
						add_reply(RT_CLEANUP_REQUEST, internal_reply.string());
						internal_reply.clear();
					}
					reply.write_int(DBG_ARRAY_ELEM_INFO_OKAY);
					reply.write_int(array_elem_id);

					// In generation mode, the new element's type is queried. Only a client request
					// cascades to the following elements, so generated element queries do not
					// cascade again.
					if (_generate_requests) {
						generate_query_result_request(type_result_id, array_elem_id);

						// Example: a client asking for element 1 of a 100-element array queues
						// queries for elements 2 through 26, because 99 remaining elements are
						// capped at MAX_FIELDS_GENERATED.
						if (_current_request_type == RT_REQUEST) {
							generate_array_element_requests(type_result_id, tree_node_id, element_index + 1, num_elements - element_index);
						}
					}
				}
			}
		} catch (Exception ex) {}

		if (reply.chars_left() == 0) {
			reply.write_int(DBG_ARRAY_ELEM_INFO_FAILED);
		}

		return reply;
	}

	/**
	 * Creates a child tree node for one field. field_index is one-based into the object's field
	 * list, and the reply adds the field's name after its id.
	 */
	private CommandString query_class_datamem(int type_result_id, int tree_node_id, int field_index)
	{
		CommandString reply = new CommandString();

		int class_field_id;
		try {
			TypeResultInfo type_result = get_type_result(type_result_id);
			TreeNodeInfo tree_node = get_tree_node(tree_node_id);
			DataType data_type = tree_node.data_type();

			if (data_type.is_object()) {
				List fields = data_type.as_object().fields();

				// Example: with 3 fields, index 3 selects fields.get(2), while 0 or 4 fail the
				// check and give the failure code.
				if (field_index >= 1 && field_index <= fields.size()) {
					FieldType field_type = (FieldType)fields.get(field_index - 1);
					class_field_id = add_tree_node(new ClassFieldTreeNodeInfo(tree_node,
							field_type), type_result_id);

					if (_current_request_type == RT_INTERNAL_REQUEST) {
						CommandString internal_reply = new CommandString();

						internal_reply.write_int(FCN_DBG_FREE_TREE_NODE);
						internal_reply.write_int(class_field_id);
						add_reply(RT_CLEANUP_REQUEST, internal_reply.string());
						internal_reply.clear();
					}
					reply.write_int(DBG_CLASS_DATA_MEM_INFO_OKAY);
					reply.write_int(class_field_id);
					reply.write_string(field_type.name());

					if (_generate_requests) {
						generate_query_result_request(type_result_id, class_field_id);

						// Only a client request cascades. It queues the following fields, up to 25
						// of them, and then base class 1 if the object has a superclass. For
						// example, asking for field 1 of 3 queues fields 2 and 3.
						if (_current_request_type == RT_REQUEST) {
							generate_class_member_requests(type_result_id, tree_node_id, field_index + 1, fields.size() - field_index);

							if (data_type.as_object().base_class() != null) {
								generate_class_baseclass_request(type_result_id, tree_node_id);
							}
						}
					}
				}
			}
		} catch (Exception ex) {}

		if (reply.chars_left() == 0) {
			reply.write_int(DBG_CLASS_DATA_MEM_INFO_FAILED);
		}

		return reply;
	}

	/**
	 * Creates a tree node for a base class or interface. base_class_index is one-based; the reply
	 * gives the id, the name, and 1 for an interface or 0 for a class.
	 */
	private CommandString query_class_baseclass(int type_result_id, int tree_node_id, int base_class_index)
	{
		CommandString reply = new CommandString();
		int base_class_id;

		try {
			TypeResultInfo type_result = get_type_result(type_result_id);
			TreeNodeInfo tree_node = get_tree_node(tree_node_id);
			DataType data_type = tree_node.data_type();

			if (data_type.is_object()) {
				ObjectType object_type = data_type.as_object();
				ObjectType base_class_type = object_type.base_class();
				boolean is_interface = false;

				// Index 1 is the superclass when there is one, and the interfaces follow it. With
				// a superclass, index 3 reads interfaces.get(1); without one, index 1 reads
				// interfaces.get(0). An index past the list throws and gives the failure code.
				if (base_class_type == null || base_class_index > 1) {
					if (base_class_type == null) {
						base_class_type = (ObjectType)object_type.interfaces().get(base_class_index - 1);
					} else {
						base_class_type = (ObjectType)object_type.interfaces().get(base_class_index - 2);
					}
					is_interface = true;
				}
				base_class_id = add_tree_node(new BaseClassTreeNodeInfo(tree_node, base_class_type), type_result_id);

				if (_current_request_type == RT_INTERNAL_REQUEST) {
					CommandString internal_reply = new CommandString();

					internal_reply.write_int(FCN_DBG_FREE_TREE_NODE);
					internal_reply.write_int(base_class_id);
					add_reply(RT_CLEANUP_REQUEST, internal_reply.string());
					internal_reply.clear();
				}
				reply.write_int(DBG_CLASS_BASE_CLASS_INFO_OKAY);
				reply.write_int(base_class_id);
				reply.write_string(base_class_type.name());
				reply.write_int(is_interface ? 1 : 0);

				if (_generate_requests) {
					generate_query_result_request(type_result_id, base_class_id);
				}
			}
		} catch (Exception ex) {}

		if (reply.chars_left() == 0) {
			reply.write_int(DBG_CLASS_BASE_CLASS_INFO_FAILED);
		}

		return reply;
	}

	/**
	 * Evaluates a stored expression and replies with a new evaluation result id and a display
	 * name. If the value's type no longer matches the stored type, it replies
	 * DBG_EVALUATE_REBUILD_EXPRESSION instead.
	 */
	private CommandString evaluate_expression(int internal_rep_id, ExpressionContext expression_context)
	{
		CommandString reply = new CommandString();

		try {
			Expression internal_rep = get_internal_rep(internal_rep_id);
			EvalResultInfo eval_result = internal_rep.evaluate(expression_context);
			int eval_result_id = add_eval_result(eval_result, internal_rep_id);

			// Check for changes to reference/array expressions

			if (expression_result_changed(internal_rep_id, eval_result)) {
				// The result just stored is freed again so that a rebuild request leaves no orphan
				// entry.
				free_eval_result(eval_result_id);

				reply.write_int(DBG_EVALUATE_REBUILD_EXPRESSION);
			} else {
				// Clears the values cached in every tree node of this expression, so each node
				// takes its value again from the new result when it is next formatted.
				reset_tree_node_values(internal_rep_id);

				if (_current_request_type == RT_INTERNAL_REQUEST) {
					CommandString internal_reply = new CommandString();

					internal_reply.write_int(FCN_DBG_FREE_EVAL_RESULT);
					internal_reply.write_int(eval_result_id);
					add_reply(RT_CLEANUP_REQUEST, internal_reply.string());
					internal_reply.clear();
				}
				reply.write_int(DBG_EVALUATE_EVALUATED);
				reply.write_int(eval_result_id);
				// With dynamic types on, a non-null reference whose runtime type name differs from
				// its static one is shown with a cast prefix. For example, an Object expression
				// named obj holding a String is shown as "(java.lang.String)(obj)".
				if (_show_dynamic_type && eval_result.data_type().is_reference() && eval_result.value().data_type().is_null() == false &&
						eval_result.value().data_type().name().compareTo(eval_result.data_type().name()) != 0)
				{
					reply.write_string("(" + eval_result.value().data_type().name() + ")(" + eval_result.name() + ")");
				} else {
					reply.write_string(eval_result.name());
				}

				// Queues a root-node build only if the expression has no nodes yet, and queues one
				// format request for each node whose rep was cached before.
				if (_generate_requests) {
					generate_build_root_node_request(internal_rep_id);
					generate_format_requests(internal_rep_id, eval_result_id);
				}
			}
		} catch (NotSupportedException ex) {
			reply.write_int(DBG_EVALUATE_NOT_SUPPORTED);
		} catch (DivideByZeroException ex) {
			reply.write_int(DBG_EVALUATE_DIVIDE_BY_ZERO);
		} catch (NotAllocatedException ex) {
			reply.write_int(DBG_EVALUATE_NOT_ALLOCATED);
		} catch (Exception ex) {
			reply.write_int(DBG_EVALUATE_FAILED);
		}

		return reply;
	}

	/**
	 * Formats one tree node's value from an evaluation result in the given rep. The reply is
	 * DBG_TREE_VALUE_OKAY followed by the text, or DBG_TREE_VALUE_FAILED.
	 */
	private CommandString format_tree_value(int tree_node_id, int rep_id, int eval_result_id)
	{
		CommandString reply = new CommandString();

		try {
			TreeNodeInfo tree_node = get_tree_node(tree_node_id);
			EvalResultInfo eval_result = get_eval_result(eval_result_id);
			String formatted_value = null;

			// The rep is remembered so that later evaluations in generation mode format this node
			// the same way.
			if (_generate_requests) {
				cache_rep_for_tree_node(tree_node_id, rep_id);
			}

			// The node takes its value again from the result's root value, which is how child
			// nodes follow the latest evaluation.
			tree_node.reset_values(eval_result.value());

			Value tree_node_value = tree_node.value();

			// The type-name rep shows the value's runtime type name. Other reps go through
			// get_value_representation, so reps with no Value code (such as DBG_REP_ARRAY or
			// DBG_REP_CLASS) throw and the reply is DBG_TREE_VALUE_FAILED.
			switch (rep_id) {
				case DBG_REP_INSTANTIATED_TYPE_NAME:
					formatted_value = tree_node_value.data_type().name();
					break;
				default:
					formatted_value = tree_node_value.format(get_value_representation(rep_id));
					break;
			}

			reply.write_int(DBG_TREE_VALUE_OKAY);
			reply.write_string(formatted_value);
		} catch (Exception ex) {
			reply.write_int(DBG_TREE_VALUE_FAILED);
		}

		return reply;
	}

	/**
	 * Assigns a new value to the variable behind a tree node. eval_result_id is read from the
	 * request but not used here.
	 */
	private CommandString update_tree_value(ExpressionContext expression_context,
			int eval_result_id,
			int tree_node_id,
			int rep_id,
			String new_value_string)
	{
		CommandString reply = new CommandString();

		try {
			// The new value text is parsed and evaluated in the context like any expression. A
			// value that does not parse or evaluate gives DBG_UPDATE_FAILED, even for the
			// type-name rep.
			Expression new_value_expression = new Expression(new_value_string);
			EvalResultInfo new_value_eval_result = new_value_expression.evaluate(expression_context);
			Value new_value = new_value_eval_result.value();
			TreeNodeInfo tree_node = get_tree_node(tree_node_id);
			
			// A type name cannot be assigned. Every other rep writes the evaluated value through
			// the node's current value.
			switch (rep_id) {
				case DBG_REP_INSTANTIATED_TYPE_NAME:
					reply.write_int(DBG_UPDATE_NOT_SUPPORTED);
					break;
				default:
					tree_node.value().update_value(new_value);
					reply.write_int(DBG_UPDATE_OKAY);
					break;
			}

		} catch (Exception ex) {
			reply.write_int(DBG_UPDATE_FAILED);
		}

		return reply;
	}

	private CommandString query_types()
	{
		CommandString reply = new CommandString();
		// The types offered to the client. Boolean and pointer are not in this list, although
		// query_type_reps and set_default_rep accept them.
		int[] debug_type_list = { DBG_TYPE_CHAR,
			DBG_TYPE_FLOAT,
			DBG_TYPE_INT,
			DBG_TYPE_ARRAY,
			DBG_TYPE_CLASS,
			DBG_TYPE_STRING
		};

		reply.write_int(DBG_QUERY_TYPES_OKAY);
		reply.write(build_integer_list(debug_type_list));

		// In generation mode, one rep-list query is queued for each type offered.
		if (_generate_requests) {
			generate_query_type_reps_request(debug_type_list);
		}

		return reply;
	}

	/* *************************************************************************************
	 * Function: get_representation_list()
	 * Desc.   : This function takes a debug_type input and returns the appropriate
	 *           representation id list.
	 *
	 * Argument     I/O  Description
	 * -------------------------------------------------------------------
	 * debug_type (I) Debug type to query.
	 *
	 * This function returns null if the debug_type is not known.
	 * ************************************************************************************/
	private int[] get_representation_list(int debug_type)
	{
		// The static shared arrays are returned, not copies, so callers must only read them.
		int[] rep_list = null;

		switch (debug_type) {
			case DBG_TYPE_BOOLEAN:
				rep_list = boolean_rep_list;
				break;
			case DBG_TYPE_CHAR:
				rep_list = char_rep_list;
				break;
			case DBG_TYPE_FLOAT:
				rep_list = float_rep_list;
				break;
			case DBG_TYPE_INT:
				rep_list = int_rep_list;
				break;
			case DBG_TYPE_ARRAY:
				rep_list = array_rep_list;
				break;
			case DBG_TYPE_CLASS:
				rep_list = object_rep_list;
				break;
			case DBG_TYPE_PTR:
				rep_list = reference_rep_list;
				break;
			case DBG_TYPE_STRING:
				rep_list = string_rep_list;
				break;
		}

		return rep_list;
	}

	/* *************************************************************************************
	 * Function: query_type_reps()
	 * Desc.   : This function takes a debug_type input and returns the appropriate
	 *           representation list.
	 *
	 * Argument     I/O  Description
	 * -------------------------------------------------------------------
	 * debug_type (I) Debug type to query.
	 *
	 * This function returns DBG_QUERY_TYPE_REPS_FAILED if the debug_type is not known.
	 * ************************************************************************************/
	private CommandString query_type_reps(int debug_type)
	{
		CommandString reply = new CommandString();
		int[] rep_list = get_representation_list(debug_type);

		// The reply is the status code, then the count, then each rep id.
		if (rep_list != null) {
			reply.write_int(DBG_QUERY_TYPE_REPS_OKAY);
			reply.write(build_integer_list(rep_list));
		} else {
			reply.write_int(DBG_QUERY_TYPE_REPS_FAILED);
		}

		return reply;
	}

	/* *************************************************************************************
	 * Function: set_default_rep()
	 * Desc.   : This function takes a debug_type and rep_id input and sets the default
	 *           representation for that debug type. It checks to ensure that the
	 *           rep_id is valid for the debug_type.
	 *
	 * Argument     I/O  Description
	 * -------------------------------------------------------------------
	 * debug_type (I) Debug type to set.
	 * rep_id     (I) New default.
	 *
	 * This function returns DBG_SET_DEFAULT_REP_FAILED if the debug_type is not known
	 * or the rep_id is not valid for it.
	 * ************************************************************************************/
	private CommandString set_default_rep(int debug_type, int rep_id)
	{
		CommandString reply = new CommandString();
		int[] rep_list = get_representation_list(debug_type);

		// The rep must appear in that type's list. For example, DBG_REP_HEXADECIMAL is accepted
		// for DBG_TYPE_INT, and DBG_REP_STRING is rejected. The change applies to later
		// result-type queries and does not change cached reps.
		if (rep_list != null) {
			for (int i = 0; i < rep_list.length; i++) {
				if (rep_id == rep_list[i]) {
					_type_defaults[debug_type] = rep_id;
					reply.write_int(DBG_SET_DEFAULT_REP_OKAY);
					break;
				}
			}
		}

		if (reply.chars_left() == 0) {
			reply.write_int(DBG_SET_DEFAULT_REP_FAILED);
		}

		return reply;
	}

	/**
	 * Replies DBG_TEST_EXPR_VALID only when the stored type is boolean. A non-boolean type or an
	 * unknown id (null, which throws) gives DBG_TEST_EXPR_INVALID.
	 */
	private CommandString check_test_expression(int type_result_id)
	{
		CommandString reply = new CommandString();

		try {
			TypeResultInfo type_result = get_type_result(type_result_id);

			if (type_result.data_type().is_boolean()) {
				reply.write_int(DBG_TEST_EXPR_VALID);
			}
		} catch (Exception ex) {}

		if (reply.chars_left() == 0) {
			reply.write_int(DBG_TEST_EXPR_INVALID);
		}

		return reply;
	}

	/**
	 * Encodes an int array as a count followed by each element. For example, {5, 2, 1} is written
	 * as the ints 3, 5, 2, 1.
	 */
	private String build_integer_list(int[] int_list)
	{
		CommandString int_buffer = new CommandString();

		int_buffer.write_int(int_list.length);
		for (int i = 0; i < int_list.length; i++) {
			int_buffer.write_int(int_list[i]);
		}

		return int_buffer.string();
	}

	/**
	 * Reads the five context fields in this fixed order: scope qualifier, class name, instance id,
	 * frame number, protection access. Every request that carries a context must write them in the
	 * same order.
	 */
	private ExpressionContext read_context(CommandString request)
	{
		String scope_qualifier = request.read_string();
		String class_name = request.read_string();
		String instance_id = request.read_string();
		int frame_number = request.read_int();
		int protection_access = request.read_int();

		ExpressionContext expression_context =
			new ExpressionContext(_expression_services,
					scope_qualifier,
					class_name,
					instance_id,
					frame_number,
					protection_access);

		return expression_context;
	}

	// Maps a DBG_REP_* id to the value representation code understood by Value.format()
	private int get_value_representation(int rep_id)
	throws NotSupportedException
	{
		// Only reps with a direct Value format code are mapped. The rest, including the expanded
		// array and class forms, throw NotSupportedException.
		int value_rep;

		switch (rep_id) {
			case DBG_REP_HEXADECIMAL:
				value_rep = Value.REP_HEXADECIMAL;
				break;
			case DBG_REP_DECIMAL:
				value_rep = Value.REP_DECIMAL;
				break;
			case DBG_REP_OCTAL:
				value_rep = Value.REP_OCTAL;
				break;
			case DBG_REP_BINARY:
				value_rep = Value.REP_BINARY;
				break;
			case DBG_REP_CHARACTER:
				value_rep = Value.REP_CHARACTER;
				break;
			case DBG_REP_STRING:
				value_rep = Value.REP_STRING;
				break;
			case DBG_REP_FLOAT:
				value_rep = Value.REP_FLOAT;
				break;
			case DBG_REP_BOOLEAN:
				value_rep = Value.REP_BOOLEAN;
				break;
			case DBG_REP_REFERENCE:
				value_rep = Value.REP_REFERENCE;
				break;
			case DBG_REP_ENUMERATED:
			case DBG_REP_HEXADECIMAL_PTR:
			case DBG_REP_ARRAY:
			case DBG_REP_NOFILTERING:
			case DBG_REP_NOBASECLASS:
			case DBG_REP_NOCLASS:
			case DBG_REP_NOCLASSNOBASECLASS:
			default:
				throw new NotSupportedException();
		}

		return value_rep;
	}

	/**
	 * Console driver for trying the protocol. It reads one packet per line, prints the reply, and
	 * stops at end of input or on a read error. It has no debuggee connection, so contexts get
	 * null services.
	 */
	public static void main(String[] args)
	{
		ExpressionEvaluator evaluator;
		BufferedReader keyboard = new BufferedReader(new InputStreamReader(System.in));
		boolean no_error;

		evaluator = new ExpressionEvaluator();

		no_error = true;

		while (no_error) {
			System.out.print("Request: ");
			System.out.flush();

			try {
				String input = keyboard.readLine();

				if (input != null) {
					String reply = evaluator.handle_request(input);

					System.out.println("Result:  " + reply);
				} else {
					break;
				}
			} catch (Exception e) {
				no_error = false;
			}
		}
	}

	/**
	 * Tells whether an evaluation no longer matches the type stored when the expression was
	 * validated. Only reference types are checked; scalars are always reported unchanged.
	 */
	private boolean expression_result_changed(int internal_rep_id, EvalResultInfo eval_result)
	{
		boolean changed = false;
		DataType data_type;

		// Check for changes to reference/array expressions

		if (_show_dynamic_type) {
			// With dynamic types on, the runtime type of the value is compared. Otherwise the
			// static type of the result is compared, which matches what validate_expression stored
			// in each mode.
			data_type = eval_result.value().data_type();
		} else {
			data_type = eval_result.data_type();
		}
		if (data_type.is_reference()) {
			InternalRepMap internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(internal_rep_id));

			if (internal_rep_map != null) {
				Enumeration enumeration = internal_rep_map.type_results();

				// Only the first type result id that the expression's enumeration yields is
				// compared. If there is none, the result counts as unchanged.
				if (enumeration.hasMoreElements()) {
					Integer type_result_id = (Integer)enumeration.nextElement();
					TypeResultInfo type_result = get_type_result(type_result_id);

					if (type_result != null) {
						DataType saved_data_type = type_result.data_type();

						// A different type name always means a change. With the same name, objects
						// are compared by field count and arrays by element count. For example, an
						// array stored with 5 elements that now has 8 needs a rebuild.
						if (saved_data_type.name().compareTo(data_type.name()) != 0) {
							changed = true;
						} else {
							if (saved_data_type.is_object() && data_type.is_object()) {
								try {
									ObjectType saved_object_type = saved_data_type.as_object();
									ObjectType object_type = data_type.as_object();

									if (saved_object_type.fields().size() != object_type.fields().size()) {
										changed = true;
									}
								} catch (Exception ex) {}
							} else if (saved_data_type.is_array() && data_type.is_array()) {
								try {
									ArrayType saved_array_type = saved_data_type.as_array();
									// The new count is taken from the value's runtime array type,
									// because the static type may carry no element count.
									ArrayType array_type = eval_result.value().data_type().as_array();

									if (saved_array_type.num_elements() != array_type.num_elements()) {
										changed = true;
									}
								} catch (Exception ex) {}
							}
						}
					}
				}
			}
		}

		return changed;
	}

	/**
	 * Queues a root-node build from the expression's first type result, but only while the
	 * expression has no tree nodes. Repeated evaluations therefore reuse the existing tree.
	 */
	private void generate_build_root_node_request(int internal_rep_id)
	{
		CommandString request = new CommandString();
		InternalRepMap internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(internal_rep_id));

		if (internal_rep_map != null) {
			Enumeration enumeration = internal_rep_map.tree_nodes();

			if (enumeration.hasMoreElements() == false) {
				enumeration = internal_rep_map.type_results();
				if (enumeration.hasMoreElements()) {
					Integer type_result_id = (Integer)enumeration.nextElement();

					request.write_int(FCN_DBG_BUILD_ROOT_NODE);
					request.write_int(type_result_id.intValue());
					add_request(RT_INTERNAL_REQUEST, request.string());
				}
			}
		}
	}

	/**
	 * Each generate_* method below encodes a request in the same layout the dispatch switch reads
	 * for that function code, and queues it as RT_INTERNAL_REQUEST.
	 */
	private void generate_query_class_request(int type_result_id, int tree_node_id)
	{
		CommandString request = new CommandString();

		request.write_int(FCN_DBG_QUERY_CLASS_INFO);
		request.write_int(type_result_id);
		request.write_int(tree_node_id);
		add_request(RT_INTERNAL_REQUEST, request.string());
	}

	private void generate_query_array_request(int type_result_id, int tree_node_id)
	{
		CommandString request = new CommandString();

		request.write_int(FCN_DBG_QUERY_ARRAY_INFO);
		request.write_int(type_result_id);
		request.write_int(tree_node_id);
		add_request(RT_INTERNAL_REQUEST, request.string());
	}

	private void generate_class_baseclass_request(int type_result_id, int tree_node_id)
	{
		CommandString request = new CommandString();

		request.write_int(FCN_DBG_QUERY_CLASS_BASECLASS);
		request.write_int(type_result_id);
		request.write_int(tree_node_id);
		// Always index 1, which query_class_baseclass reads as the superclass when one exists.
		request.write_int(1);
		add_request(RT_INTERNAL_REQUEST, request.string());
	}

	/**
	 * Queues one data-member query for each index from start_field_index on, at most
	 * MAX_FIELDS_GENERATED of them. A count of zero or less queues nothing.
	 */
	private void generate_class_member_requests(int type_result_id, int tree_node_id, int start_field_index, int num_fields)
	{
		CommandString request = new CommandString();

		if (num_fields > MAX_FIELDS_GENERATED) {
			num_fields = MAX_FIELDS_GENERATED;
		}
		for (int i = 0; i < num_fields; i++) {
			request.clear();
			request.write_int(FCN_DBG_QUERY_CLASS_DATAMEM);
			request.write_int(type_result_id);
			request.write_int(tree_node_id);
			request.write_int(start_field_index + i);
			add_request(RT_INTERNAL_REQUEST, request.string());
		}
	}

	/**
	 * Same as the member generator but for array elements. For example, start 2 with count 3
	 * queues elements 2, 3 and 4.
	 */
	private void generate_array_element_requests(int type_result_id, int tree_node_id, int start_elem_index, int num_elements)
	{
		CommandString request = new CommandString();

		if (num_elements > MAX_FIELDS_GENERATED) {
			num_elements = MAX_FIELDS_GENERATED;
		}
		for (int i = 0; i < num_elements; i++) {
			request.clear();
			request.write_int(FCN_DBG_QUERY_ARRAY_ELEM);
			request.write_int(type_result_id);
			request.write_int(tree_node_id);
			request.write_int(start_elem_index + i);
			add_request(RT_INTERNAL_REQUEST, request.string());
		}
	}

	private void generate_query_result_request(int type_result_id, int tree_node_id)
	{
		CommandString request = new CommandString();

		request.write_int(FCN_DBG_QUERY_RESULT_TYPE);
		request.write_int(type_result_id);
		request.write_int(tree_node_id);
		add_request(RT_INTERNAL_REQUEST, request.string());
	}

	/**
	 * Queues a format request, against the given result, for each tree node of the expression that
	 * has a cached rep. Nodes that were never formatted are skipped.
	 */
	private void generate_format_requests(int internal_rep_id, int eval_result_id)
	{
		CommandString request = new CommandString();
		InternalRepMap internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(internal_rep_id));

		if (internal_rep_map != null) {
			Enumeration enumeration = internal_rep_map.tree_nodes();

			while (enumeration.hasMoreElements()) {
				Integer tree_node_id = (Integer)enumeration.nextElement();
				// The Integer key from the expression's node list is the same kind of key used in
				// _tree_node_rep_table, so the lookup matches.
				Integer rep_id = (Integer)_tree_node_rep_table.get(tree_node_id);

				if (rep_id != null) {
					request.clear();
					request.write_int(FCN_DBG_FORMAT_TREE_VALUE);
					request.write_int(tree_node_id);
					request.write_int(rep_id);
					request.write_int(eval_result_id);
					add_request(RT_INTERNAL_REQUEST, request.string());
				}
			}
		}
	}

	/**
	 * Queues a format request for one node using its cached rep and the first evaluation result of
	 * its expression. Nothing is queued if the node has no cached rep or the expression has no
	 * evaluation yet.
	 */
	private void generate_format_request(int tree_node_id)
	{
		CommandString request = new CommandString();
		TreeNodeMap tree_node_map = (TreeNodeMap)_tree_node_table.get(new Integer(tree_node_id));
		Integer rep_id = (Integer)_tree_node_rep_table.get(new Integer(tree_node_id));

		if (tree_node_map != null && rep_id != null) {
			InternalRepMap internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(tree_node_map.internal_rep_id()));

			if (internal_rep_map != null) {
				Enumeration enumeration = internal_rep_map.eval_results();

				if (enumeration.hasMoreElements()) {
					Integer eval_result_id = (Integer)enumeration.nextElement();

					request.write_int(FCN_DBG_FORMAT_TREE_VALUE);
					request.write_int(tree_node_id);
					request.write_int(rep_id);
					request.write_int(eval_result_id);
					add_request(RT_INTERNAL_REQUEST, request.string());
				}
			}
		}
	}

	/**
	 * One FCN_DBG_QUERY_TYPE_REPS request is queued for each type in the list, in list order.
	 */
	private void generate_query_type_reps_request(int[] debug_type_list)
	{
		CommandString request = new CommandString();

		for (int i = 0; i < debug_type_list.length; i++) {
			request.clear();
			request.write_int(FCN_DBG_QUERY_TYPE_REPS);
			request.write_int(debug_type_list[i]);
			add_request(RT_INTERNAL_REQUEST, request.string());
		}
	}

	/**
	 * Stores a parsed expression under the next id. The add_* methods below all use the same
	 * counter-then-put pattern.
	 */
	private int add_internal_rep(Expression internal_rep)
	{
		final Integer internal_rep_id = new Integer(++_internal_rep_id);
		final InternalRepMap internal_rep_map = new InternalRepMap(internal_rep);

		_internal_rep_table.put(internal_rep_id, internal_rep_map);

		return internal_rep_id.intValue();
	}

	private Expression get_internal_rep(int internal_rep_id)
	{
		InternalRepMap internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(internal_rep_id));

		return (internal_rep_map != null) ? internal_rep_map.internal_rep() : null;
	}

	/**
	 * Removes only the expression's own entry. Type results, tree nodes and evaluation results
	 * made from it stay in their tables until they are freed by their own ids.
	 */
	private void free_internal_rep(int internal_rep_id)
	{
		_internal_rep_table.remove(new Integer(internal_rep_id));
	}

	/**
	 * Stores the type result and records its id in the owning expression's map, if that expression
	 * is still stored. free_type_result undoes both steps.
	 */
	private int add_type_result(final TypeResultInfo type_result, int internal_rep_id)
	{
		Integer type_result_id = new Integer(++_type_result_id);
		TypeResultMap type_result_map = new TypeResultMap(type_result, internal_rep_id);

		_type_result_table.put(type_result_id, type_result_map);

		InternalRepMap internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(internal_rep_id));

		if (internal_rep_map != null) {
			internal_rep_map.add_type_result(type_result_id);
		}

		return type_result_id.intValue();
	}

	private TypeResultInfo get_type_result(int type_result_id)
	{
		TypeResultMap type_result_map = (TypeResultMap)_type_result_table.get(new Integer(type_result_id));

		return (type_result_map != null) ? type_result_map.type_result() : null;
	}

	/**
	 * Removes the entry and unlinks it from the expression. An unknown id does nothing.
	 */
	private void free_type_result(int type_result_id)
	{
		TypeResultMap type_result_map = (TypeResultMap)_type_result_table.remove(new Integer(type_result_id));

		if (type_result_map != null) {
			InternalRepMap internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(type_result_map.internal_rep_id()));

			if (internal_rep_map != null) {
				internal_rep_map.remove_type_result(type_result_id);
			}
		}
	}

	/**
	 * Stores the evaluation result and records its id in the expression's map, which
	 * generate_format_request reads to find the latest result.
	 */
	private int add_eval_result(final EvalResultInfo eval_result, int internal_rep_id)
	{
		Integer eval_result_id = new Integer(++_eval_result_id);
		EvalResultMap eval_result_map = new EvalResultMap(eval_result, internal_rep_id);

		_eval_result_table.put(eval_result_id, eval_result_map);

		InternalRepMap internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(internal_rep_id));

		if (internal_rep_map != null) {
			internal_rep_map.add_eval_result(eval_result_id);
		}

		return eval_result_id.intValue();
	}

	private EvalResultInfo get_eval_result(int eval_result_id)
	{
		EvalResultMap eval_result_map = (EvalResultMap)_eval_result_table.get(new Integer(eval_result_id));

		return (eval_result_map != null) ? eval_result_map.eval_result() : null;
	}

	private void free_eval_result(int eval_result_id)
	{
		EvalResultMap eval_result_map = (EvalResultMap)_eval_result_table.remove(new Integer(eval_result_id));

		if (eval_result_map != null) {
			InternalRepMap internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(eval_result_map.internal_rep_id()));

			if (internal_rep_map != null) {
				internal_rep_map.remove_eval_result(eval_result_id);
			}
		}
	}

	/**
	 * A tree node is linked to an expression through its type result.
	 */
	private int add_tree_node(final TreeNodeInfo tree_node, int type_result_id)
	{
		int internal_rep_id = 0;
		Integer tree_node_id = new Integer(++_tree_node_id);
		TypeResultMap type_result_map = (TypeResultMap)_type_result_table.get(new Integer(type_result_id));

		// If the type result id is unknown, the expression id stays 0. No expression has id 0, so
		// the node is stored but linked to nothing.
		if (type_result_map != null) {
			internal_rep_id = type_result_map.internal_rep_id();
		}

		TreeNodeMap tree_node_map = new TreeNodeMap(tree_node, internal_rep_id);

		_tree_node_table.put(tree_node_id, tree_node_map);

		InternalRepMap internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(internal_rep_id));

		if (internal_rep_map != null) {
			internal_rep_map.add_tree_node(tree_node_id);
		}

		return tree_node_id.intValue();
	}

	private TreeNodeInfo get_tree_node(int tree_node_id)
	{
		TreeNodeMap tree_node_map = (TreeNodeMap)_tree_node_table.get(new Integer(tree_node_id));

		return (tree_node_map != null) ? tree_node_map.tree_node() : null;
	}

	/**
	 * Scans every stored node and resets those whose stored expression id matches.
	 */
	private void reset_tree_node_values(int internal_rep_id)
	{
		Enumeration enumeration = _tree_node_table.elements();

		while (enumeration.hasMoreElements()) {
			TreeNodeMap tree_node_map = (TreeNodeMap)enumeration.nextElement();

			if (internal_rep_id == tree_node_map.internal_rep_id()) {
				tree_node_map.tree_node().reset();
			}
		}
	}

	/**
	 * Unlinks the node from its expression and drops its cached rep, so no later format request
	 * uses an entry for the freed id.
	 */
	private void free_tree_node(int tree_node_id)
	{
		TreeNodeMap tree_node_map = (TreeNodeMap)_tree_node_table.remove(new Integer(tree_node_id));

		if (tree_node_map != null) {
			InternalRepMap internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(tree_node_map.internal_rep_id()));

			if (internal_rep_map != null) {
				internal_rep_map.remove_tree_node(tree_node_id);
			}
		}

		// Remove the cached format rep upon freeing a tree node

		_tree_node_rep_table.remove(new Integer(tree_node_id));
	}

	/**
	 * Replaces any rep stored earlier for this node. Exceptions are ignored.
	 */
	private void cache_rep_for_tree_node(int tree_node_id, int rep_id)
	{
		try {
			_tree_node_rep_table.remove(new Integer(tree_node_id));
			_tree_node_rep_table.put(new Integer(tree_node_id), new Integer(rep_id));
		} catch (Exception ex) {}
	}
}
