/*
 * Indexes CA certificates by subject at construction. For a given certificate, it returns the
 * first CA with a matching subject whose public key verifies the certificate's signature, or null
 * if none does.
 */
package net.talrarel;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.tls.TrustRootIndex;

/**
 * Resolves the issuer of a certificate from a fixed set of CA certificates,
 * grouped by their subject.
 */
public final class CaIssuerLookup implements TrustRootIndex {
    /**
     * Linked collections keep input order, so candidates under one subject are tried in the order
     * they were passed, and equal certificates collapse into one entry.
     */
    private final Map<X500Principal, Set<X509Certificate>> issuerCerts;

    public CaIssuerLookup(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        Map<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap<>();

        for (X509Certificate issuerCert : caCerts) {
            X500Principal subject = issuerCert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subject, "caCert.subjectX500Principal");
            // Several CAs may share a subject, so each subject maps to a set rather than to a
            // single certificate.
            Set<X509Certificate> certs = certsBySubject.get(subject);
            if (certs == null) {

                certs = new LinkedHashSet<>();

                certsBySubject.put(subject, certs);
            }

            certs.add(issuerCert);
        }

        this.issuerCerts = certsBySubject;
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        Intrinsics.checkNotNullParameter(cert, "cert");
        X500Principal wantedIssuer = cert.getIssuerX500Principal();
        // If no CA has the certificate's issuer as its subject, null is returned without any
        // signature check.
        Set<X509Certificate> candidates = this.issuerCerts.get(wantedIssuer);
        X509Certificate result;
        if (candidates != null) {
            X509Certificate issuer = null;

            for (X509Certificate issuerCert : candidates) {
                boolean verified = false;

                // The issuer is the candidate whose public key verifies the signature
                try {
                    // verify throws when the key does not match the signature, and any exception
                    // counts as a failed candidate. If every candidate fails, the result is null.
                    cert.verify(issuerCert.getPublicKey());
                    verified = true;
                } catch (Exception ignored) {
                }

                if (verified) {
                    issuer = issuerCert;
                    break;
                }
            }

            result = issuer;
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Equality compares the subject-to-certificate maps, so two lookups built from the same
        // certificates are equal, and hashCode uses the same map.
        return other == this || other instanceof CaIssuerLookup && Intrinsics.areEqual(((CaIssuerLookup) other).issuerCerts, this.issuerCerts);
    }

    @Override
    public int hashCode() {
        return this.issuerCerts.hashCode();
    }
}
