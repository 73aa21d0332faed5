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
  public final List<Component<?>> processRegistrar(ComponentRegistrar paramComponentRegistrar)
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = paramComponentRegistrar.getComponents().iterator();
    while (localIterator.hasNext())
    {
      Component localComponent = (Component)localIterator.next();
      String str = localComponent.name;
      Component localComponent2 = localComponent;
      if (str != null)
      {
        // wrap the factory so that each creation is traced under the component's name
        TracingCallable localTracingCallable = new TracingCallable(str, localComponent);
        localComponent2 = new Component(str, localComponent.providedInterfaces, localComponent.dependencies, localComponent.instantiation, localComponent.type, localTracingCallable, localComponent.publishedEvents);
      }
      localArrayList.add(localComponent2);
    }
    return localArrayList;
  }
}
