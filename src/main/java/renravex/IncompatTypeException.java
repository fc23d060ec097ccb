/*
 * Checked exception for a disallowed cast, conversion or format, as thrown by cast_type and
 * FloatValue.format.
 */
package renravex;

class IncompatTypeException extends Exception {

  /*
   * Constructor - default
   */
  IncompatTypeException() {
    super();
  }
  /*
   * Constructor - message
   */
  IncompatTypeException(String s) {
    super(s);
  }

}
