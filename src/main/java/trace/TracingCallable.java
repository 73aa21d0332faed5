/*
 * Wraps a component's factory so that each create call runs inside an Android trace section named
 * traceName; the finally block ends the section on the same thread even when the factory throws.
 */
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
    try
    {
      Trace.beginSection(traceName);
      return component.factory.create(container);
    }
    finally
    {
      Trace.endSection();
    }
  }
}
