package app.ui6;

/**
 * Holds one shared spec instance.
 */
public abstract class DefaultSpecHolderB {
    public static final u0.b spec;

    static {
        VideoContext videoContext;
        videoContext = VideoContext.third;
        // Built once at class load and reused by every caller.
        spec = new u0.b(videoContext, false, 88741073);
    }
}
