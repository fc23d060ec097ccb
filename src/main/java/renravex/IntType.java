/*
 * The primitive int type, named "int" and classed as integral.
 */
package renravex;

class IntType extends IntegralType {

  public IntType() {
    super();
  }
  
  public boolean is_int() {
    return true;
  }

  public String name() {
    return "int";
  }
}
