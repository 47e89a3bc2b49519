/*
 * Hands out one of several values, chosen by the kind fixed at construction, each time invoke()
 * runs. The values are a Retrofit VideoService, a configured Retrofit instance, the Snap API read
 * from SnapApiHolder, reflectively found SQLiteDatabase methods, fresh live data and empty lists,
 * and a view-model factory. Most kinds build a new object on every call. Kind 7 depends on kind 6,
 * and any kind outside 0 to 23 depends on kind 23, by invoking a new provider of that kind.
 */
package app.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.net.RequestInterceptor
import app.net.SnapApiHolder
import retrofit2.converter.gson.GsonConverterFactory
import com.billing.videoplayer.utils.RippleView
import com.example.videodownloader.data.remote.api.ApiServiceSnapURL
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import java.lang.reflect.Method
import com.google.gson.GsonBuilder

/**
 * Provides one of several lazily created values, selected by [kind].
 */
class ServiceProvider : Function0<Any?> {

    /**
     * Any value outside 0 to 23, negatives included, falls to the view-model factory branch.
     */
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The owner argument is never read, so this provider always yields Unit.
     */
    constructor(owner: Any?) {
        kind = 4
    }

    override fun invoke(): Any? {
        // Kinds 6 and 7 return this value, so a failed lookup leaves it null.
        var method: Method? = null
        return when (kind) {
            0 -> {
                val retrofitBuilder = Retrofit.Builder()
                // Retrofit rejects a base URL whose path does not end in '/', so an overriding
                // property value needs that slash.
                retrofitBuilder.baseUrl(System.getProperty("dailymotion_url", "https://api.dailymotion.com/"))
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
                retrofitBuilder.build().create(VideoService::class.java)
            }
            // Returns the Retrofit object itself, not a service, so callers create their own
            // interface from it.
            1 -> {
                val clientBuilder = OkHttpClient().newBuilder()
                // The decompiled timeout calls lost their amounts; one minute each.
                clientBuilder.connectTimeout(60L, TimeUnit.SECONDS)
                clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
                clientBuilder.writeTimeout(60L, TimeUnit.SECONDS)
                val interceptor = RequestInterceptor(0)
                // Added before build(), so the built client is made
                // with this interceptor in its list.
                clientBuilder.addInterceptor(interceptor)
                val client = clientBuilder.build()
                val jsonBuilder = GsonBuilder()
                // Lenient parsing lets Gson accept JSON that strict mode would reject.
                jsonBuilder.setLenient()
                val json = jsonBuilder.create()
                val retrofitBuilder = Retrofit.Builder()
                retrofitBuilder.baseUrl("https://api.videohost.example/v1/")
                retrofitBuilder.client(client)
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(json))
                retrofitBuilder.build()
            }
            // The cast throws ClassCastException if the holder's value is not a Retrofit.
            2 -> (SnapApiHolder.retrofit.value as Retrofit).create(ApiServiceSnapURL::class.java)
            3 -> SnapApiHolder.snapApi.value as ApiServiceSnapURL
            4 -> Unit
            5 -> true
            6 -> {
                // Reflective lookup; stays null when the method is not available.
                try {
                    // The method is looked up by name; any Throwable, such as
                    // NoSuchMethodException, is swallowed and null is returned.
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
                    // Needs the result of kind 6; when that is null, no lookup is made and null is
                    // returned.
                    val value = ServiceProvider(6).invoke() as Method?
                    if (value != null) {
                        // The session type comes from the found method's return type, and
                        // beginTransaction is then looked up on it with an (int, listener, int,
                        // signal) signature.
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
            // Kinds 8 to 13 yield Unit.
            8 -> Unit
            9 -> Unit
            10 -> Unit
            11 -> Unit
            12 -> Unit
            13 -> Unit
            14 -> {
                // The field is read only and its value is dropped; Unit is returned.
                RippleView.defaultDuration
                Unit
            }
            15 -> {
                // The read value is discarded; only the new live data is returned.
                ShortsViewFragment.shortsList
                MutableLiveData(false)
            }
            // Each call gives a separate live data holding 0.
            16 -> MutableLiveData(0)
            // Kinds 17 to 22 each return a new empty list that is not shared between calls.
            17 -> ArrayList<Any?>()
            18 -> ArrayList<Any?>()
            19 -> ArrayList<Any?>()
            20 -> ArrayList<Any?>()
            21 -> ArrayList<Any?>()
            22 -> ArrayList<Any?>()
            // Lifecycle's SavedStateHandlesVM is internal to its library, so it is made by name.
            23 -> Class.forName("androidx.lifecycle.SavedStateHandlesVM").getDeclaredConstructor().newInstance()
            else -> {
                // Class.forName throws if the class cannot be found, so this branch fails rather
                // than returning null.
                val factoryBuilder = InitializerViewModelFactoryBuilder()
                @Suppress("UNCHECKED_CAST")
                val vmClass = Class.forName("androidx.lifecycle.SavedStateHandlesVM").kotlin as kotlin.reflect.KClass<ViewModel>
                // The factory runs this initializer on each creation, and each run makes a new
                // view model through kind 23.
                factoryBuilder.addInitializer(vmClass) { ServiceProvider(23).invoke() as ViewModel }
                factoryBuilder.build()
            }
        }
    }
}
