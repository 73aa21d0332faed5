// Stand-in for an ML Kit internal: the common model the registrar builds.
package model;

public final class CommonModel {
}
