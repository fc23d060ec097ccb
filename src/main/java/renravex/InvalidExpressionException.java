/*
 * Checked exception for an expression that cannot be accepted, with an optional message.
 */
package renravex;

class InvalidExpressionException extends Exception {

  /*
   * Constructor - default
   */
  InvalidExpressionException() {
    super();
  }
  /*
   * Constructor - message
   */
  InvalidExpressionException(String s) {
    super(s);
  }

}
