/*
 * Holds the fixed list of languages offered and works out which one is current.
 * currentLanguageCode takes the first application locale, or the default locale when that list is
 * empty, and returns its language code if one of the listed entries has it, else "en".
 */
package app.library;

import android.os.Build;
import android.os.LocaleList;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class LanguageSettings {
    /**
     * Three entries; since "en" is among them, currentLanguageCode only ever returns one of these
     * three codes.
     */
    public static final List<LanguageItem> languages =
            M1.i_2.Z(new LanguageItem[]{
                    new LanguageItem("en", "English"),
                    new LanguageItem("ru", "Русский"),
                    new LanguageItem("hy", "Հայերեն")});

    /**
     * Example: application locales starting with ru-RU give "ru"; an empty list on a device whose
     * default is fr gives "fr", which matches no entry and so yields "en".
     */
    public static String currentLanguageCode() {
        D.e_2 current;
        // From API 33 the locales are read through the LocaleManager that AppCompatDelegate
        // returns. When that is null, the empty LocaleListCompat is used instead.
        if (Build.VERSION.SDK_INT >= 33) {
            Object localeManager = g.q_2.b();
            if (localeManager != null) {
                LocaleList locales = g.n_2.a(localeManager);
                current = new D.e_2(new D.f_2(locales));
            } else {
                current = D.e_2.b;
            }
        } else {
            // Below API 33 the value held in g.q_2.h is used, with the same empty fallback when it
            // is null.
            current = g.q_2.h;
            if (current == null) {
                current = D.e_2.b;
            }
        }
        Intrinsics.checkNotNullExpressionValue(current, "getApplicationLocales(...)");

        D.f_2 list = current.a;
        String code;
        if (!list.a.isEmpty()) {
            Locale first = list.a.get(0);
            // A null first entry gives a null code, which matches no entry and so ends in "en".
            code = first != null ? first.getLanguage() : null;
        } else {
            code = Locale.getDefault().getLanguage();
        }

        LanguageItem found = null;
        // Returns the first entry whose code equals code; areEqual compares without failing on a
        // null code.
        for (Iterator<LanguageItem> iterator = languages.iterator(); iterator.hasNext(); ) {

            LanguageItem language = iterator.next();

            if (Intrinsics.areEqual(language.code, code)) {
                found = language;
                break;
            }
        }

        LanguageItem match = found;
        String present = match != null ? match.code : null;
        return present != null ? present : "en";
    }
}
