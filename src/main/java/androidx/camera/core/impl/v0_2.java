/*
 * Adapts one object, held in the shared field a, to several unrelated callback and provider roles:
 * a version check on a checkout response, a remote-call dispatcher, a WebView boundary factory
 * wrapper, a success/failure relay, a class lookup over a list, a logging check and a
 * cursor-to-map reader. Each method casts a to the type it expects. The object given to the
 * constructor therefore decides which methods can be called, and any other method throws
 * ClassCastException. No other state is kept.
 */
package androidx.camera.core.impl;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.ads.nonagon.signalgeneration.zzbk;
import com.google.android.gms.internal.ads.zzdel;
import com.google.android.gms.internal.ads.zzgcx;
import com.google.android.gms.internal.firebase_auth_api.ec_2;
import com.google.android.gms.internal.firebase_auth_api.pc_2;
import com.google.android.gms.internal.firebase_auth_api.wd_2;
import com.google.android.gms.internal.measurement.t4_2;
import com.razorpay.j2_2;
import com.razorpay.l1_2;
import com.razorpay.u1_2;

import analytics.cache.p2_2;
import analytics.cache.r3_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class v0_2 implements s7.m_2, zzgcx, tg.m_2,
    com.razorpay.m_2 {
    /**
     * Set by a constructor, or left null by the no-argument one, and cast on every use, so its
     * runtime type must match the method called.
     */
    public Object a;

    @Override
    public final void a(l1_2 response) {
        String body = response.b;
        if (body == null) return;
        try {
            // compare the server's otpelf version with the stored one
            String newVersion = com.razorpay.l_2.q(body, "otpelf_version");
            String oldVersion = com.razorpay.l_2.n(((com.razorpay.t0_2) a).a,
                    "otpelf_version");
            if (oldVersion.equals(newVersion)) return;
            com.razorpay.t0_2 checkout = (com.razorpay.t0_2) a;
            // getClass() only forces a NullPointerException when a is null, and the catch below
            // turns that into a log line.
            checkout.getClass();
            com.razorpay.k_2 config = u1_2.e();
            // Otherwise requests the URL built from two config fields, with a callback that
            // carries the new version and the checkout.
            j2_2.b(config.j + config.l, new com.razorpay.d_2(newVersion, 1, checkout));
        } catch (final Exception exception) {
            String TAG = v0_2.class.getName();
            com.razorpay.e_2.i(TAG, "S1", "Could not extract version from server json");
            Log.e("com.razorpay.checkout", "Could not extract version from server json");
        }
    }

    public v0_2(r3_2 service) {
        a = service;
    }

    public v0_2(ArrayList arrayList) {
        // Copies the caller's list so that later changes to it don't affect c().
        a = new ArrayList(arrayList);
    }

    public v0_2(Object delegate) {
        a = delegate;
    }

    public v0_2() {
    }


    @Override
    public final void i(com.google.android.gms.common.api.a_2.e_2 client, Object result) {
        try {
            ec_2 request = (ec_2) this.a;
            pc_2 service = (pc_2) client;
            ji.i_2 completion = (ji.i_2) result;
            // The completion callback is attached to the request before the remote call, which
            // then sends two fields of the request.
            request.o = new wd_2(request, completion);
            service.zzq().Q(request.p, request.b);
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword here only satisfies the compiler.
            throw rethrow(thrown);
        }
    }


    @Override
    public final String[] b() {
        return ((WebViewProviderFactoryBoundaryInterface) a).
                getSupportedFeatures();
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // Wraps the untyped factory result in the typed boundary interface through reflection;
        // getStatics and getDropDataProvider use the same pattern.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebViewProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) a).
                        createWebView(webView));
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) a).
                        getStatics());
    }

    @Override
    public final DropDataContentProviderBoundaryInterface getDropDataProvider() {
        return BoundaryInterfaceReflectionUtil.
                castToSuppLibClass(DropDataContentProviderBoundaryInterface.class,
                        ((WebViewProviderFactoryBoundaryInterface) a).
                                getDropDataProvider());
    }

    /**
     * Only the message reaches the delegate, so the exception type and stack trace are dropped; a
     * Throwable with no message passes null.
     */
    @Override
    public final void zza(Throwable error) {
        ((zzdel) a).zzb(error.getMessage());
    }

    /**
     * The result must be a zzbk, or the cast throws.
     */
    @Override
    public final void zzb(Object result) {
        ((zzdel) a).zza((zzbk) result);
    }

    /**
     * Returns the first element whose class is exactly clazz; subclasses don't match, and no match
     * gives null.
     */
    public final u0_2 c(final Class < ? > clazz) {
        for (final u0_2 o : (List < u0_2 >) this.a) {
            if (o.getClass() == clazz) {
                return o;
            }
        }
        return null;
    }


    /**
     * True only when field b is null or empty and the logger's tag is loggable at level 3 (DEBUG);
     * a non-empty b always gives false.
     */
    public final boolean e() {
        if (TextUtils.isEmpty(((r3_2) a).b)) {
            p2_2 logger = ((r3_2) a).i;
            r3_2.f(logger);
            if (Log.isLoggable(logger.n(), 3)) {
                return true;
            }
        }
        return false;
    }

    public final Object d() {
        t4_2 source = (t4_2) a;
        // Queries the source's URI with a fixed column list; a null cursor and an empty one both
        // give an immutable empty map.
        Cursor query = source.a.query(source.b, t4_2.h, null, null, null);
        if (query == null) {
            return Collections.emptyMap();
        }
        try {
            int count = query.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // Up to 256 rows go into a q0.a_2. More rows use a HashMap whose load factor of 1.0
            // lets count entries fit without a resize.
            Map map = count <= 256 ? new q0.a_2<>(count) : new HashMap<>(count, 1.0f);
            while (query.moveToNext()) {
                // Column 0 is the key and column 1 is the value.
                map.put(query.getString(0), query.getString(1));
            }
            return map;
        } finally {
            // Closes the cursor on every exit, including the empty-map return and any exception.
            query.close();
        }
    }

    // Rethrows checked exceptions of the remote call without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
