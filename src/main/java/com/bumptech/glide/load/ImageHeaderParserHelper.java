/*
 * Finds an image's orientation or type by trying parsers in turn against one source: a file
 * descriptor, an input stream or a byte buffer. Each public overload wraps its source in an
 * OrientationReader or TypeReader. That reader runs one parser and then puts the source back at
 * its start (rewind, reset or buffer rewind), and the private loops call it once per parser.
 * Restoring the source after every attempt, even a failed one, lets a parser that read to the end
 * be followed by another that still sees the header. The source is shared by all parsers, so
 * nothing may read it from elsewhere while a call is running.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

/**
 * Helpers that ask each ImageHeaderParser in list order for orientation or image type, and return
 * the first answer other than -1 or UNKNOWN.
 */
public final class ImageHeaderParserHelper {
    /**
     * Annotated for API 21 and up, so callers must check the SDK level before using the descriptor
     * overloads.
     */
    @RequiresApi(21)
    public static int getOrientation(@NonNull List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder rewinder,
                        @NonNull final ArrayPool arrayPool) throws IOException {
        // Each parser gets a fresh stream over the descriptor. rewindAndGet() runs after every
        // attempt, whether it succeeds or fails, so the next parser and later callers start from
        // the same position.
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                // Stays null until the wrapper is built; the catch block depends on that null
                // check.
                RecyclableBufferedInputStream recyclableBufferedInputStream = null;
                int orientation;
                try {
                    // A new FileInputStream is made over the same descriptor for each parser. The
                    // OS file position belongs to the descriptor, not the stream, which is why the
                    // rewind is needed.
                    recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    orientation = imageHeaderParser.getOrientation(recyclableBufferedInputStream, arrayPool);
                } catch (Throwable th) {
                    // The RecyclableBufferedInputStream constructor can throw before assignment,
                    // which leaves the variable null here.
                    if (recyclableBufferedInputStream != null) {
                        recyclableBufferedInputStream.release();
                    }
                    rewinder.rewindAndGet();
                    // Rethrows the caught Throwable unchanged after cleanup. The compiler accepts
                    // this because the try block can only throw IOException or unchecked
                    // exceptions.
                    throw th;
                }
                // Hands the stream's buffer back to arrayPool. The same release-then-rewind
                // happens on the failure path above.
                recyclableBufferedInputStream.release();
                rewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    /**
     * A null stream gives -1 rather than an exception. Streams without mark support are wrapped in
     * RecyclableBufferedInputStream so that reset() can be used between parsers.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            // The wrapper takes its buffer from arrayPool, and that buffer is what makes mark and
            // reset possible.
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Each parser may read up to 5242880 bytes (5 MiB) from the mark. The reset after each
        // attempt depends on staying within this limit.
        inputStream.mark(5242880);
        // A final copy is needed because the parameter was reassigned above, and the anonymous
        // class can only capture effectively final variables.
        final InputStream markedInputStream = inputStream;
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedInputStream, arrayPool);
                } finally {
                    // The reset sits in finally, so the next parser starts at the marked position
                    // even when this one threw.
                    markedInputStream.reset();
                }
            }
        });
    }

    /**
     * A null buffer gives -1. The caller's buffer is read in place by every parser, and the tests
     * check that it ends back at position 0.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> list, @Nullable final ByteBuffer byteBuffer, @NonNull final ArrayPool arrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, arrayPool);
                } finally {
                    // The rewind sits in finally, so it runs even when the parser throws, before
                    // the next parser reads the same buffer.
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Stops at the first result other than -1. An empty list, or every parser returning -1, gives
     * -1. An IOException from any parser ends the loop without trying the rest.
     */
    private static int getOrientationInternal(@NonNull List<ImageHeaderParser> list, OrientationReader orientationOperation) throws IOException {
        // The size is read once, so the list must not change while a lookup is running.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // For example, with GREEDY then DefaultImageHeaderParser as in the tests, GREEDY gives
            // -1 and the loop moves on; the default parser then gives 6, which is returned.
            int orientation = orientationOperation.getOrientation(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * One orientation attempt against a single parser; used by getOrientationInternal().
     */
    private interface OrientationReader {

        /**
         * Any IOException goes straight up through the loop to the public caller.
         */
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;

    }

    /**
     * Also limited to API 21 and up, like the descriptor orientation overload.
     */
    @NonNull
    @RequiresApi(21)
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool arrayPool) throws IOException {
        // Same per-parser stream and rewind handling as the orientation variant above, but asks
        // for the image type.
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableBufferedInputStream = null;
                ImageHeaderParser.ImageType type;
                try {
                    recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    // Unlike the orientation call, the type call takes no ArrayPool.
                    type = imageHeaderParser.getType(recyclableBufferedInputStream);
                } catch (Throwable th) {
                    if (recyclableBufferedInputStream != null) {
                        recyclableBufferedInputStream.release();
                    }
                    rewinder.rewindAndGet();
                    throw th;
                }
                recyclableBufferedInputStream.release();
                rewinder.rewindAndGet();
                return type;
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull ArrayPool arrayPool) throws IOException {
        // A null stream gives UNKNOWN rather than an exception.
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Same wrapping as the orientation overload, so reset() can be used between parsers.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Uses the same 5 MiB read limit as the orientation overload; each parser must stay within
        // it for reset() to work.
        inputStream.mark(5242880);
        // A final copy, for the same reason as in the orientation overload.
        final InputStream markedInputStream = inputStream;
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markedInputStream);
                } finally {
                    // In finally, so the next parser starts at the mark even if this one threw.
                    markedInputStream.reset();
                }
            }
        });
    }

    /**
     * No ArrayPool parameter, because a buffer needs no stream wrapper.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> list, @Nullable final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    // Rewinds the shared buffer whether the parser returned or threw.
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Returns the first type that is not UNKNOWN. An empty list, or no parser recognising the
     * data, gives UNKNOWN.
     */
    @NonNull
    private static ImageHeaderParser.ImageType getTypeInternal(@NonNull List<ImageHeaderParser> list, TypeReader typeOperation) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = typeOperation.getType(list.get(i));
            // For example, with GREEDY first, UNKNOWN makes the loop continue, and the default
            // parser's JPEG result is returned.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * The type counterpart of OrientationReader: one attempt against a single parser.
     */
    private interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

}
