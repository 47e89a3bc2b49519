package app.api

import I0.P
import I0.n_2
import K7.H_2
import K7.J_2
import a8.N_2
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import androidx.lifecycle.G_2
import androidx.lifecycle.Y_2
import app.net.RequestInterceptor
import app.net.SnapApiHolder
import b8.a_2
import com.billing.videoplayer.utils.RippleView
import com.example.videodownloader.data.remote.api.ApiServiceSnapURL
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import d3.W_2
import g7.g_2
import java.lang.reflect.Method
import y6.m_2

/**
 * Provides one of several lazily created values, selected by [kind].
 */
class ServiceProvider : Function0<Any?> {

    /**
     * Selects the branch in invoke; any value not listed there, negatives included, falls into the
     * else branch.
     */
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The owner is ignored, so this constructor always gives kind 4, whose invoke returns Unit.
     */
    constructor(owner: n_2) {
        kind = 4
    }

    override fun invoke(): Any? {
        // Declared outside the when so that branches 6 and 7 can still return it after a caught
        // exception.
        var method: Method? = null
        return when (kind) {
            0 -> {
                val retrofitBuilder = J_2(10)
                retrofitBuilder.f("https://api.dailymotion.com/")
                retrofitBuilder.d(a_2.c())
                retrofitBuilder.h().b(VideoService::class.java)
            }
            1 -> {
                val clientBuilder = H_2().a()
                clientBuilder.a()
                clientBuilder.b()
                clientBuilder.c()
                val interceptor = RequestInterceptor(0)
                // Added before H_2(clientBuilder) builds the client, so the built client is made
                // with this interceptor in its list.
                clientBuilder.c.add(interceptor)
                val client = H_2(clientBuilder)
                val jsonBuilder = m_2()
                jsonBuilder.j = true
                val json = jsonBuilder.a()
                val retrofitBuilder = J_2(10)
                retrofitBuilder.f("https://api.videohost.example/v1/")
                retrofitBuilder.p = client
                retrofitBuilder.d(a_2(json))
                // Unlike kind 0, this returns the built object itself rather than a service
                // created from it.
                retrofitBuilder.h()
            }
            // Kinds 2 and 3 both read SnapApiHolder: 2 creates a new service from the held value,
            // 3 returns the held service.
            2 -> (SnapApiHolder.retrofit.value as N_2).b(ApiServiceSnapURL::class.java)
            3 -> SnapApiHolder.snapApi.value as ApiServiceSnapURL
            4 -> Unit
            5 -> true
            6 -> {
                // Reflective lookup; stays null when the method is not available.
                try {
                    val declaredMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                    declaredMethod.isAccessible = true
                    method = declaredMethod
                } catch (e: Throwable) {
                }
                method
            }
            7 -> {
                // Reflective lookup; stays null when the method is not available.
                try {
                    // Needs the result held in T0.c_2.p; when that is null, no lookup is made and
                    // null is returned.
                    val value = (T0.c_2.p as g_2).value as Method?
                    if (value != null) {
                        val returnType = value.returnType
                        if (returnType != null) {
                            method = returnType.getDeclaredMethod(
                                "beginTransaction",
                                Int::class.javaPrimitiveType,
                                SQLiteTransactionListener::class.java,
                                Int::class.javaPrimitiveType,
                                CancellationSignal::class.java
                            )
                        }
                    }
                } catch (e: Throwable) {
                }
                method
            }
            8 -> Unit
            9 -> Unit
            10 -> Unit
            11 -> Unit
            12 -> Unit
            13 -> Unit
            14 -> {
                // The read value is discarded and the result is always Unit.
                RippleView.defaultDuration
                Unit
            }
            15 -> {
                // The read value is discarded; only the new G_2 is returned.
                ShortsViewFragment.shortsList
                G_2(false)
            }
            16 -> G_2(0)
            // Each call returns a new empty list, so kinds 17 to 22 never share an instance.
            17 -> ArrayList<Any?>()
            18 -> ArrayList<Any?>()
            19 -> ArrayList<Any?>()
            20 -> ArrayList<Any?>()
            21 -> ArrayList<Any?>()
            22 -> ArrayList<Any?>()
            23 -> Y_2()
            else -> {
                val factoryBuilder = W_2(18)
                val initializer = P(27)
                factoryBuilder.b(y0.b_2::class, initializer)
                factoryBuilder.l()
            }
        }
    }
}
