package app.download

/**
 * Helpers of app.download.AppHelpers that call members of obfuscated classes (k6.a_2, L2.a_2,
 * I2, m3) nothing in the tree names; nothing calls these helpers either. Kept here, outside the
 * build, until those classes are known.
 */
object AppHelpersOutlined {
    @JvmStatic
    fun checkIntValues(code: Int, a: Int, b: Int, c: Int, d: Int) {
        k6.a_2.l(code); k6.a_2.l(a); k6.a_2.l(b); k6.a_2.l(c); k6.a_2.l(d)
    }

    @JvmStatic
    fun emitIndexedLabel(num: Int, prefix: String, tag: String?) {
        L2.a_2.q(tag, prefix + num)
    }

    @JvmStatic
    fun submitWrapped(outer: I2.r_2?, cb: m3.F_2) {
        cb.b(I2.s_2(outer))
    }

    @JvmStatic
    fun emitConcatLabel(a: String, b: String?, tag: String?) {
        L2.a_2.q(tag, a + b)
    }

}
