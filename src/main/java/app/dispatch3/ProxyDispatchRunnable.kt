/*
 * Dispatches on type: type 1 runs a reflective billing query through BillingClientWrapper,
 * building a dynamic proxy for its listener interface and invoking the query method with it, and
 * any other type passes the init listener and two values to b.b. The billing path is guarded by
 * CrashGuard at both class and instance level, and any Throwable raised inside its try is reported
 * rather than thrown.
 */
package app.dispatch3

import com.ironsource.ib_2
import com.ironsource.mr_2
import com.ironsource.ul_2.b
import com.unity3d.mediation.LevelPlayInitListener
import fa.CrashGuard
import java.lang.reflect.Proxy
import t9.BillingClientWrapper
import t9.InvocationUtils

class ProxyDispatchRunnable(
    val owner: Any,
    val firstArg: Any,
    val secondArg: Any,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            // case 0: Room's query-interceptor logging (SqlCallbackHolder, SqlQuery, BindArgsProgram: Room's internals) is the library's own and no app code posts it

            1 -> {
                owner as BillingClientWrapper
                firstArg as InvocationUtils.ProductType
                secondArg as Runnable
                // A class-level disable stops the query before any reflection happens.
                if (CrashGuard.isDisabled(BillingClientWrapper::class.java)) {
                    return
                }
                try {
                    val listenerClass = owner.listenerClass
                    val proxy = Proxy.newProxyInstance(
                        listenerClass.classLoader, arrayOf(listenerClass),
                        owner.ListenerHandler(arrayOf(firstArg, secondArg)))
                    val billingClientClass = owner.billingClientClass
                    val queryMethod = owner.queryMethod
                    var billingClient: Any? = null
                    // When the instance is disabled or the getter throws, billingClient stays null
                    // and null is still passed as the invoke receiver.
                    if (!CrashGuard.isDisabled(owner)) {
                        try {
                            billingClient = owner.billingClient
                        } catch (th: Throwable) {
                            CrashGuard.report(owner, th)
                        }
                    }
                    // The product type is converted by toSkuType before the call, and the proxy
                    // goes in as the listener argument.
                    InvocationUtils.invokeMethod(billingClientClass, queryMethod, billingClient, owner.toSkuType(firstArg), proxy)
                } catch (th: Throwable) {
                    CrashGuard.report(BillingClientWrapper::class.java, th)
                }
                return
            }

            else -> {
                owner as LevelPlayInitListener
                firstArg as ib_2
                secondArg as mr_2
                b.b(owner, firstArg, secondArg)
                return
            }
        }
    }
}
