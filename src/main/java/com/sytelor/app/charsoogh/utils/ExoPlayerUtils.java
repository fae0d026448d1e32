/*
 * Builds paused ExoPlayer instances that stream a video from a URL string. Both methods parse the
 * string into a Uri, create a player with default track selection and load control, wrap the Uri
 * in an extractor-based media source, prepare the player and leave playback off, so playback
 * starts only when the caller calls setPlayWhenReady(true). The second method reads only over HTTP
 * and logs playback errors.
 */
package com.sytelor.app.charsoogh.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.sytelor.app.charsoogh.R;

public class ExoPlayerUtils {

    /**
     * Returns ExoPlayer instance for video url
     */
    public ExoPlayer prepareExoPlayerFromURL(Context context, String videoURL) {

        Uri uri = Uri.parse(videoURL);

        ExoPlayer exoPlayer = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(), new DefaultLoadControl());

        // DefaultDataSourceFactory also handles local schemes such as file and content URIs; the
        // null listener means no bandwidth events are reported.
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ir.isadra.app.android"),null);
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        // With a null handler and listener, load errors from this source raise no callbacks here.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri,defaultDataSourceFactory,defaultExtractorsFactory,null,null);

        exoPlayer.prepare(mediaSource);
        // prepare has already started buffering; with playWhenReady false the player stays paused
        // once it is ready.
        exoPlayer.setPlayWhenReady(false);

        return  exoPlayer;
    }

    public ExoPlayer prepareExoPlayerForVideoUrl(Context context, String url){
        Uri videoUri = Uri.parse(url);

        ExoPlayer videoPlayer = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(), new DefaultLoadControl());

        // The user agent is built from the app name string resource.
        String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
        // The final true lets redirects between http and https be followed.
        DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,true);

        MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(videoUri);

        videoPlayer.prepare(mediaSource);
        videoPlayer.setPlayWhenReady(false);

        // Playback errors are only printed; nothing is retried or passed to the caller.
        videoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {error.printStackTrace();}
        });

        return  videoPlayer;
    }

}
