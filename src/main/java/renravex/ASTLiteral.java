/*
 * Leaf node holding a constant that the parser supplies through initialize; do_work simply
 * republishes the stored name, type and value.
 */
package renravex;

public
class ASTLiteral
	extends SimpleNode
{
	private String _literal_name;
	private DataType _literal_type;
	private Value _literal_value;

	public
	ASTLiteral(int id)
	{
		super(id);
	}

	public
	ASTLiteral(ExpressionParser p, int id)
	{
		super(p, id);
	}

	/**
	 * The type is taken from v, so v must not be null, and this must run before dump or do_work.
	 */
	public void
	initialize(Value v, String name)
	{
		_literal_name = name;
		_literal_value = v;
		_literal_type = _literal_value.data_type();
	}

	public void
	dump(String prefix)
	{
		System.out.println(toString(prefix) + ": " + _literal_name + "  (" + _literal_type.name() +")");
	}

 	protected void
	do_work(int work_mode, ExpressionContext context)
	{

		set_name(_literal_name);
		set_data_type(_literal_type);
		set_value(_literal_value);
	}
}
