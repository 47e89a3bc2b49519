/*
 * Runs calls made on a proxy of serviceClass. Methods declared by Any run on the handler itself,
 * and interface default methods go to the platform. Every other method is parsed once into a
 * ServiceMethod, cached in factory.cache, and turned into a Caller with the call's arguments. The
 * method's kind then chooses between returning the adapted call directly and enqueuing it as a
 * ServiceCall with a callback for a suspend function.
 */
package app.net2

import app.bridge2.MultiHandler
import callbacks.ResumeCallback
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

class ServiceInvocationHandler(
    val factory: ServiceFactory,
    val serviceClass: Class<*>
) : InvocationHandler {
    val platform = ConfigResult.instance
    val emptyArgs = emptyArray<Any?>()

    @Suppress("UNCHECKED_CAST")
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.declaringClass == Any::class.java) {
            return method.invoke(this, *(args ?: emptyArgs))
        }
        // Java proxies pass null args for methods with no parameters.
        val callArgs = args ?: emptyArgs
        if (method.isDefault) {
            return platform.invokeDefault(method, serviceClass, proxy, callArgs)
        }

        val serviceMethod: ServiceMethod<*> =
            factory.cache.get(method) as ServiceMethod<*>?
                ?: synchronized(factory.cache) {
                    // Checked again under the lock, so a method that another thread parsed in the
                    // meantime is reused instead of being parsed twice.
                    factory.cache.get(method) as ServiceMethod<*>?
                        ?: ServiceMethod.parse(factory, method).also { result -> factory.cache.put(method, result) }
                }

        val call = Caller(
            serviceMethod.requestFactory,
            callArgs,
            serviceMethod.template,
            serviceMethod.headers
        )

        return when (serviceMethod.kind) {

            0 ->
                serviceMethod.adapter.adapt(call)

            1 -> {
                // it is a suspend function
                val c = serviceMethod.adapter.adapt(call) as ServiceCall
                // A suspend function receives its continuation as the last argument, so callArgs
                // is not empty here.
                val d = callArgs[callArgs.size - 1] as Continuation<Any?>
                try {
                    val k = A7.k_2(1, d.intercepted())
                    k.u(CallbackAdapter(c, 0))
                    c.enqueue(ResumeCallback(k))
                    k.r()
                } catch (e1: Exception) {
                    // Failures while setting up the call go to suspendAndRethrow along with the
                    // caller's continuation.
                    ErrorLogger.suspendAndRethrow(e1, d)
                }
            }

            else -> {
                // it is a suspend function
                val c = serviceMethod.adapter.adapt(call) as ServiceCall
                val d = callArgs[callArgs.size - 1] as Continuation<Any?>
                try {
                    val k = A7.k_2(1, d.intercepted())
                    k.u(CallbackAdapter(c, 1))
                    c.enqueue(
                        MultiHandler(k, 18)
                    )
                    k.r()
                } catch (e1: Exception) {
                    ErrorLogger.suspendAndRethrow(e1, d)
                }
            }
        }
    }
}
