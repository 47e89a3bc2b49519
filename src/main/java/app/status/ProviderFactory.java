/*
 * Builds objects for a dependency container on demand. Each instance is fixed to one kind of
 * object by the id and index it was created with, and get() switches on them to construct that
 * kind. Id 0 covers infrastructure: the download store, preferences, network system services, the
 * HTTP client, the JSON parser and the remote API interfaces. Any other id covers the screen view
 * models. Inputs are not built here but pulled from other providers held by the shared container,
 * so one factory's get() can trigger get() on several others.
 */
package app.status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import app.api.VideoService;
import androidx.core.content.ContextCompat;
import androidx.room.Room;
import com.example.videodownloader.data.local.DownloaderDatabase;
import com.example.videodownloader.data.remote.api.ApiServiceAllVideoApi;
import com.example.videodownloader.data.remote.api.DownloaderApi;
import com.example.videodownloader.domain.repository.LocalRepository;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import dagger.hilt.android.internal.Contexts;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import app.data.LocalRepositoryImpl;
import app.data.MediaFileCopier;
import app.data.RemoteRepository;
import app.downloader.db.DownloaderDao;
import app.download.DownloadStarter;
import app.download.VideoDownloader;
import app.downloader.DownloadStateReader;
import app.files.FileSaver;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import app.prefs.AppPreferences;
import app.shorts.BrowserDataViewModel;
import app.shorts.DownloadsViewModel;
import app.shorts.LinkHistoryViewModel;
import app.shorts.LocalContentViewModel;
import app.shorts.MediaViewModel;
import app.shorts.NameSearchViewModel;
import app.shorts.NetworkViewModel;
import app.shorts.PauseViewModel;
import app.shorts.SavedStatusViewModel;
import app.shorts.ShortsViewModel;
import app.shorts.StatusDownloadViewModel;
import app.shorts.StatusSaveViewModel;
import app.shorts.VideoLinkViewModel;
import app.shorts.VideoViewModel;
import app.shorts.WatchLaterViewModel;
import app.shorts.WhatsAppMediaViewModel;
import usecase.GetGenericLinkUseCase;
import viewmodel.HomeViewModel;

/**
 * The type parameter is only asserted by unchecked casts in get(). A factory created with the
 * wrong id and index pair returns an object of another type, which fails with ClassCastException
 * only where a caller assigns it.
 */
public final class ProviderFactory<T> implements Provider<T> {
    /**
     * Source of every input that get() needs, through its provider fields and appModule.context.
     * It is only read here, never changed.
     */
    private final SingletonComponentImpl container;
    /**
     * Selects the group: 0 for infrastructure objects, any other value for view models, because
     * get() tests only for zero.
     */
    private final int id;
    /**
     * Case number within the group chosen by id; for example, id 1 with index 7 builds
     * ShortsViewModel.
     */
    private final int index;

    /**
     * Arguments come as index then id, the reverse of the field order. Swapping them picks a
     * different case instead of failing: index 5 with id 0 gives NetworkViewModel, but index 0
     * with id 5 gives VideoViewModel.
     */
    public ProviderFactory(SingletonComponentImpl container, int index, int id) {
        this.container = container;
        this.index = index;
        this.id = id;
    }

