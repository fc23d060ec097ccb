/*
 * Common base of the integral and floating-point types, marking them numeric for cast_type.
 */
package renravex;

abstract class NumericType extends PrimitiveType {

  public NumericType() {
    super();
  }

  public boolean is_numeric() {
    return true;
  }

  public abstract String name();
}
