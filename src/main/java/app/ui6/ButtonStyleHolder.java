package app.ui6;

/**
 * Holds six shared spec instances.
 */
public abstract class ButtonStyleHolder {
    public static final u0.b first;
    public static final u0.b second;
    public static final u0.b third;
    public static final u0.b fourth;
    public static final u0.b fifth;
    public static final u0.b sixth;

    static {
        // They are all built once at class load, in this order. Each one wraps a different
        // PageResult, PlaybackProgressHolder or VideoContext member.
        PageResult pageResult = PageResult.third;
        first = new u0.b(pageResult, false, 2110725324);
        PageResult pageResult2 = PageResult.first;
        second = new u0.b(pageResult2, false, -667215446);
        PageResult pageResult3 = PageResult.second;
        third = new u0.b(pageResult3, false, 1093307365);
        PlaybackProgressHolder playbackProgressHolder = PlaybackProgressHolder.second;
        fourth = new u0.b(playbackProgressHolder, false, -1452688400);
        VideoContext videoContext = VideoContext.first;
        fifth = new u0.b(videoContext, false, -684324665);
        VideoContext videoContext2 = VideoContext.second;
        sixth = new u0.b(videoContext2, false, 1384132798);
    }
}
