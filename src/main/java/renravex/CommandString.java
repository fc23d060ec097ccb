/*
 * Builds and parses a flat text message. Integers are written as decimal text followed by "@", and
 * strings as their length, "@", then the raw characters. A read index walks the same text, so
 * reads must follow write order.
 */
package renravex;

public class CommandString
{

    private static final String token_sep = "@";

    //-------------------------------------------
    // public interface
    //-------------------------------------------

    public CommandString()
        { clear(); }

    public CommandString(String string)
        { set(string); }

    /**
     * Null becomes the empty string, and the read index is rewound, so new text is always read
     * from its start.
     */
    public void set(String string) {
        if (string == null)
            _string = "";
        else
            _string = string;
        _index = 0;
    }

    public void clear()
        { this.set(null); }

    public void write_int(int i) {
        _string += Integer.toString(i) + token_sep;
    }

    /**
     * The reader uses the length prefix, not a terminator, so a string may itself contain "@". For
     * example, write_int(5) then write_string("a@b") gives "5@3@a@b".
     */
    public void write_string(String string) {
        if (string == null)
            string = "";
        _string += Integer.toString(string.length()) +
                   token_sep +
                   string;
    }

    /**
     * Raw text gets no length and no separator, so the reader must already know its size and use
     * read(n).
     */
    public void write(String string) {
        if (string != null)
            _string += string;
    }

    /**
     * If no further separator exists, the rest of the text becomes the token and the index moves
     * to the end.
     */
    private String next_token() {
        String token;
        int sep_index = _string.indexOf(token_sep, _index);
        if (sep_index != -1) {
            token = _string.substring(_index, sep_index);
            _index = sep_index + token_sep.length();
        } else {
            token = _string.substring(_index);
            _index = _string.length();
        }
        return token;
    }

    /**
     * Asking for more characters than remain returns only what is left.
     */
    public String read(int num_bytes) {
        if (chars_left() < num_bytes)
            num_bytes = chars_left();
        String string = _string.substring(_index, _index + num_bytes);
        _index += num_bytes;
        return string;
    }

    public int read_int() {
        return Integer.parseInt(next_token());
    }

    /**
     * For "3@a@b", the length 3 is read as a token, and the next three characters "a@b" are taken.
     */
    public String read_string() {
        String string;
        int string_length = read_int();
        if (string_length > 0) {
            string = _string.substring(_index, _index + string_length);
        } else {
            string = "";
        }
        _index += string_length;
        return string;
    }

    /**
     * Rewinds reading without changing the text.
     */
    public void reset()
        { _index = 0; }

    public String string()
        { return _string; }

    public int chars_left() {
        if (_index < _string.length()) {
            return _string.length() - _index;
        } else {
            return 0;
        }
    }

    //-------------------------------------------
    // private data
    //-------------------------------------------

    private String _string;
    private int _index;

}
