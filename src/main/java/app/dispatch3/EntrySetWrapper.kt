/*
 * Declares an empty subclass of ChangeTracker.Observer with no members.
 */
package app.dispatch3

class EntrySetWrapper : ChangeTracker.Observer() {
}
