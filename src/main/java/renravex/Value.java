/*
 * Base for typed debugger values: every accessor, update_value, get_field, get_element and format
 * throw IncompatTypeException here, so a subclass supports exactly the operations it overrides.
 * as_datatype builds a conversion on top of those accessors, and toString builds on format. The
 * static helpers format_integral and zero_pad give subclasses a shared way to print integral
 * values in a chosen representation.
 */
package renravex;

/*****

Base class of classes representing Java data and reference values.

*****/

class Value
	{
	/**
	 * Representation codes passed to format; format_integral accepts only REP_DEFAULT through
	 * REP_BINARY and throws for any other code.
	 */
	public static final int REP_DEFAULT = 0;
	public static final int REP_DECIMAL = 1;
	public static final int REP_HEXADECIMAL = 2;
	public static final int REP_OCTAL = 3;
	public static final int REP_BINARY = 4;
	public static final int REP_BOOLEAN = 5;
	public static final int REP_CHARACTER = 6;
	public static final int REP_FLOAT = 7;
	public static final int REP_REFERENCE = 8;
	public static final int REP_STRING = 9;

	private DataType _data_type;

	public Value(DataType data_type)
		{
		_data_type = data_type;
		}

	public DataType data_type()
		{
		return(_data_type);
		}

	public void update_value(Value source_value)
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}

	/**
	 * The type checks run in a fixed order and the first match wins; each branch reads this value
	 * through the matching accessor, so the conversion only succeeds when the subclass overrides
	 * that accessor, otherwise IncompatTypeException propagates.
	 */
	public Value as_datatype(DataType data_type)
			throws IncompatTypeException
		{
		if (data_type.is_boolean())
			return(new BooleanValue(as_boolean()));
		if (data_type.is_character())
			return(new CharValue(as_char()));
		if (data_type.is_byte())
			return(new ByteValue(as_byte()));
		if (data_type.is_short())
			return(new ShortValue(as_short()));
		if (data_type.is_int())
			return(new IntValue(as_int()));
		if (data_type.is_long())
			return(new LongValue(as_long()));
		if (data_type.is_float())
			return(new FloatValue(as_float()));
		if (data_type.is_double())
			return(new DoubleValue(as_double()));
		// only primitive target types are converted here
		throw(new IncompatTypeException());
		}

	public boolean as_boolean()
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}

	public char as_char()
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}

	public byte as_byte()
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}

	public short as_short()
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}

	public int as_int()
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}

	public long as_long()
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}

	public float as_float()
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}

	public double as_double()
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}
	
	public String as_string()
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}

	public boolean is_null()
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}

	public int as_object_id()
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}

	public Object as_remote_object()
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}

	public Value get_field(FieldType field_type)
			throws IncompatTypeException,
				NotAllocatedException,
				NotSupportedException
		{
		throw(new IncompatTypeException());
		}

	public Value get_element(int index)
			throws IncompatTypeException,
				NotAllocatedException,
				NotSupportedException
		{
		throw(new IncompatTypeException());
		}

	public String toString()
		{
		try
			{
			// Any exception from format, including the default IncompatTypeException, falls
			// through to the class name and hex hash code, so toString never throws from format.
			return(format(REP_DEFAULT));
			}
		catch (Exception e)
			{
			return(getClass().getName() + '@' + Integer.toHexString(hashCode()));
			}
		}

	public String format(int rep)
			throws IncompatTypeException
		{
		throw(new IncompatTypeException());
		}

	protected static String format_integral(int rep,
			long value,
			int num_words)
			throws IncompatTypeException
		{
		String s;
		switch (rep)
			{
			case REP_DEFAULT:
			case REP_DECIMAL:
				s = Long.toString(value);
				break;
			// Shows 2 * num_words hex digits, trimmed or padded on the left; for example -1 with
			// num_words 2 gives "ffffffffffffffff", trimmed to "0xFFFF", and 10 with num_words 4
			// gives "0x0000000A".
			case REP_HEXADECIMAL:
				s = Long.toHexString(value);
				int len = s.length();
				if (len > (2 * num_words))
					{
					s = s.substring(len - (2 * num_words));
					}
				else
					{
					s = Value.zero_pad(s, 2 * num_words);
					}
				s = "0x" + s.toUpperCase();
				break;
			// Octal and binary are not limited to num_words, so a negative value prints its full
			// 64-bit two's-complement form.
			case REP_OCTAL:
				s = "0" + Long.toOctalString(value);
				break;
			case REP_BINARY:
				s = "B" + Long.toBinaryString(value);
				break;
			default:
				throw(new IncompatTypeException());
			}
		return(s);
		}

	/**
	 * Left-pads with '0' to at least len characters, for example "7" with len 3 becomes "007"; a
	 * string already len or longer comes back unchanged.
	 */
	protected static String zero_pad(String s,
			int len)
		{
		int slen = s.length();
		if (slen < len)
			{
			s = "0000000000000000".substring(0, len - slen) + s;
			}
		return(s);
		}
	}
