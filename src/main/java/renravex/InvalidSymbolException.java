/*
 * Checked exception for a symbol that cannot be used, optionally with a message.
 */
package renravex;

class InvalidSymbolException extends Exception {

  /*
   * Constructor - default
   */
  InvalidSymbolException() {
    super();
  }
  /*
   * Constructor - message
   */
  InvalidSymbolException(String s) {
    super(s);
  }

}
