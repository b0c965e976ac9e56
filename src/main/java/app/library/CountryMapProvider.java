/*
 * Supplies one of three values depending on kind: a map from lower-cased country names to ISO
 * country codes, Unit.INSTANCE, or an empty string. The shared COUNTRY_MAP instance is the
 * one CountryNames wraps as countryProvider. Each call to invoke with kind 0 builds a new map.
 */
package app.library;

import java.util.HashMap;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CountryMapProvider extends Lambda implements Function0 {
    public static final CountryMapProvider COUNTRY_MAP = new CountryMapProvider(0, 0);
    public static final CountryMapProvider UNIT = new CountryMapProvider(0, 1);
    public static final CountryMapProvider BLANK = new CountryMapProvider(0, 2);
    public final int kind;

    public CountryMapProvider(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Maps English and Russian country names (lower-cased) to ISO codes
                HashMap hashMap = new HashMap(700);
                Locale locale = new Locale("ru");
                String[] isoCountries = Locale.getISOCountries();
                Intrinsics.checkNotNullExpressionValue(isoCountries, "getISOCountries(...)");
                // For each ISO code, both the English and the Russian name map to that code as two
                // keys. A later put replaces an earlier one when two codes share a name.
                for (String str : isoCountries) {
                    Locale locale2 = new Locale("", str);
                    String displayCountry = locale2.getDisplayCountry(Locale.ENGLISH);
                    Intrinsics.checkNotNullExpressionValue(displayCountry, "getDisplayCountry(...)");
                    // Lower-casing with Locale.ROOT keeps keys independent of the device locale,
                    // so lookups must lower-case the same way to match.
                    String lowerCase = displayCountry.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    Intrinsics.checkNotNull(str);
                    hashMap.put(lowerCase, str);
                    String displayCountry2 = locale2.getDisplayCountry(locale);
                    Intrinsics.checkNotNullExpressionValue(displayCountry2, "getDisplayCountry(...)");
                    String lowerCase2 = displayCountry2.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                    hashMap.put(lowerCase2, str);
                }
                // Aliases go in last, so they override any generated entry with the same key.
                hashMap.putAll(CountryNames.countryAliases);
                return hashMap;
            case 1:
                Unit unit = Unit.INSTANCE;
                return unit;
            default:
                return "";
        }
    }
}
