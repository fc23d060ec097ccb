/*
 * The primitive float type, named "float" and classed as floating point and numeric.
 */
package renravex;

class FloatType extends FloatingPointType {

  public FloatType() {
    super();
  }

  public boolean is_float() {
    return true;
  }

  public String name() {
    return "float";
  }
}
