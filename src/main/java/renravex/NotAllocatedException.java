/*
 * Checked exception for reading a field or element where no object exists, as NullValue and
 * ObjectValue throw.
 */
package renravex;

class NotAllocatedException extends Exception {

  /*
   * Constructor - default
   */
  NotAllocatedException() {
    super();
  }
  /*
   * Constructor - message
   */
  NotAllocatedException(String s) {
    super(s);
  }

}
