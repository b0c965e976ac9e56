/*
 * Holds extra country-name aliases that CountryMapProvider merges into its name map, the provider
 * that wraps that map, and a helper that turns a country code into a name in the current app
 * language.
 */
package app.library;

import java.util.Locale;
import java.util.Map;

public abstract class CountryNames {
    public static final Map countryAliases;
    public static final L1.h countryProvider;

    static {
        countryAliases = M1.t_2.Z(new L1.e_2[]{new L1.e_2("united states of america", "US"), new L1.e_2("usa", "US"), new L1.e_2("сша", "US"), new L1.e_2("uk", "GB"), new L1.e_2("англия", "GB"), new L1.e_2("great britain", "GB"), new L1.e_2("soviet union", "SU"), new L1.e_2("ussr", "SU"), new L1.e_2("ссср", "SU"), new L1.e_2("russia", "RU"), new L1.e_2("россия", "RU"), new L1.e_2("south korea", "KR"), new L1.e_2("корея южная", "KR"), new L1.e_2("южная корея", "KR"), new L1.e_2("czech republic", "CZ"), new L1.e_2("чехия", "CZ"), new L1.e_2("czechoslovakia", "CZ"), new L1.e_2("hong kong", "HK"), new L1.e_2("гонконг", "HK"), new L1.e_2("turkey", "TR"), new L1.e_2("турция", "TR"), new L1.e_2("kyrgyz republic", "KG"), new L1.e_2("swaziland", "SZ"), new L1.e_2("brunei darussalam", "BN"), new L1.e_2("east germany", "DE"), new L1.e_2("yugoslavia", "RS"), new L1.e_2("moldova", "MD"), new L1.e_2("vietnam", "VN"), new L1.e_2("iran", "IR"), new L1.e_2("taiwan", "TW"), new L1.e_2("тайвань", "TW")});
        // Stays after countryAliases is assigned, because the map that COUNTRY_MAP builds reads
        // countryAliases, which is null until the line above runs.
        countryProvider = new L1.h(CountryMapProvider.COUNTRY_MAP);
    }

    public static String countryDisplayName(String str) {
        Y1.g_2.e(str, "code");
        // US and SU take their names from app string resources through Y.c_2.S instead of from
        // Locale.
        switch (str) {
            case "US":
                return Y.c_2.S(2131755087);
            case "SU":
                return Y.c_2.S(2131755088);
            default:
                String displayCountry = new Locale("", str).getDisplayCountry(new Locale(LanguageRegistry.currentLanguageCode()));
                // Other codes are named in the language from
                // LanguageRegistry.currentLanguageCode(). When g2.h.q0 accepts that result, the
                // raw code is returned instead.
                return g2.h.q0(displayCountry) ? str : displayCountry;
        }
    }
}
