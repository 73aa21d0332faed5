// Stand-in for the Facebook SDK's in-app purchase wrapper around Play Billing: billing is absent, so no wrapper is ever made.
package t9;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class BillingClientWrapper {
    public final Class<?> listenerClass;
    public final Class<?> billingClientClass;
    public final Method queryMethod;
    public final Object billingClient;

    private BillingClientWrapper(Class<?> listenerClass, Class<?> billingClientClass, Method queryMethod, Object billingClient) {
        this.listenerClass = listenerClass;
        this.billingClientClass = billingClientClass;
        this.queryMethod = queryMethod;
        this.billingClient = billingClient;
    }

    public String toSkuType(InvocationUtils.ProductType type) {
        return type == InvocationUtils.ProductType.INAPP ? "inapp" : "subs";
    }

    /** Answers the billing client's purchase query callback; with no billing client it is never called. */
    public final class ListenerHandler implements InvocationHandler {
        private final Object[] args;

        public ListenerHandler(Object[] args) {
            this.args = args;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] methodArgs) {
            return null;
        }
    }
}
