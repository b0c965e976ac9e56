/*
 * Holds extra country-name aliases that CountryMapProvider merges into its name map, the provider
 * that wraps that map, and a helper that turns a country code into a name in the current app
 * language.
 */
package app.library;

import java.util.Locale;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import core.AppHolder;

public abstract class CountryNames {
    public static final Map countryAliases;
    public static final Lazy countryProvider;

    static {
        countryAliases = MapsKt.mapOf(new Pair[]{new Pair("united states of america", "US"), new Pair("usa", "US"), new Pair("сша", "US"), new Pair("uk", "GB"), new Pair("англия", "GB"), new Pair("great britain", "GB"), new Pair("soviet union", "SU"), new Pair("ussr", "SU"), new Pair("ссср", "SU"), new Pair("russia", "RU"), new Pair("россия", "RU"), new Pair("south korea", "KR"), new Pair("корея южная", "KR"), new Pair("южная корея", "KR"), new Pair("czech republic", "CZ"), new Pair("чехия", "CZ"), new Pair("czechoslovakia", "CZ"), new Pair("hong kong", "HK"), new Pair("гонконг", "HK"), new Pair("turkey", "TR"), new Pair("турция", "TR"), new Pair("kyrgyz republic", "KG"), new Pair("swaziland", "SZ"), new Pair("brunei darussalam", "BN"), new Pair("east germany", "DE"), new Pair("yugoslavia", "RS"), new Pair("moldova", "MD"), new Pair("vietnam", "VN"), new Pair("iran", "IR"), new Pair("taiwan", "TW"), new Pair("тайвань", "TW")});
        // Stays after countryAliases is assigned, because the map that COUNTRY_MAP builds reads
        // countryAliases, which is null until the line above runs.
        countryProvider = LazyKt.lazy(CountryMapProvider.COUNTRY_MAP);
    }

    public static String countryDisplayName(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        // US and SU take their names from app string resources through AppHolder.getString instead of from
        // Locale.
        switch (code) {
            case "US":
                return AppHolder.getString(2131755087);
            case "SU":
                return AppHolder.getString(2131755088);
            default:
                String displayCountry = new Locale("", code).getDisplayCountry(new Locale(LanguageRegistry.currentLanguageCode()));
                // Other codes are named in the language from
                // LanguageRegistry.currentLanguageCode(). When StringsKt.isBlank accepts that result, the
                // raw code is returned instead.
                return StringsKt.isBlank(displayCountry) ? code : displayCountry;
        }
    }

    /** The name LibraryActivity's country filter shows for a country code. */
    public static String label(String code) {
        return countryDisplayName(code);
    }
}
