/*
 * Checked exception for unsupported operations; cast_type and cast_value declare it.
 */
package renravex;

class NotSupportedException extends Exception {

  /*
   * Constructor - default
   */
  NotSupportedException() {
    super();
  }
  /*
   * Constructor - message
   */
  NotSupportedException(String s) {
    super(s);
  }

}
