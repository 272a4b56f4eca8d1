/*
 * Runnable with two jobs, chosen by kind, which each constructor fixes. Kind 0 completes a
 * LogEvent: it fills a CreatePostBinding with client details (ids, cached system locales, language
 * tag, session id, name, timeout, version) and hands the event to the detector's config for
 * dispatch. Any other kind gets a ServiceClient through the proxy, checks thread and readiness,
 * and submits a ReferenceRequestTask that carries the AtomicReference and the two strings.
 */
package app.languageid;

import android.content.res.Resources;
import android.os.LocaleList;

import analytics.cache.ReferenceRequestTask;
import analytics.cache.ServiceClient;
import analytics.cache.ServiceProxy;
import com.google.android.gms.common.internal.g_2;
import com.google.android.gms.measurement.internal.zzp;
import localeutil.ConfigurationHelper;
import localeutil.LocaleListView;
import localeutil.PlatformLocales;
import mlcommon.SharedUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object source;
    public final Object target;
    public final String key;
    public final Object value;

    /**
     * Kind 0: target is the detector, value the event, source the event kind and key the session
     * id.
     */
    public TaskRunnable(BarcodeDetector obj, LogEvent logEvent, EventKind source, String key) {
        this.kind = 0;
        this.target = obj;
        this.value = logEvent;
        this.source = source;
        this.key = key;
    }

    /**
     * Kind 1: source is the proxy, target the AtomicReference, and key and value the two request
     * strings.
     */
    public TaskRunnable(ServiceProxy proxy, AtomicReference atomicReference, String key, String value) {
        this.kind = 1;
        this.source = proxy;
        this.target = atomicReference;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BarcodeDetector detector = (BarcodeDetector) target;
                LogEvent logEvent = (LogEvent) value;
                EventKind enumDataSource = (EventKind) source;
                String sessionId = key;
                LogEventImpl clientEvent = (LogEventImpl) logEvent;
                EventDetailsBuilder clientInfoBuilder = clientEvent.detailsBuilder;
                // Sets the event kind on the event's details builder before an EventDetails is
                // built from that builder.
                clientInfoBuilder.eventKind = enumDataSource;
                ClientInfo info = (new EventDetails(clientInfoBuilder)).clientInfo;
                // Falls back to "NA" when there is no ClientInfo or its language tag is null or
                // empty; for example, a tag of "" keeps "NA".
                String languageTag = "NA";
                if (info != null) {
                    int level = SdkConstants.level;
                    String languageTag2 = info.languageTag;
                    boolean isEmpty = languageTag2 == null || languageTag2.isEmpty();
                    if (!isEmpty) {
                        com.google.android.gms.common.internal.n_2.j(languageTag2);
                        languageTag = languageTag2;
                    }
                }
                CreatePostBinding creatPobinding = new CreatePostBinding();
                creatPobinding.appId = detector.packageName;
                creatPobinding.appVersion = detector.appId;
                ArrayImmutableList cachedModule;
                // Locking on the class means concurrent first runs build the locale list only
                // once; later runs reuse the cached list.
                synchronized (BarcodeDetector.class) {

                    cachedModule = BarcodeDetector.cachedModule;
                    if (cachedModule == null) {
                        // Reads the system configuration's locales and turns each into a BCP 47
                        // tag with toLanguageTag, keeping list order.
                        LocaleList localeList = ConfigurationHelper.getLocales(Resources.getSystem().getConfiguration());
                        LocaleListView locales = new LocaleListView(new PlatformLocales(localeList));
                        NoChangeMarker localeListBuilder = new NoChangeMarker();
                        for (int i = 0; i < locales.size(); i++) {
                            Locale locale = locales.get(i);
                            g_2 gmsHelper = SharedUtils.helper;
                            localeListBuilder.add(locale.toLanguageTag());
                        }
                        localeListBuilder.forceCopy = true;
                        Object[] contents = (Object[]) localeListBuilder.contents;
                        int size = localeListBuilder.size;
                        ImmutableListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
                        ArrayImmutableList localeListCompat;
                        // With no locales the shared EMPTY list is used; otherwise the list wraps
                        // the builder's array with its count, so two locales give a list of size
                        // 2.
                        if (size == 0) {
                            localeListCompat = ArrayImmutableList.EMPTY;
                        } else {
                            localeListCompat = new ArrayImmutableList(contents, size);
                        }
                        BarcodeDetector.cachedModule = localeListCompat;
                        cachedModule = localeListCompat;
                    }
                }
                creatPobinding.locales = cachedModule;
                creatPobinding.verbose = true;
                creatPobinding.languageTag = languageTag;
                creatPobinding.sessionId = sessionId;
                // Uses the load task's result when it succeeded, otherwise the value from the
                // detector's options.
                creatPobinding.name = detector.loadTask.isSuccessful() ? (String) detector.loadTask.getResult() : detector.options.getValue();
                // Masking with Integer.MAX_VALUE clears only the sign bit, so 10 stays 10.
                int intValue = 10 & Integer.MAX_VALUE;
                creatPobinding.timeoutSeconds = intValue;
                creatPobinding.retryCount = detector.dynamiteVersion;
                clientEvent.infoBuilder = creatPobinding;
                detector.config.dispatch(logEvent);
                break;
            default:
                ServiceClient client = ((ServiceProxy) source).host.getClient();
                AtomicReference atomicReference = (AtomicReference) target;
                String str = key;
                String str2 = (String) value;
                // The thread and readiness checks run before the request info is created and the
                // task is submitted.
                client.verifyThread();
                client.verifyReady();
                zzp requestInfo = client.createRequest(false);
                client.submit(new ReferenceRequestTask(client, atomicReference, str, str2, requestInfo));
                break;
        }
    }
}
