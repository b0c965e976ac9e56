/*
 * Rewrites media titles that carry a season-episode code such as "S01E05". All methods share
 * EPISODE_PATTERN. parseEpisode pulls season and episode numbers from a match, and
 * cleanEpisodeTitle splits the title around the match and rebuilds it with the label from
 * buildEpisodeLabel. formatTitle works on the code, an optional prefix, a comma and whitespace.
 */
package app.library;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.List;
import com.example.testapp.R;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import core.AppHolder;

public abstract class TitleFormatter {
    /**
     * Group 1 is a one- or two-digit season and group 2 a one- to four-digit episode, with
     * optional spaces between. The \b ends reject codes joined to other word characters, so
     * "S01E05" and "S1 E12" match but "XS01E05" and "S01E05x" do not.
     */
    public static final Regex EPISODE_PATTERN = new Regex("\\bS(\\d{1,2})\\s*E(\\d{1,4})\\b");

    public static String formatTitle(String input, String prefix) {
        String cleaned = EPISODE_PATTERN.replace(input, " ");
        if (!StringsKt.isBlank(prefix)) {
            cleaned = StringsKt.replace(cleaned, prefix, " ", true);
        }

        String shortened = cleaned;
        if (StringsKt.contains(cleaned, ",", false)) {
            shortened = StringsKt.substringBefore(cleaned, ",", cleaned);
        }

        // Runs of any whitespace, including tabs and newlines, become one space, so "A \t  B"
        // becomes "A B".
        Pattern whitespace = Pattern.compile("\\s+");
        String collapsed = whitespace.matcher(shortened).replaceAll(" ");
        return StringsKt.trimEnd(StringsKt.trim((CharSequence) collapsed).toString(), ',', '-', ':', '.', '|', ' ');
    }

    public static String buildEpisodeLabel(Integer season, Integer episode) {
        if (season != null && episode != null) {
            // This branch runs when both are set; an episode alone takes episode_compact below.
            return AppHolder.getString(R.string.episode_format, season, episode);
        } else {
            // With no episode, season_format is used with the season alone.
            return episode != null ? AppHolder.getString(R.string.episode_compact, episode) : AppHolder.getString(R.string.season_format, season);
        }
    }

    public static Pair parseEpisode(String title) {
        MatchResult match = EPISODE_PATTERN.find(title, 0);
        Pair result;
        if (match != null) {
            // The digit limits in EPISODE_PATTERN cap the values at 99 and 9999, so parseInt
            // cannot overflow. Leading zeros drop, so "S01E05" gives 1 and 5.
            Integer season = Integer.parseInt(match.getGroupValues().get(1));
            Integer episode = Integer.parseInt(match.getGroupValues().get(2));
            result = new Pair(season, episode);
        } else {
            result = null;
        }

        return result;
    }

    public static String cleanEpisodeTitle(String title) {
        MatchResult match = EPISODE_PATTERN.find(title, 0);
        // A title without a code, such as "Pilot", is returned unchanged.
        if (match == null) {
            return title;
        } else {
            int matchStart = match.getRange().getFirst();
            String before = title.substring(0, matchStart);
            String beforeTrimmed = StringsKt.trim((CharSequence) before).toString();
            char[] separators = new char[]{',', '-', ':', '.', '|'};

            // text before the match without trailing separators
            int last = beforeTrimmed.length() - 1;
            CharSequence head = "";
            while (last >= 0) {
                if (!ArraysKt.contains(separators, beforeTrimmed.charAt(last))) {
                    head = beforeTrimmed.subSequence(0, last + 1);
                    break;
                }
                --last;
            }

            String headText = StringsKt.trim((CharSequence) head.toString()).toString();
            String after = title.substring(match.getRange().getLast() + 1);
            String afterTrimmed = StringsKt.trim((CharSequence) after).toString();
            char[] leadingSeparators = new char[]{',', '-', ':', '.', '|'};

            // text after the match without leading separators
            CharSequence tail = "";
            int length = afterTrimmed.length();
            // This mirrors the loop above, working from the front: "::Pilot" leaves "Pilot", and
            // text made only of separators leaves tail empty.
            for (int i = 0; i < length; i++) {
                if (!ArraysKt.contains(leadingSeparators, afterTrimmed.charAt(i))) {
                    tail = afterTrimmed.subSequence(i, afterTrimmed.length());
                    break;
                }
            }

            String tailText = StringsKt.trim((CharSequence) tail.toString()).toString();
            List groups = match.getGroupValues();
            int season = Integer.parseInt((String)groups.get(1));
            groups = match.getGroupValues();
            int episode = Integer.parseInt((String)groups.get(2));
            String label = buildEpisodeLabel(season, episode);

            Iterable parts = CollectionsKt.listOf(new String[]{headText, label, tailText});
            ArrayList nonBlank = new ArrayList<>();
            for (Object part : parts) {
                if (!StringsKt.isBlank((String)part)) {
                    nonBlank.add(part);
                }
            }
            return CollectionsKt.joinToString(nonBlank, "  ·  ", "", "", -1, "...", null);
        }
    }
}
