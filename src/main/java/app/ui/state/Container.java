/*
 * Component whose instances each create and own one ContainerHelper.
 */
package app.ui.state;

import app.scope.Component;

public final class Container implements Component {
   public final ContainerHelper helper = new ContainerHelper();
}
