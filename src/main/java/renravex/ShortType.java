/*
 * Data type for Java short, named "short".
 */
package renravex;

class ShortType extends IntegralType {

	public boolean is_short() { return true; }

	public String name() {
		return "short";
	}

}
