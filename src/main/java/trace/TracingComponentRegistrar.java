/*
 * Rebuilds a registrar's component list so that every named component creates its instance through
 * TracingCallable, with its other fields unchanged. Components with a null name pass through as
 * they are, and the list keeps the registrar's order.
 */
package trace;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import di.Component;
import com.google.firebase.components.ComponentRegistrarProcessor;

public final class TracingComponentRegistrar
  implements ComponentRegistrarProcessor
{
  @Override
  public final List<Component<?>> processRegistrar(ComponentRegistrar registrar)
  {
    ArrayList result = new ArrayList();
    Iterator iterator = registrar.getComponents().iterator();
    while (iterator.hasNext())
    {
      Component component = (Component)iterator.next();
      String name = component.name;
      Component traced = component;
      // TracingCallable keeps the original component and calls that component's own factory, so
      // the wrap does not recurse.
      if (name != null)
      {
        // wrap the factory so that each creation is traced under the component's name
        traced = new Component(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, new TracingCallable(name, component), component.publishedEvents);
      }
      result.add(traced);
    }
    return result;
  }
}
