/*
 * Connection state built from a type Node; its string form puts the prefix "{Transient} : " before
 * that type.
 */
package app.state2;

import app.dispatch.ConnectionState;

import app.node.Node;

public final class TransientState extends ConnectionState {
	
	public TransientState(Node type) {
		super(type);
	}
	
	@Override
	public final String toString() {
		return "{Transient} : " + getType();
	}
}
