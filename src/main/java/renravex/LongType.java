/*
 * The primitive long type, named "long" and classed as integral.
 */
package renravex;

class LongType extends IntegralType {

  public LongType() {
    super();
  }

  public boolean is_long() {
    return true;
  }

  public String name() {
    return "long";
  }
}
