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

public abstract class TitleFormatter {
    /**
     * Group 1 is a one- or two-digit season and group 2 a one- to four-digit episode, with
     * optional spaces between. The \b ends reject codes joined to other word characters, so
     * "S01E05" and "S1 E12" match but "XS01E05" and "S01E05x" do not.
     */
    public static final g2.e_2 EPISODE_PATTERN = new g2.e_2(0, "\\bS(\\d{1,2})\\s*E(\\d{1,4})\\b");

    public static String formatTitle(String input, String prefix) {
        String cleaned = EPISODE_PATTERN.b(input, " ");
        if (!g2.h.q0(prefix)) {
            cleaned = g2.p_2.e0(cleaned, prefix, " ", true);
        }

        String shortened = cleaned;
        if (g2.h.h0(cleaned, ",", false)) {
            shortened = g2.h.F0(cleaned);
        }

        // Runs of any whitespace, including tabs and newlines, become one space, so "A \t  B"
        // becomes "A B".
        Pattern whitespace = Pattern.compile("\\s+");
        String collapsed = whitespace.matcher((CharSequence)shortened).replaceAll(" ");
        return g2.h.K0(g2.h.J0(collapsed).toString(), ',', '-', ':', '.', '|', ' ');
    }

    public static String buildEpisodeLabel(Integer season, Integer episode) {
        if (episode != null) {
            // This branch runs whenever episode is set; season may still be null here and is
            // passed on as is.
            return Y.c_2.S(R.string.episode_format, season, episode);
        } else {
            // episode is null in this branch, so season_format is used with the season alone.
            return episode != null ? Y.c_2.S(R.string.episode_compact, episode) : Y.c_2.S(R.string.season_format, season);
        }
    }

    public static L1.e_2 parseEpisode(String title) {
        RegexMatch match = g2.e_2.a(EPISODE_PATTERN, title);
        L1.e_2 result;
        if (match != null) {
            // The digit limits in EPISODE_PATTERN cap the values at 99 and 9999, so parseInt
            // cannot overflow. Leading zeros drop, so "S01E05" gives 1 and 5.
            Integer season = Integer.parseInt((String)((g2.d)match.groupValues()).get(1));
            Integer episode = Integer.parseInt((String)((g2.d)match.groupValues()).get(2));
            result = new L1.e_2(season, episode);
        } else {
            result = null;
        }

        return result;
    }

    public static String cleanEpisodeTitle(String title) {
        RegexMatch match = g2.e_2.a(EPISODE_PATTERN, title);
        // A title without a code, such as "Pilot", is returned unchanged.
        if (match == null) {
            return title;
        } else {
            Matcher matcher = (Matcher)match.matcher;
            int matchStart = Y.c_2.g0(matcher.start(), matcher.end()).f;
            String before = title.substring(0, matchStart);
            String beforeTrimmed = g2.h.J0(before).toString();
            char[] separators = new char[]{',', '-', ':', '.', '|'};

            // text before the match without trailing separators
            int last = beforeTrimmed.length() - 1;
            CharSequence head = "";
            while (last >= 0) {
                if (!M1.g_2.i0(separators, beforeTrimmed.charAt(last))) {
                    head = beforeTrimmed.subSequence(0, last + 1);
                    break;
                }
                --last;
            }

            String headText = g2.h.J0(head.toString()).toString();
            String after = title.substring(Y.c_2.g0(matcher.start(), matcher.end()).g + 1);
            String afterTrimmed = g2.h.J0(after).toString();
            char[] leadingSeparators = new char[]{',', '-', ':', '.', '|'};

            // text after the match without leading separators
            CharSequence tail = "";
            int length = afterTrimmed.length();
            // This mirrors the loop above, working from the front: "::Pilot" leaves "Pilot", and
            // text made only of separators leaves tail empty.
            for (int i = 0; i < length; i++) {
                if (!M1.g_2.i0(leadingSeparators, afterTrimmed.charAt(i))) {
                    tail = afterTrimmed.subSequence(i, afterTrimmed.length());
                    break;
                }
            }

            String tailText = g2.h.J0(tail.toString()).toString();
            g2.d groups = (g2.d)match.groupValues();
            int season = Integer.parseInt((String)groups.get(1));
            groups = (g2.d)match.groupValues();
            int episode = Integer.parseInt((String)groups.get(2));
            String label = buildEpisodeLabel(season, episode);

            Iterable parts = M1.i_2.g0(new String[]{headText, label, tailText});
            ArrayList nonBlank = new ArrayList<>();
            for (Object part : parts) {
                if (!g2.h.q0((String)part)) {
                    nonBlank.add(part);
                }
            }
            return M1.h.u0(nonBlank, "  ·  ", null, null, null, 62);
        }
    }
}
