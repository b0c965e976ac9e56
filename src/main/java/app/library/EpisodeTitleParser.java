/*
 * Turns raw episode titles into display text. buildEpisodeLabel splits a title around its first
 * season/episode marker, tidies the text on each side, formats the two numbers through
 * formatSeasonEpisode and joins the non-blank pieces; a title with no marker comes back unchanged.
 * cleanTitle removes markers and an optional file name and normalises spacing, and both use the
 * shared episodePattern.
 */
package app.library;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public abstract class EpisodeTitleParser {

    /**
     * Matches an S followed by one or two digits, optional whitespace, then E and one to four
     * digits, on word boundaries, such as S01E05 or S1 E12; group 1 holds the season digits and
     * group 2 the episode digits.
     */
    public static final c2.e_2 episodePattern = new c2.e_2(0, "\\bS(\\d{1,2})\\s*E(\\d{1,4})\\b");

    public static String cleanTitle(String title, String fileName) {
        Intrinsics.checkNotNullParameter(title, "title");
        String replace = episodePattern.b(title, " ");
        if (!c2.h.o0(fileName)) {
            replace = c2.p_2.c0(replace, fileName, " ", true);
        }
        if (c2.h.f0(replace, ",", false)) {
            replace = c2.h.D0(replace);
        }
        Pattern compile = Pattern.compile("\\s+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        // Every run of whitespace left by the earlier replacements collapses to a single space.
        String replaceAll = compile.matcher(replace).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        return c2.h.I0(c2.h.H0(replaceAll).toString(), ',', '-', ':', '.', '|', ' ');
    }

    public static String formatSeasonEpisode(Integer season, Integer episode) {
        // Both numbers select the combined season/episode format, an episode alone the episode
        // format; otherwise the season-only format is used.
        return season != null && episode != null ? t2.d.N(R.string.episode_season_episode_format, season, episode) : episode != null ? t2.d.N(R.string.episode_format, episode) : t2.d.N(R.string.episode_season_format, season);
    }

    public static String buildEpisodeLabel(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        E.b_2 findNext = c2.e_2.a(episodePattern, title);
        if (findNext == null) {
            return title;
        }
        Matcher matcher = (Matcher) findNext.g;
        String before = title.substring(0, Y.c_2.b0(matcher.start(), matcher.end()).f);
        Intrinsics.checkNotNullExpressionValue(before, "substring(...)");
        String trim = c2.h.H0(before).toString();
        char[] separators = {',', '-', ':', '.', '|'};
        Intrinsics.checkNotNullParameter(trim, "<this>");
        // Drop trailing separators.
        CharSequence trimmedEnd = "";
        // Scanning backwards from the last character, the first non-separator fixes the end; for
        // "Show -" the dash is dropped and "Show " is kept, which is why H0 is applied again
        // below, and a string made only of separators becomes empty.
        for (int end = trim.length() - 1; end >= 0; end--) {
            if (!M1.g_2.d0(separators, trim.charAt(end))) {
                trimmedEnd = trim.subSequence(0, end + 1);
                break;
            }
        }
        String string = c2.h.H0(trimmedEnd.toString()).toString();
        String after = title.substring(Y.c_2.b0(matcher.start(), matcher.end()).g + 1);
        Intrinsics.checkNotNullExpressionValue(after, "substring(...)");
        String substring2 = c2.h.H0(after).toString();
        char[] separators2 = {',', '-', ':', '.', '|'};
        Intrinsics.checkNotNullParameter(substring2, "<this>");
        CharSequence substring = "";
        int length = substring2.length();
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            if (!M1.g_2.d0(separators2, substring2.charAt(i))) {
                substring = substring2.subSequence(i, substring2.length());
                break;
            }
            i++;
        }
        // The group digits are at most two and four long, so parseInt cannot overflow, and because
        // both numbers are non-null formatSeasonEpisode always takes its combined format here.
        String[] parts = new String[]{string, formatSeasonEpisode(Integer.parseInt((String) ((c2.d) findNext.w()).get(1)), Integer.parseInt((String) ((c2.d) findNext.w()).get(2))), c2.h.H0(substring.toString()).toString()};
        // Keep only the non-blank parts.
        ArrayList list = new ArrayList<>();
        for (Object part : M1.i_2.Z(parts)) {
            if (!c2.h.o0((String) part)) {
                list.add(part);
            }
        }
        return M1.h.l0(list, "  ·  ", null, null, null, 62);
    }
}
