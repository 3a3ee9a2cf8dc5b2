/*
 * Value type with no state: any two instances are equal, all share one hash code and each prints
 * androidAutofillType=1.
 */
package app.autofill;

public final class AndroidContentDataType {
	
	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof AndroidContentDataType)) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public int hashCode() {
		return Integer.hashCode(1);
	}
	
	@Override
	public String toString() {
		return "AndroidContentDataType(androidAutofillType=1)";
	}
}
