/*
 * Donation action that carries a single boolean. Equality and hash code depend only on that value.
 * toString gives Visible(value=true) or Visible(value=false) through StringFormats.format.
 */
package app.donation;

import util.StringFormats;

public final class VisibleAction extends DonationAction {
	
	public final boolean value;
	
	public VisibleAction(boolean value) {
		this.value = value;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof VisibleAction)) return false;
		
		VisibleAction other = (VisibleAction) o;
		return this.value == other.value;
	}
	
	@Override
	public final int hashCode() {
		return Boolean.hashCode(this.value);
	}
	
	@Override
	public final String toString() {
		return StringFormats.format(this.value, "Visible(value=", ")");
	}
}