    /**
     * Each call constructs a new object or service proxy and nothing is cached here, so sharing
     * one instance depends on how the container wraps this provider.
     */
    @Override
    public T get() {
        int i = this.id;
        if (i == 0) {
            switch (this.index) {
                case 0:
                    // VideoDownloader here and DownloadStarter in case 4 take the same three
                    // inputs: the download table accessor, the stored context and the preferences.
                    return (T) new VideoDownloader((DownloaderDao) this.container.downloaderDaoProvider.get(), this.container.appModule.context, (AppPreferences) this.container.appPreferencesProvider.get());
                case 1:
                    // The accessor comes from whatever database instance the container's case 2
                    // provider returns.
                    T dao = (T) ((DownloaderDatabase) this.container.provideDownloaderDatabaseProvider.get()).videoDao();
                    // Enforces the non-null contract of the binding, so a null accessor fails here
                    // with NullPointerException rather than later inside a consumer.
                    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                    return dao;
                case 2:
                    // The name string identifies the stored database. Changing it points at a
                    // different store, so existing download records would not be found.
                    // The one instance the workers write through too, so the screens' queries see their writes.
                    return (T) DownloaderDatabase.Companion.getDatabase(this.container.appModule.context);
                case 3:
                    return (T) new AppPreferences(this.container.appModule.context);
                case 4:
                    return (T) new DownloadStarter((DownloaderDao) this.container.downloaderDaoProvider.get(), this.container.appModule.context, (AppPreferences) this.container.appPreferencesProvider.get());
                case 5:
                    // Takes the Wi-Fi and connectivity services that cases 6 and 7 supply through
                    // the container.
                    return (T) new NetworkViewModel((WifiManager) this.container.wifiManagerProvider.get(), (ConnectivityManager) this.container.connectivityManagerProvider.get());
                case 6:
                    Context context = Contexts.getApplication(this.container.appModule.context);
                    // Looks the service up by name on the application context. The result is null
                    // when the device has no such service, and the check below turns that into a
                    // NullPointerException.
                    Object systemService = context.getSystemService("wifi");
                    T wifiManager = (T) ((WifiManager) systemService);
                    Objects.requireNonNull(wifiManager, "Cannot return null from a non-@Nullable @Provides method");
                    return wifiManager;
                case 7:
                    // Typed lookup by class, so no service name or unchecked cast of the raw
                    // result is needed; a missing service again ends in NullPointerException.
                    Object systemService2 = ContextCompat.getSystemService(Contexts.getApplication(this.container.appModule.context), ConnectivityManager.class);
                    T connectivityManager = (T) ((ConnectivityManager) systemService2);
                    Objects.requireNonNull(connectivityManager, "Cannot return null from a non-@Nullable @Provides method");
                    return connectivityManager;
                case 8:
                    return (T) new DownloadStateReader(this.container.appModule.context);
                case 9:
                    // Combines the three remote interfaces built by cases 10, 11 and 14.
                    return (T) new RemoteRepository((DownloaderApi) this.container.provideDownloaderApiProvider.get(), (ApiServiceAllVideoApi) this.container.provideApiServiceAllVideoApiProvider.get(), (VideoService) this.container.provideDailyProvider.get());
                case 10:
                    Retrofit.Builder apiBuilder = new Retrofit.Builder();
                    apiBuilder.addConverterFactory(GsonConverterFactory.create());
                    // The base URL is read from a JVM system property when one is set, otherwise
                    // the built-in default is used. An override whose path lacks a trailing slash
                    // makes baseUrl throw IllegalArgumentException.
                    apiBuilder.baseUrl(System.getProperty("media_backend_url", "https://media-backend.example/"));
                    // No client or parser from the container is attached, so this interface runs
                    // on Retrofit's default HTTP client and a default Gson instead of cases 12 and
                    // 13.
                    T downloaderApi = (T) ((DownloaderApi) apiBuilder.build().create(DownloaderApi.class));
                    Objects.requireNonNull(downloaderApi, "Cannot return null from a non-@Nullable @Provides method");
                    return downloaderApi;
                case 11:
                    // Unlike case 10, this service uses the shared HTTP client and lenient parser
                    // from cases 12 and 13.
                    OkHttpClient client = (OkHttpClient) this.container.provideOkHttpClientProvider.get();
                    Gson gson = (Gson) this.container.provideGsonProvider.get();
                    Retrofit.Builder allVideoBuilder = new Retrofit.Builder();
                    allVideoBuilder.addConverterFactory(GsonConverterFactory.create());
                    allVideoBuilder.baseUrl(System.getProperty("link_resolver_url", "https://link-resolver.example/api/"));
                    // Both inputs are checked before use, so a missing dependency fails with a
                    // named message instead of somewhere inside Retrofit.
                    Objects.requireNonNull(client, "client == null");
                    allVideoBuilder.client(client);
                    if (gson == null) {
                        throw new NullPointerException("gson == null");
                    }
                    allVideoBuilder.addConverterFactory(GsonConverterFactory.create(gson));
                    T allVideoApi = (T) ((ApiServiceAllVideoApi) allVideoBuilder.build().create(ApiServiceAllVideoApi.class));
                    Objects.requireNonNull(allVideoApi, "Cannot return null from a non-@Nullable @Provides method");
                    return allVideoApi;
                case 12:
                    // Starts from a default client's builder, so every setting except the three
                    // timeouts keeps OkHttp's defaults.
                    OkHttpClient.Builder okHttpClient = new OkHttpClient().newBuilder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // The decompiled calls lost their amounts; one minute each.
                    okHttpClient.connectTimeout(60L, unit);
                    okHttpClient.readTimeout(60L, unit);
                    okHttpClient.writeTimeout(60L, unit);
                    return (T) okHttpClient.build();
                case 13:
                    GsonBuilder gB = new GsonBuilder();
                    // Lenient mode lets the parser accept JSON that strict parsing rejects, such
                    // as unquoted names or single-quoted strings.
                    gB.setLenient();
                    return (T) gB.create();
                case 14:
                    Retrofit.Builder dailymotionBuilder = new Retrofit.Builder();
                    // reading the flag initializes WhatsAppStatusPaths
                    boolean enabled = WhatsAppStatusPaths.INSTANCE.getEnabled();
                    // Same property-then-default pattern as cases 10 and 11, again without the
                    // shared client or parser.
                    dailymotionBuilder.baseUrl(System.getProperty("dailymotion_url", "https://api.dailymotion.com/"));
                    dailymotionBuilder.addConverterFactory(GsonConverterFactory.create());
                    T dailymotionApi = (T) ((VideoService) dailymotionBuilder.build().create(VideoService.class));
                    Objects.requireNonNull(dailymotionApi, "Cannot return null from a non-@Nullable @Provides method");
                    return dailymotionApi;
                case 15:
                    // The local repository wraps only the download table accessor.
                    return (T) new LocalRepositoryImpl((DownloaderDao) this.container.downloaderDaoProvider.get());
                case 16:
                    // Link resolution builds on the remote repository from case 9.
                    return (T) new GetGenericLinkUseCase((RemoteRepository) this.container.remoteRepositoryProvider.get());
                case 17:
                    // Takes the preferences and the accessor, as case 0 does, but no context.
                    return (T) new MediaFileCopier((AppPreferences) this.container.appPreferencesProvider.get(), (DownloaderDao) this.container.downloaderDaoProvider.get());
                default:
                    // The index becomes the error message, so an unknown case reports which number
                    // was requested.
                    throw new AssertionError(this.index);
            }
        } else {
            switch (this.index) {
                case 0:
                    // View models that want the Application resolve it through
                    // Contexts.getApplication, while case 2 passes the stored context unchanged.
                    return (T) new VideoViewModel(Contexts.getApplication(this.container.appModule.context), (RemoteRepository) this.container.remoteRepositoryProvider.get());
                case 1:
                    return (T) new DownloadsViewModel((LocalRepository) this.container.localRepositoryProvider.get());
                case 2:
                    return (T) new VideoLinkViewModel((LocalRepository) this.container.localRepositoryProvider.get(), (RemoteRepository) this.container.remoteRepositoryProvider.get(), (GetGenericLinkUseCase) this.container.getGenericLinkUseCaseProvider.get(), this.container.appModule.context);
                case 3:
                    return (T) new LinkHistoryViewModel((LocalRepository) this.container.localRepositoryProvider.get(), Contexts.getApplication(this.container.appModule.context));
                case 4:
                    return (T) new PauseViewModel((LocalRepository) this.container.localRepositoryProvider.get());
                case 5:
                    return (T) new BrowserDataViewModel((LocalRepository) this.container.localRepositoryProvider.get(), Contexts.getApplication(this.container.appModule.context));
                case 6:
                    return (T) new NameSearchViewModel((LocalRepository) this.container.localRepositoryProvider.get());
                case 7:
                    return (T) new ShortsViewModel((RemoteRepository) this.container.remoteRepositoryProvider.get(), (LocalRepository) this.container.localRepositoryProvider.get());
                case 8:
                    return (T) new WatchLaterViewModel((LocalRepository) this.container.localRepositoryProvider.get());
                case 9:
                    LocalRepository repository = (LocalRepository) this.container.localRepositoryProvider.get();
                    return (T) new LocalContentViewModel((RemoteRepository) this.container.remoteRepositoryProvider.get(), repository);
                case 10:
                    // Cases 10 to 14 each build on the file saver provider; only case 11 also
                    // takes the download table accessor.
                    return (T) new WhatsAppMediaViewModel((FileSaver) this.container.providesFileSaverProvider.get());
                case 11:
                    return (T) new StatusSaveViewModel((FileSaver) this.container.providesFileSaverProvider.get(), (DownloaderDao) this.container.downloaderDaoProvider.get());
                case 12:
                    return (T) new StatusDownloadViewModel((FileSaver) this.container.providesFileSaverProvider.get());
                case 13:
                    return (T) new SavedStatusViewModel((FileSaver) this.container.providesFileSaverProvider.get());
                case 14:
                    return (T) new MediaViewModel((FileSaver) this.container.providesFileSaverProvider.get());
                case 15:
                    // Needs the same repository and use-case inputs as case 2, but not the
                    // context.
                    return (T) new HomeViewModel((RemoteRepository) this.container.remoteRepositoryProvider.get(), (LocalRepository) this.container.localRepositoryProvider.get(), (GetGenericLinkUseCase) this.container.getGenericLinkUseCaseProvider.get());
                default:
                    throw new AssertionError(this.index);
            }
        }
    }
}
