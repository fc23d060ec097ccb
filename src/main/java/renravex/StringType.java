/*
 * Data type for java.lang.String, a reference type.
 */
package renravex;

class StringType extends ReferenceType {

	public boolean is_string() { return true; }

	public String name() {
		return "java.lang.String";
	}

}
