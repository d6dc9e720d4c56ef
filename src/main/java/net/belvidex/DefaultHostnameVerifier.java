/*
 * HostnameVerifier that accepts a TLS session only when the host matches a subject alternative
 * name in the peer's first certificate. verify passes that certificate to matchesCertificate,
 * which reads iPAddress (type 7) or dNSName (type 2) entries through getSubjectNamesOfType and
 * compares them, dNS names through the wildcard-aware matches. An SSLException, an unparsable
 * certificate or no matching name all end in false.
 */
package net.belvidex;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import zi.d_2;

public final class DefaultHostnameVerifier implements HostnameVerifier {
    public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();

    public static List<String> getSubjectNames(X509Certificate x509Certificate) {
        // iPAddress names come first, then dNSName names, each in certificate order.
        List<String> subjectNamesOfType = getSubjectNamesOfType(x509Certificate, 7);
        List<String> subjectNamesOfType2 = getSubjectNamesOfType(x509Certificate, 2);
        ArrayList arrayList = new ArrayList(subjectNamesOfType.size() + subjectNamesOfType2.size());
        arrayList.addAll(subjectNamesOfType);
        arrayList.addAll(subjectNamesOfType2);
        return arrayList;
    }

    public static List<String> getSubjectNamesOfType(X509Certificate x509Certificate, int i) {
        ArrayList arrayList = new ArrayList<>();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                // Each entry is a [Integer tag, value] list; short or null entries and null values
                // are skipped rather than failing.
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == i) {
                        String str = (String) list.get(1);
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    @Override
    public boolean verify(String str, SSLSession sSLSession) {
        try {
            // getPeerCertificates throws SSLPeerUnverifiedException, an SSLException, when the
            // peer was not authenticated; that becomes false.
            return matchesCertificate(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }

    public boolean matchesCertificate(String str, X509Certificate x509Certificate) {
        // IP addresses are checked against IP entries (type 7), host names against DNS entries (type 2).
        if (d_2.k.matcher(str).matches()) {
            for (String str2 : getSubjectNamesOfType(x509Certificate, 7)) {
                if (str.equalsIgnoreCase(str2)) {
                    return true;
                }
            }
            return false;
        }
        // Locale.US keeps locale-specific case rules, such as the Turkish dotless i, from changing
        // the host.
        String lowerCaseHost = str.toLowerCase(Locale.US);
        for (String str2 : getSubjectNamesOfType(x509Certificate, 2)) {
            if (matches(lowerCaseHost, str2)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(String str, String str2) {
        // An empty name, a leading dot or a trailing ".." on either side means no match.
        if (str != null && str.length() != 0 && !str.startsWith(".") && !str.endsWith("..")
                && str2 != null && str2.length() != 0 && !str2.startsWith(".") && !str2.endsWith("..")) {
            // A trailing dot is added to both, so "example.com" and "example.com." compare equal.
            String ensureTrailingDot = str.endsWith(".") ? str : str + ".";
            String lowerCase = (str2.endsWith(".") ? str2 : str2 + ".").toLowerCase(Locale.US);
            if (!lowerCase.contains("*")) {
                return ensureTrailingDot.equals(lowerCase);
            }
            // A wildcard is allowed only as a leading "*." with no other '*' (42), against a host
            // at least as long, and never as a bare "*.".
            if (!lowerCase.startsWith("*.") || lowerCase.indexOf(42, 1) != -1 || ensureTrailingDot.length() < lowerCase.length() || "*.".equals(lowerCase)) {
                return false;
            }
            String substring = lowerCase.substring(1);
            if (!ensureTrailingDot.endsWith(substring)) {
                return false;
            }
            // A wildcard matches only a single label.
            int length = ensureTrailingDot.length() - substring.length();
            // Example: host "a.example.com." against "*.example.com." leaves prefix length 1 with
            // no '.' (46) before it, so true; "b.a.example.com." leaves length 3 with a dot at
            // index 1, so false.
            if (length <= 0 || ensureTrailingDot.lastIndexOf(46, length - 1) == -1) {
                return true;
            }
            return false;
        }
        return false;
    }
}
