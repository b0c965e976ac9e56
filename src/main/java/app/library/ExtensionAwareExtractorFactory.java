/*
 * Chooses how an HLS media segment is read, based on the file extension of its URI's last path
 * segment. Segments ending in one of the listed fragmented-MP4, WebVTT or raw-audio extensions go
 * to the default factory. Every other segment gets a transport-stream extractor built here.
 */
package app.library;

import android.net.Uri;

import kotlin.collections.ArraysKt;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.BundledHlsMediaChunkExtractor;
import androidx.media3.exoplayer.hls.HlsExtractorFactory;
import androidx.media3.common.Format;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.exoplayer.analytics.PlayerId;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ExtensionAwareExtractorFactory implements HlsExtractorFactory {
    /**
     * Default factory that handles every segment whose extension is recognised.
     */
    public final HlsExtractorFactory delegate = new DefaultHlsExtractorFactory();

    @Override
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput extractorInput, PlayerId playerId) throws IOException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(format, "format");
        Intrinsics.checkNotNullParameter(timestampAdjuster, "timestampAdjuster");
        Intrinsics.checkNotNullParameter(map, "responseHeaders");
        Intrinsics.checkNotNullParameter(playerId, "playerId");

        // A URI with no path segments yields null, which becomes the empty string and so matches
        // no extension.
        String last = uri.getLastPathSegment();
        if (last == null) {
            last = "";
        }
        // Lowercasing with the root locale makes the match case-insensitive, e.g. "Part1.M4S"
        // becomes "part1.m4s" and is delegated.
        String path = last.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(path, "toLowerCase(...)");
        List exts = ArraysKt.asList(new String[]{".mp4", ".m4s", ".fmp4", ".vtt", ".webvtt", ".aac", ".ac3", ".ec3", ".mp3"});
        // Stays true unless some extension matches, and the first match ends the loop. For
        // example, "seg7.ts" matches none and stays unknown.
        boolean unknown = true;
        if (!exts.isEmpty()) {
            Iterator iterator = exts.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                if (StringsKt.endsWith(path, (String) iterator.next(), false)) {
                    unknown = false;
                    break;
                }
            }
        }
        // Segments without a known extension are read as transport streams.
        return unknown ? new BundledHlsMediaChunkExtractor(new TsExtractor(2, 1, SubtitleParser.Factory.UNSUPPORTED, timestampAdjuster, new DefaultTsPayloadReaderFactory(0), TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES), format, timestampAdjuster) : this.delegate.createExtractor(uri, format, list, timestampAdjuster, map, extractorInput, playerId);
    }
}
