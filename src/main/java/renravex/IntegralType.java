/*
 * Marks numeric types as integral, leaving each subclass to supply its name.
 */
package renravex;

abstract class IntegralType extends NumericType {

  public IntegralType() {
    super();
  }

  public boolean is_integral() {
    return true;
  }

  public abstract String name();
}
