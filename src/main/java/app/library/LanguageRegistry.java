/*
 * Lists the offered interface languages and resolves which one is active. currentLanguageCode
 * takes the first app locale, read from the platform on API 33 and later or from AppCompatDelegate before
 * that. It falls back to the device default when the list is empty and returns that code only if
 * the list contains it, otherwise 'en'.
 */
package app.library;

import android.os.Build;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import kotlin.collections.CollectionsKt;

public abstract class LanguageRegistry {
    /**
     * Lookup takes the first item whose code equals the resolved language, and Hebrew is kept
     * under 'iw'.
     */
    public static final List languages = CollectionsKt.listOf(new LanguageItem[]{new LanguageItem("en", "English"), new LanguageItem("ru", "Русский"), new LanguageItem("hy", "Հայերեն"), new LanguageItem("iw", "עברית"), new LanguageItem("tr", "Türkçe"), new LanguageItem("uk", "Українська"), new LanguageItem("be", "Беларуская"), new LanguageItem("az", "Azərbaycan"), new LanguageItem("de", "Deutsch"), new LanguageItem("lv", "Latviešu"), new LanguageItem("lt", "Lietuvių"), new LanguageItem("et", "Eesti")});

    public static String currentLanguageCode() {
        LocaleListCompat appLocales;
        String language;
        if (Build.VERSION.SDK_INT >= 33) {
            Object platformLocales = AppCompatDelegate.getApplicationLocales();
            if (platformLocales != null) {
                appLocales = (LocaleListCompat) platformLocales;
            } else {
                appLocales = LocaleListCompat.getEmptyLocaleList();
            }
        } else {
            appLocales = AppCompatDelegate.getApplicationLocales();
            if (appLocales == null) {
                appLocales = LocaleListCompat.getEmptyLocaleList();
            }
        }
        Intrinsics.checkNotNullExpressionValue(appLocales, "getApplicationLocales(...)");
        LocaleListCompat localeList = appLocales;
        // Only the first locale counts; a null entry yields a null language, which matches nothing
        // and ends in 'en'.
        if (!localeList.isEmpty()) {
            Locale locale = localeList.get(0);
            language = locale == null ? null : locale.getLanguage();
        } else {
            language = Locale.getDefault().getLanguage();
        }
        // Locales can report Hebrew as 'he', so it is mapped to the 'iw' used in the list.
        if (Intrinsics.areEqual(language, "he")) {
            language = "iw";
        }
        LanguageItem match = null;
        Iterator it = languages.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (Intrinsics.areEqual(((LanguageItem) next).code, language)) {
                match = (LanguageItem) next;
                break;
            }
        }
        // E.g. a first locale of fr-FR gives 'fr', matches nothing and returns 'en'; de-AT gives
        // 'de' and returns 'de'.
        if (match != null) {
            String code = match.code;
            if (code != null) {
                return code;
            }
        }
        return "en";
    }
}
