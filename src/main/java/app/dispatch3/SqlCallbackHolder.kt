/*
 * An empty SqlCallback implementation declaring no members of its own.
 */
package app.dispatch3

import d5.SqlCallback

class SqlCallbackHolder : SqlCallback {
}
