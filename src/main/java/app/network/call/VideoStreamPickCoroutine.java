/*
 * Combines three values inside a suspend lambda. h is the four-argument entry point: it builds a
 * new instance of the same kind, stores the three values in first, second and third, and calls
 * invokeSuspend at once, with the fourth argument as the continuation. invokeSuspend never
 * suspends in either branch; it reads the stored fields and returns its result directly.
 */
package app.network.call;

import kotlin.Unit;

import la.z_2;

import to.telnetor.android.ui.videostream.ChatInputRestriction;

// Kind 0 bundles the three values; kind 1 returns the first non-null restriction.
public final class VideoStreamPickCoroutine extends qa.i_2 implements xa.m_2 {
    public Object first;
    public Object second;
    public Object third;
    /**
     * kind is fixed at construction. Any value other than 0 takes the restriction branch in both h
     * and invokeSuspend.
     */
    public final int kind;

    /**
     * arity goes to the base constructor; h always passes 4 for the instances it creates.
     */
    public VideoStreamPickCoroutine(int arity, int kind, oa.c_2 continuation) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object h(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                oa.c_2 continuation = (oa.c_2) obj4;
                // Each call gets a fresh instance, so the values from separate calls never share
                // fields, and this instance's own fields stay unchanged.
                VideoStreamPickCoroutine videoStreamPickCoroutine = new VideoStreamPickCoroutine(4, 0, continuation);
                videoStreamPickCoroutine.first = obj;
                videoStreamPickCoroutine.second = obj2;
                videoStreamPickCoroutine.third = obj3;
                return videoStreamPickCoroutine.invokeSuspend(Unit.a);
            default:
                ChatInputRestriction chatInputRestriction = (ChatInputRestriction) obj;
                ChatInputRestriction chatInputRestriction2 = (ChatInputRestriction) obj2;
                ChatInputRestriction chatInputRestriction3 = (ChatInputRestriction) obj3;
                oa.c_2 continuation2 = (oa.c_2) obj4;
                VideoStreamPickCoroutine videoStreamPickCoroutine2 = new VideoStreamPickCoroutine(4, 1, continuation2);
                videoStreamPickCoroutine2.first = chatInputRestriction;
                videoStreamPickCoroutine2.second = chatInputRestriction2;
                videoStreamPickCoroutine2.third = chatInputRestriction3;
                return videoStreamPickCoroutine2.invokeSuspend(Unit.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
                O5.e_2.Y(obj);
                // The three values go into z_2 in the order they arrived, with none of them
                // checked for null.
                return new z_2(this.first, this.second, this.third);
            default:
                pa.a_2 suspendState2 = pa.a_2.COROUTINE_SUSPENDED;
                O5.e_2.Y(obj);
                ChatInputRestriction chatInputRestriction = (ChatInputRestriction) this.first;
                ChatInputRestriction chatInputRestriction2 = (ChatInputRestriction) this.second;
                ChatInputRestriction chatInputRestriction3 = (ChatInputRestriction) this.third;
                // The priority order is first, then second, then third. For example, (null, A, B)
                // gives A, (null, null, B) gives B, and three nulls give null.
                if (chatInputRestriction != null) {
                    return chatInputRestriction;
                }
                if (chatInputRestriction2 == null) {
                    chatInputRestriction2 = chatInputRestriction3;
                }
                return chatInputRestriction2;
        }
    }
}
