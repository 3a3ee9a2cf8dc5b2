package app.container

import app.startup.AppContainer

/** Hands the app container to code that is given this accessor instead of the container. */
class ContainerAccessor(val container: AppContainer)
