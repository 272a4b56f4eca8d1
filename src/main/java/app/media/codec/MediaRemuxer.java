/*
 * Builds a new MP4 from two inputs in one MediaMuxer. createExtractor opens a file, selects one
 * track and registers its format with the muxer, storing the muxer's track index in a field. remux
 * needs both extractors created before muxer.start. It then copies samples from the two extractors
 * in turn through one shared buffer until both run dry. After the muxer stops, the finished temp
 * file takes the place of outputPath.
 */
package app.media.codec;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class MediaRemuxer {
    public final String outputPath;
    public final String sourcePath;
    public int audioTrackIndex;
    public int videoTrackIndex;

    public MediaRemuxer(final String sourcePath, final String outputPath) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
    }

    /**
     * Scans tracks in order and takes the first whose mime starts with audio/ (video/ when isAudio
     * is false); if none matches, no track is selected, the index field keeps its old value, and
     * the extractor is still returned.
     */
    public final MediaExtractor createExtractor(final MediaMuxer mediaMuxer, final String path, final boolean isAudio) throws IOException {
        final MediaExtractor audioExtractor = new MediaExtractor();
        audioExtractor.setDataSource(path);
        for (int i = 0; i < audioExtractor.getTrackCount(); ++i) {
            final MediaFormat trackFormat = audioExtractor.getTrackFormat(i);
            final String mimeTypeString = trackFormat.getString("mime");
            if (isAudio && mimeTypeString.startsWith("audio/")) {
                audioExtractor.selectTrack(i);
                this.audioTrackIndex = mediaMuxer.addTrack(trackFormat);
                break;
            }
            if (!isAudio && mimeTypeString.startsWith("video/")) {
                audioExtractor.selectTrack(i);
                this.videoTrackIndex = mediaMuxer.addTrack(trackFormat);
                break;
            }
        }
        return audioExtractor;
    }

    // Muxes the audio of sourcePath and the video of outputPath into a temp file, then replaces outputPath with it.
    public final void remux() throws IOException {
        // The directory is created if missing, and an old temp.mp4 is removed so the muxer starts
        // from an empty file.
        final File parent = new File("/sdcard/DCIM/ggTV");
        if (!parent.exists()) {
            parent.mkdirs();
        }
        final File tempFile = new File(parent, "temp.mp4");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // 0 is MediaMuxer's MPEG-4 output format.
        final MediaMuxer muxer = new MediaMuxer(tempFile.getAbsolutePath(), 0);
        // Tracks must be added before muxer.start, so both extractors are created first.
        final MediaExtractor audioExtractor = this.createExtractor(muxer, this.sourcePath, true);
        MediaExtractor videoExtractor = null;
        try {
        videoExtractor = this.createExtractor(muxer, this.outputPath, false);
        // 1048576 bytes (1 MiB) per sample; both tracks reuse it, which works because each sample
        // is written before the next read.
        final ByteBuffer allocate = ByteBuffer.allocate(1048576);
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.offset = 0;
        // b marks audio finished and b2 marks video finished.
        boolean b = false;
        muxer.start();
        boolean b2 = false;
        // Each pass copies one audio and one video sample; a negative read size retires that
        // track. Example: 3 audio and 5 video samples take 6 passes, the last only detecting the
        // video end.
        while (true) {
            if (!b) {
                info.size = audioExtractor.readSampleData(allocate, 0);
                if (info.size < 0) {
                    b = true;
                }
                else {
                    // Timestamps and flags are copied unchanged, so each track keeps its source
                    // timing.
                    info.presentationTimeUs = audioExtractor.getSampleTime();
                    info.flags = audioExtractor.getSampleFlags();
                    muxer.writeSampleData(this.audioTrackIndex, allocate, info);
                    audioExtractor.advance();
                }
            }
            if (!b2) {
                info.size = videoExtractor.readSampleData(allocate, 0);
                if (info.size < 0) {
                    b2 = true;
                }
                else {
                    info.presentationTimeUs = videoExtractor.getSampleTime();
                    info.flags = videoExtractor.getSampleFlags();
                    muxer.writeSampleData(this.videoTrackIndex, allocate, info);
                    videoExtractor.advance();
                }
            }
            if (b && b2) {
                break;
            }
        }
        muxer.stop();
        muxer.release();
        } finally {
            // Runs whether or not copying threw; videoExtractor is null only when its
            // createExtractor call failed.
            audioExtractor.release();
            if (videoExtractor != null) {
                videoExtractor.release();
            }
        }
        // Reached only when copying finished without an exception, after the stopped muxer has
        // finalized temp.mp4.
        final File outputFile = new File(this.outputPath);
        if (outputFile.exists()) {
            outputFile.delete();
        }
        tempFile.renameTo(outputFile);
    }
}
