package to.telnetor.android.data.network.models;

/**
 * An empty final class with no fields or methods, so it carries no state or behavior.
 */
public final class ModelPlaceholderC {
}
