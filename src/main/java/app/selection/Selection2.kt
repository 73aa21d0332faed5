/*
 * Fieldless value type: equals treats any two Selection2 instances as equal, and toString prints
 * fixed null endpoints with handlesCrossed false.
 */
package app.selection

class Selection2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Selection2) return false
        return true
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        return "Selection(start=null, end=null, handlesCrossed=false)"
    }
}
