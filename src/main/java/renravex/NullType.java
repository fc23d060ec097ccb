/*
 * Type of the null literal: a reference type named "null" that cast_type lets become any reference
 * type.
 */
package renravex;

class NullType extends ReferenceType {

  public NullType() {
  }
  
  public boolean is_null() {
    return true;
  }

  public String name() {
    return "null";
  }
}
