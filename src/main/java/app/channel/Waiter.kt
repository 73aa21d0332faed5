/*
 * Holds an e3_2 delegate and prints it as WaiterEB(delegate) in toString.
 */
package app.channel

import coroutines.context.e3_2

class Waiter(val delegate: e3_2) {
    override fun toString() = "WaiterEB($delegate)"
}
