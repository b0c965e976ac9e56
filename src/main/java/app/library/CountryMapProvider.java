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
                Locale russian = new Locale("ru");
                String[] isoCountries = Locale.getISOCountries();
                Intrinsics.checkNotNullExpressionValue(isoCountries, "getISOCountries(...)");
                // For each ISO code, both the English and the Russian name map to that code as two
                // keys. A later put replaces an earlier one when two codes share a name.
                for (String isoCode : isoCountries) {
                    Locale countryLocale = new Locale("", isoCode);
                    String englishName = countryLocale.getDisplayCountry(Locale.ENGLISH);
                    Intrinsics.checkNotNullExpressionValue(englishName, "getDisplayCountry(...)");
                    // Lower-casing with Locale.ROOT keeps keys independent of the device locale,
                    // so lookups must lower-case the same way to match.
                    String englishKey = englishName.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(englishKey, "toLowerCase(...)");
                    Intrinsics.checkNotNull(isoCode);
                    hashMap.put(englishKey, isoCode);
                    String russianName = countryLocale.getDisplayCountry(russian);
                    Intrinsics.checkNotNullExpressionValue(russianName, "getDisplayCountry(...)");
                    String russianKey = russianName.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(russianKey, "toLowerCase(...)");
                    hashMap.put(russianKey, isoCode);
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
