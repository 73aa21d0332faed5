// Stand-in for the Firebase component runtime: a library's list of the components it contributes.
package com.google.firebase.components;

import java.util.List;

import di.Component;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
