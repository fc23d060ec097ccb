/*
 * Common base of the null, object and array types; is_reference drives cast_type's reference
 * rules.
 */
package renravex;

abstract class ReferenceType extends DataType {

  public ReferenceType() {
    super();
  }

  public boolean is_reference() {
    return true;
  }

  public abstract String name();
}
