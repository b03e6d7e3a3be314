/*
 * Defines an abstract type that turns a certificate chain presented for a host into a cleaned
 * list. The Companion's forTrustManager gets a concrete cleaner for a trust manager from the
 * current platform, so callers never name a subclass. Subclasses supply only cleanChain.
 */
package net.talrarel;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import platform.CertificateProvider;

public abstract class CertificateChainCleaner {
    public static final CertificateChainCleaner.Companion Companion = new Companion(null);

    public abstract List<Certificate> cleanChain(List<? extends Certificate> chain, String host);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor, and the static Companion field is created through
         * it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final CertificateChainCleaner forTrustManager(X509TrustManager trustManager) {
            // A null trust manager fails this check before the platform is asked for a cleaner.
            Intrinsics.checkNotNullParameter(trustManager, "trustManager");
            return CertificateProvider.platform.getPlatform().buildCertificateChainCleaner(trustManager);
        }
    }
}
