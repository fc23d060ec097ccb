/*
 * Local string value. The display and string formats wrap it in double quotes after passing each
 * character through CharValue.format_character.
 */
package renravex;

class StringValue extends Value {

	public StringValue(String string_val) {
		super(new StringType());
		_string_value = string_val;
	}

	public String as_string() { return _string_value; }

	public String format(int formatting_mode) throws IncompatTypeException {
		switch (formatting_mode) {
			case REP_REFERENCE:
				// REP_REFERENCE uses format_as_reference, which returns a fixed text here.
				return format_as_reference();
	
			case REP_STRING:
			case REP_DEFAULT:	// for display
				// An empty string formats as just a pair of quote characters.
				String formatted_string = new String("\"");
				formatted_string += format_characters(_string_value);
				formatted_string += "\"";	
				return formatted_string;
		}
		// Any other formatting mode is refused.
		throw new IncompatTypeException();
	}

	private static String format_characters(String s) {
		String result_string = "";
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; ++i) {
			// The loop concatenates strings, so it builds a new string for each character.
			result_string += CharValue.format_character(c[i]);
		}
		return result_string;
	}

	protected String format_as_reference() {
		return "???";
	}
	
	private String _string_value;
}
