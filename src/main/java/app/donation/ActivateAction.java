/*
 * Donation action that carries a single boolean. Two instances are equal exactly when their values
 * match. toString gives Activate(value=true) or Activate(value=false) through
 * StringFormats.format.
 */
package app.donation;

import util.StringFormats;

public final class ActivateAction extends DonationAction {
	
	public final boolean value;
	
	public ActivateAction(boolean value) {
		this.value = value;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ActivateAction)) return false;
		
		ActivateAction other = (ActivateAction) o;
		return this.value == other.value;
	}
	
	@Override
	public final int hashCode() {
		return Boolean.hashCode(this.value);
	}
	
	@Override
	public final String toString() {
		// The value comes first, followed by the prefix and the suffix that surround it.
		return StringFormats.format(this.value, "Activate(value=", ")");
	}
}
