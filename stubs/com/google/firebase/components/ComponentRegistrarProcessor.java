// Stand-in for the Firebase component runtime: rewrites a registrar's components before they are registered.
package com.google.firebase.components;

import java.util.List;

import di.Component;

public interface ComponentRegistrarProcessor {
    List<Component<?>> processRegistrar(ComponentRegistrar registrar);
}
