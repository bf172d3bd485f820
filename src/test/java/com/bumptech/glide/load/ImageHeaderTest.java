/*
 * Runs ImageHeaderParserHelper over a small JPEG header read from a stream, a byte buffer and a
 * file descriptor. Placing a parser first that drains its input proves that the helper restores
 * the source between parsers. It also checks the -1 and UNKNOWN results for null input, an empty
 * parser list and parsers that recognise nothing.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderTest {

    /** A JPEG header whose EXIF segment gives orientation 6 (rotate 90). */
    private static final byte[] JPEG = {
            (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
            (byte) 0xFF, (byte) 0xD9};

    /** Reads all it is given and recognises nothing, so the next parser must start over. */
    private static final ImageHeaderParser GREEDY = new ImageHeaderParser() {
        @Override
        public ImageType getType(InputStream is) throws java.io.IOException {
            while (is.read() != -1) {
            }
            return ImageType.UNKNOWN;
        }

        @Override
        public ImageType getType(ByteBuffer buffer) {
            // Moving the position to the limit leaves nothing for the next parser unless the
            // helper rewinds.
            buffer.position(buffer.limit());
            return ImageType.UNKNOWN;
        }

        @Override
        public int getOrientation(InputStream is, ArrayPool pool) throws java.io.IOException {
            // Delegates to getType, so an orientation attempt also drains the input.
            getType(is);
            return UNKNOWN_ORIENTATION;
        }

        @Override
        public int getOrientation(ByteBuffer buffer, ArrayPool pool) {
            getType(buffer);
            return UNKNOWN_ORIENTATION;
        }
    };

    /**
     * GREEDY runs first, so the default parser succeeds only if the helper undid GREEDY's reads.
     */
    private final List<ImageHeaderParser> parsers = List.of(GREEDY, new DefaultImageHeaderParser());
    private final ArrayPool pool = new LruArrayPool();

    /** A stream without mark support, which the helper must wrap to reset between parsers. */
    private static InputStream stream() {
        // Reporting no mark support forces the helper to wrap the stream in
        // RecyclableBufferedInputStream.
        return new FilterInputStream(new ByteArrayInputStream(JPEG)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void eachParserInTurnReadsTheTypeAndOrientationFromAStreamAndABuffer() throws Exception {
        // Each call gets a fresh stream because a stream's reads cannot be reused across calls.
        assertEquals(ImageType.JPEG, ImageHeaderParserHelper.getType(parsers, stream(), pool));
        assertEquals(6, ImageHeaderParserHelper.getOrientation(parsers, stream(), pool));
        // The same buffer serves both calls; the second works only because the first left it
        // rewound.
        ByteBuffer buffer = ByteBuffer.wrap(JPEG);
        assertEquals(ImageType.JPEG, ImageHeaderParserHelper.getType(parsers, buffer));
        assertEquals(6, ImageHeaderParserHelper.getOrientation(parsers, buffer, pool));
        // Position 0 shows the rewind also ran after the last parser.
        assertEquals(0, buffer.position());
    }

    /** A new descriptor each time: Robolectric does not carry out the rewinder's lseek. */
    private static ParcelFileDescriptorRewinder descriptor() throws Exception {
        File file = File.createTempFile("header", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), JPEG);
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void theTypeAndOrientationComeFromAFileDescriptor() throws Exception {
        // Only one parser here: a second parser would need the rewind between attempts, which
        // Robolectric does not carry out.
        List<ImageHeaderParser> parser = List.of(new DefaultImageHeaderParser());
        assertEquals(ImageType.JPEG, ImageHeaderParserHelper.getType(parser, descriptor(), pool));
        // A fresh descriptor, because the previous call left its file position past the header.
        assertEquals(6, ImageHeaderParserHelper.getOrientation(parser, descriptor(), pool));
    }

    @Test
    public void nothingToReadOrNoParserThatKnowsItGivesUnknown() throws Exception {
        // The casts choose between the stream and buffer overloads, since a bare null would match
        // both.
        assertEquals(-1, ImageHeaderParserHelper.getOrientation(parsers, (InputStream) null, pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserHelper.getType(parsers, (InputStream) null, pool));
        assertEquals(-1, ImageHeaderParserHelper.getOrientation(parsers, (ByteBuffer) null, pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserHelper.getType(parsers, (ByteBuffer) null));
        // A list where every parser gives -1 falls through to -1.
        assertEquals(-1, ImageHeaderParserHelper.getOrientation(List.of(GREEDY), stream(), pool));
        // An empty list never reads the buffer and gives UNKNOWN.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserHelper.getType(List.of(), ByteBuffer.wrap(JPEG)));
    }
}
