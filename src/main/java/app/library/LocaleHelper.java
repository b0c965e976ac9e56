/*
 * The app language for date and number formatting: the code LanguageRegistry reads from the app
 * locales (AppCompatDelegate), e.g. "en", "ru" or "hy", and "en" when none matches.
 */
package app.library;

public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static String currentLanguageCode() {
        return LanguageRegistry.currentLanguageCode();
    }
}
