/*
 * Function object whose kind chooses how an incoming value updates owner: 0 stores a Boolean in q,
 * 1 handles an n1.u_2, and 2 or any other kind passes an n1.i_2's a to owner.r.b.
 */
package app.sync.flow

class StateDispatcher(
    val owner: S.b0_2,
    val kind: Int,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            val visible = p1 as Boolean
            owner.q.value = visible
            Unit
        }

        1 -> {
            val resetFlag = owner.t
            val value = p1 as n1.u_2
            val text = value.a.b
            // k is reset only when the text differs from owner.j's, or when j is null. A true t is
            // then consumed once; otherwise s is cleared.
            if (text != owner.j?.b) {
                owner.k.value = S.O_2.None
                if (resetFlag.value as Boolean) {
                    resetFlag.value = false
                } else {
                    owner.s.value = false
                }
            }
            val zero = i1.Q_2.b
            owner.f(zero)
            owner.e(zero)
            owner.u.invoke(value)
            owner.b_2.c()
            Unit
        }

        2 -> {
            owner.r.b((p1 as n1.i_2).a)
            Unit
        }

        else -> owner.r.b((p1 as n1.i_2).a)
    }
}
