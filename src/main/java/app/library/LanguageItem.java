/*
 * Value type pairing a language code with the language's own name; equals and hashCode both use
 * the two fields, so items with equal fields act as one key in sets or maps.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageItem {
    public final String code;
    public final String nativeName;

    public LanguageItem(String code, String nativeName) {
        this.code = code;
        this.nativeName = nativeName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguageItem)) {
            return false;
        }
        LanguageItem other = (LanguageItem) obj;
        return Intrinsics.areEqual(this.code, other.code) && Intrinsics.areEqual(this.nativeName, other.nativeName);
    }

    @Override
    public final int hashCode() {
        // Computed as code.hashCode() * 31 + nativeName.hashCode(), which stays consistent with
        // equals.
        int result = this.code.hashCode() * 31;
        String nativeName = this.nativeName;
        return nativeName.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Lang(code=" + this.code + ", nativeName=" + this.nativeName + ")";
    }
}
