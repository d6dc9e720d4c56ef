/*
 * Two label variants render a pair of strings, either joined directly (a, b gives ab) or separated
 * by a colon (a:b).
 */
package app.label

sealed class Label {

    abstract fun format(): String

    /**
     * Final, so both data subclasses print format() output rather than their generated toString.
     */
    final override fun toString(): String {
        return format()
    }

    abstract val in1: String

    abstract val in2: String

    data class FormattedLabel(override val in1: String, override val in2: String) :
        Label() {
        override fun format(): String {
            return in1 + in2
        }
    }

    data class ColonLabel(override val in1: String, override val in2: String) :
        Label() {
        override fun format(): String {
            return "${in1}:${in2}"
        }
    }
}
