// Stand-in for ExoPlayer 2.9's ExtractorMediaSource, which the served 2.14.2 lacks.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.*;
import com.google.android.exoplayer2.extractor.*;
import com.google.android.exoplayer2.upstream.*;

public final class ExtractorMediaSource extends CompositeMediaSource<Void> {

    private final MediaSource source;

    /**
     * eventHandler and eventListener are ignored in this stub, unlike ExoPlayer's
     * ExtractorMediaSource, which registers the listener on that handler when both are non-null.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
            android.os.Handler eventHandler, MediaSourceEventListener eventListener) {
        source = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(uri);
    }

    @Override
    public MediaItem getMediaItem() {return source.getMediaItem();}

    @Override
    protected void prepareSourceInternal(TransferListener transferListener) {
        super.prepareSourceInternal(transferListener);
        prepareChildSource(null, source);
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void id, MediaSource child, Timeline timeline) {refreshSourceInfo(timeline);}

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return source.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod period) {source.releasePeriod(period);}

    public record Factory(DataSource.Factory dataSourceFactory) {

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
        }
    }
}
