/*
 * Static tables for genre browsing, all built once in the static initializer. They hold the list
 * of genre keys, Russian labels mapped to those keys, an integer per key, and a lookup that turns
 * a key into a display title.
 */
package app.library;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import core.AppHolder;
import kotlin.text.StringsKt;

public abstract class GenreCatalog {
    /**
     * Eighteen English genre keys, each of which has an entry in iconResIds.
     */
    public static final List genres;
    /**
     * Four Russian section labels, kept as a set.
     */
    public static final Set sectionTags;
    public static final Map localizedGenreKeys;
    public static final Map iconResIds;
    /**
     * Despite its name, this maps two labels to animation and only one to anime.
     */
    public static final Map animeAliases;

    static {
        List genreKeys = CollectionsKt.listOf(new String[]{"comedy", "drama", "action", "scifi", "thriller", "detective", "adventure", "family", "romance", "horror", "war", "western", "biography", "documentary", "animation", "anime", "sport", "music"});
        genres = genreKeys;

        sectionTags = SetsKt.setOf(new String[]{"новинки", "сериал", "взрослые", "эротические студии"});

        animeAliases = MapsKt.mapOf(new Pair("мультфильмы", "animation"), new Pair("мультсериалы", "animation"), new Pair("аниме", "anime"));

        iconResIds = MapsKt.mapOf(new Pair("comedy", Integer.valueOf(2131755175)), new Pair("drama", Integer.valueOf(2131755178)), new Pair("action", Integer.valueOf(2131755170)), new Pair("scifi", Integer.valueOf(2131755183)), new Pair("thriller", Integer.valueOf(2131755185)), new Pair("detective", Integer.valueOf(2131755176)), new Pair("adventure", Integer.valueOf(2131755171)), new Pair("family", Integer.valueOf(2131755179)), new Pair("romance", Integer.valueOf(2131755182)), new Pair("horror", Integer.valueOf(2131755180)), new Pair("war", Integer.valueOf(2131755186)), new Pair("western", Integer.valueOf(2131755187)), new Pair("biography", Integer.valueOf(2131755174)), new Pair("documentary", Integer.valueOf(2131755177)), new Pair("animation", Integer.valueOf(2131755172)), new Pair("anime", Integer.valueOf(2131755173)), new Pair("sport", Integer.valueOf(2131755184)), new Pair("music", Integer.valueOf(2131755181)));

        // Several music-related labels collapse onto the single key music. The key anime is absent
        // here and appears only in animeAliases.
        localizedGenreKeys = MapsKt.mapOf(new Pair("драма", "drama"), new Pair("комедия", "comedy"), new Pair("боевик", "action"), new Pair("фантастика", "scifi"), new Pair("триллер", "thriller"), new Pair("семейный", "family"), new Pair("ужасы", "horror"), new Pair("приключения", "adventure"), new Pair("детектив", "detective"), new Pair("мелодрама", "romance"), new Pair("военный", "war"), new Pair("документальный", "documentary"), new Pair("вестерн", "western"), new Pair("биография", "biography"), new Pair("мультфильм", "animation"), new Pair("спорт", "sport"), new Pair("музыкальный", "music"), new Pair("музыка", "music"), new Pair("зарубежная рок-музыка", "music"), new Pair("электронная музыка", "music"), new Pair("отечественная поп-музыка", "music"), new Pair("зарубежная поп-музыка", "music"), new Pair("джаз и блюз", "music"));
    }

    public static String resolveTitle(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A null key has already failed the check above. A known key such as comedy finds its
        // integer, which is passed to AppHolder.getString. A key not in the table goes to StringsKt.removePrefix
        // together with the raw: prefix.
        Integer icon = (Integer) iconResIds.get(key);
        return icon != null ? AppHolder.getString(icon.intValue()) : StringsKt.removePrefix(key, "raw:");
    }

    /** The genre keys in display order (the filter lists known genres first, in this order). */
    public static final List<String> ordered = genres;

    /** The display title of a genre key, as the genre filter shows it. */
    public static String label(String key) {
        return resolveTitle(key);
    }
}
