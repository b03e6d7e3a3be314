/*
 * Holds a non-null list of language strings and a fallback flag, created through Builder, with
 * equality and hashing over both values.
 */
package app.language;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

public class LanguageHints {
    private final List<String> languages;
    private final boolean fallback;

    /**
     * Starts with an empty ArrayList and fallback false; build hands both over by reference, so
     * the built hints share that list.
     */
    public static class Builder {
        private boolean fallback;
        private List<String> languages;

        public Builder() {
            languages = new ArrayList<>();
            fallback = false;
        }

        public LanguageHints build() {
            return new LanguageHints(this.languages, this.fallback);
        }
    }

    private LanguageHints(List<String> languages, boolean fallback) {
        // A null list throws NullPointerException with this message; otherwise the list is stored
        // without copying.
        Preconditions.checkNotNull(languages, "Provided hinted languages can not be null");
        this.languages = languages;
        this.fallback = fallback;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in equals and hashCode.
     */
    public List<String> getLanguages() {
        return languages;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LanguageHints)) {
            return false;
        }
        LanguageHints languageHints = (LanguageHints) obj;
        // Compares list contents and the flag, the same two values that hashCode hashes, which
        // keeps the two methods consistent.
        return this.languages.equals(languageHints.getLanguages()) && this.fallback == languageHints.fallback;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.languages, Boolean.valueOf(this.fallback));
    }

}
