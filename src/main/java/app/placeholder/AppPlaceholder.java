/*
 * Declares an empty final module subclass with no members of its own.
 */
package app.placeholder;

import appmodule.AppModule;

public final class AppPlaceholder extends AppModule {
}
