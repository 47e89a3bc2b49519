/*
 * Opens an HTTP exchange for a call inside an interceptor chain. ConnectInterceptor first checks,
 * under the call's lock, that the call can still take an exchange and has no open bodies. It then
 * works through route plans until one yields a connection, wraps that connection in an HTTP/2 or
 * HTTP/1 codec, and stores the new Exchange on the call. A copied chain carrying that exchange is
 * then handed the request.
 */
package net.alvalix

import java.io.IOException
import kotlin.collections.ArrayDeque
import net.chain.ExchangeCodec
import net.chain.RealInterceptorChain
import net.exchange.Exchange
import net.http.Interceptor
import net.http.Response
import net.http1.Http1ExchangeCodec
import net.http2.Http2ExchangeCodec
import net.route.RoutePlanner

object ConnectInterceptor : Interceptor {
    override fun intercept(chain: RealInterceptorChain): Response {
        val realChain = chain
        val call: RealCall = realChain.call

        synchronized(call) {
            // Fails fast if the call was released or an earlier exchange still has a body open;
            // these flags are read under the same lock that sets them to true further down.
            check(call.expectMoreExchanges) { "released" }
            check(!call.responseBodyOpen)
            check(!call.requestBodyOpen)
        }

        val exchangeFinder = call.exchangeFinder!!
        val exchange: ExchangeCodec
        var connectionToUse: RealConnection? = null

        var lastException: IOException? = null

        // Tries route plans until one yields a connection or no route is left.
        while (true) {
            if (((exchangeFinder.routePlanner as RoutePlanner).call as RealCall).canceled) {
                throw IOException("Canceled")
            }

            try {
                val routePlan = (exchangeFinder.routePlanner as RoutePlanner).plan()

                // A plan that is not ready connects TCP first, and tries TLS only when the TCP
                // step returned neither a follow-up plan nor a failure.
                if (!routePlan.isReady()) {
                    var connResult = routePlan.connectTcp()
                    if (connResult.nextPlan == null && connResult.failure == null) {
                        connResult = routePlan.connectTls()
                    }

                    val nextPlan = connResult.nextPlan
                    val failure = connResult.failure

                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        ((exchangeFinder.routePlanner as RoutePlanner).deferredPlans as ArrayDeque<RoutePlan>).addFirst(nextPlan)
                        continue
                    }
                }
                connectionToUse = routePlan.handleSuccess()
                break
            } catch (e: IOException) {
                // The first caught failure is kept and later ones are attached as suppressed, so
                // the exception thrown when no route is left carries each caught attempt's error.
                if (lastException == null) {
                    lastException = e
                } else {
                    lastException.addSuppressed(e)
                }
                if (!(exchangeFinder.routePlanner as RoutePlanner).hasNext(null)) {
                    throw lastException
                }
            }
        }

        val conn = connectionToUse!!
        val client = call.client

        val connUsed = conn
        val socket = connUsed.socket!!
        val source = connUsed.source!!
        val sink = connUsed.sink!!
        val http2Connection = connUsed.http2Connection

        // Only the HTTP/1 branch copies the chain's read timeout onto the socket and source and
        // its write timeout onto the sink; the HTTP/2 codec receives the chain itself.
        exchange = if (http2Connection != null) {
            Http2ExchangeCodec(client, connUsed, realChain, http2Connection)
        } else {
            socket.soTimeout = realChain.readTimeoutMillis
            val readTimeout = source.timeout();
            readTimeout.setTimeout(realChain.readTimeoutMillis.toLong())
            sink.timeout().setTimeout(realChain.writeTimeoutMillis.toLong())
            Http1ExchangeCodec(client, connUsed, source, sink)
        }

        val newExchange = Exchange(call, exchangeFinder, exchange)
        call.interceptorScopedExchange = newExchange
        call.exchange = newExchange

        // Marks both bodies open, which is the state the entry checks reject for any later
        // exchange on this call.
        synchronized(call) {
            call.requestBodyOpen = true
            call.responseBodyOpen = true
        }

        // Cancellation is checked again because it may have been set while connecting.
        if (call.canceled) {
            throw IOException("Canceled")
        }

        // The next interceptor gets a copy of the chain that carries the new exchange, and its
        // response is returned unchanged.
        val res = RealInterceptorChain.copy(realChain, 0, newExchange, null, 61).proceed(realChain.request)
        return res
    }
}
