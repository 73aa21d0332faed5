package trace;

import android.os.Trace;

import di.Component;
import di.ComponentContainer;
import di.ComponentFactory;

public final class TracingCallable
  implements ComponentFactory
{
  public final String traceName;
  public final Component component;
  
  public TracingCallable(String traceName, Component component)
  {
    this.traceName = traceName;
    this.component = component;
  }
  
  @Override
  public final Object create(ComponentContainer container)
  {
    String str = traceName;
    Component localComponent = component;
    try
    {
      Trace.beginSection(str);
      Object localObject2 = localComponent.factory.create(container);
      return localObject2;
    }
    finally
    {
      Trace.endSection();
    }
  }
}
