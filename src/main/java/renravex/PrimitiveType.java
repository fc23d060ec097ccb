/*
 * Common base of the primitive types; is_primitive separates them from reference types in
 * cast_type.
 */
package renravex;

abstract class PrimitiveType extends DataType {

  public PrimitiveType() {
    super();
  }

  public boolean is_primitive() {
    return true;
  }

  public abstract String name();
}
