/*
 * Contract for objects that expose a Node describing their type through getType.
 */
package app.state2;

import app.node.Node;

public interface HasType {
	
	Node getType();
}
