/*
 * Common base of the float and double types, marking them floating point; each subclass supplies
 * its name.
 */
package renravex;

abstract class FloatingPointType extends NumericType {

  public FloatingPointType() {
    super();
  }

  public boolean is_floating_point() {
    return true;
  }

  public abstract String name();
}
