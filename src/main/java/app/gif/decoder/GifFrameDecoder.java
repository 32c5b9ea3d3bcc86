package app.gif.decoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

/**
 * Decodes GIF87a / GIF89a streams frame by frame.
 * Frames are 32-bit pixel arrays with alpha in the top byte and red in the low byte.
 */
public class GifFrameDecoder {

    // ------------------------------------------------------------------ //
    //  Public state                                                         //
    // ------------------------------------------------------------------ //

    public int width, height;
    public int loopCount;
    public int frameCount;
    public int delay;

    // ------------------------------------------------------------------ //
    //  Decoder state                                                        //
    // ------------------------------------------------------------------ //

    public InputStream       in;
    public final TaskKey source;
    public long              inputStreamStartPosition;

    public int     decodedFrames;
    public boolean readingFrames;
    public boolean hasGlobalColorTable;
    /** True if the last frame descriptor had a local color table (overrides global for that frame). */
    public boolean hasLocalColorTable;

    public int[]   activeColorTable;
    public int     transparentIndex;
    public boolean hasTransparency;
    public int     disposalMethod;

    public int frameX, frameY, frameWidth, frameHeight;
    public boolean interlaced;

    public int[] pixels;           // frame buffer (canvas)
    public int[] savedPixels;      // copy of the canvas, drawn on when the frame is disposed
    public final int[] globalColorTable = new int[256];
    public final int[] localColorTable  = new int[256];

    // LZW buffers
    public final byte  colorBytes[] = new byte[3 * 256];
    public final byte  block[]    = new byte[256 + 1];
    public final int   prefixCodes[] = new int[4096 + 1];
    public final int   codeLengths[] = new int[4096 + 1];
    public final int   initialCodeLengths[] = new int[4096 + 1];
    public       int[] indexBuffer;   // decoded colors of the current frame
    private boolean dataEnded;        // image data block terminator already read

    public final IOException err_EOF    = new IOException("Unexpected end of file");
    public final IOException err_FORMAT = new IOException("Incorrect file format");

    public GifFrameDecoder(TaskKey source) { this.source = source; }

    // ------------------------------------------------------------------ //
    //  Public API                                                           //
    // ------------------------------------------------------------------ //

    /** Read the first six bytes of the stream and check them for the GIF signature. */
    public static boolean isGif(InputStream is) {
        String sig = "";
        for (int i = 0; i < 6; i++) {
            try {
                sig += (char) is.read();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sig.startsWith("GIF");
    }

    /** Parse GIF header; allocates frame buffer. Must be called before readFrame(). */
    public void readHeader() {
        openStream();

        // Validate header
        String sig = "";
        for (int i = 0; i < 6; i++) sig += (char) readByte();
        if (!sig.startsWith("GIF")) throw sneakyThrow(err_FORMAT);

        // Logical Screen Descriptor
        width  = readShort();
        height = readShort();
        if ((long) width * height > Integer.MAX_VALUE) throw sneakyThrow(err_FORMAT);

        int packed          = readByte();
        hasGlobalColorTable = (packed & 0x80) != 0;
        int gctSize         = 2 << (packed & 0x07);

        readByte(); // bgColor index
        readByte(); // pixelAspect ratio

        // Stream position after the header, used to restart a loop
        inputStreamStartPosition = 13;

        // Global Color Table
        if (hasGlobalColorTable) {
            readColorTable(globalColorTable, gctSize);
            inputStreamStartPosition += gctSize * 3;
        }

        pixels = new int[width * height];
        for (int i = 0; i < initialCodeLengths.length; i++) {
            initialCodeLengths[i] = 1;
        }

        loopCount  = 1;
        frameCount = 0;
        resetFrame();
    }

    /**
     * Decode and return the next frame, or null when all loops are done.
     * The returned array is owned by this decoder — copy if you need to keep it.
     */
    public int[] readFrame() {
        try {
            while (readingFrames) {
                switch (readByte()) {
                    case 0x00: break;                        // stray zero byte, skipped
                    case 0x21: onGraphicsExt(); break;       // extension
                    case 0x2C: return readFrameData();       // image descriptor → decode
                    case 0x3B: readingFrames = false; break; // trailer — let loop exit
                    default: throw err_FORMAT;
                }
            }

            if (decodedFrames == 0) throw new IOException("No GIF frames in file");

            // End of single loop?
            frameCount++;
            if (loopCount != 0 && frameCount >= loopCount) return null;

            // Rewind stream for next loop and continue
            resetFrame();
            openStream();
            in.skip(inputStreamStartPosition);

            return readFrame();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public void close() {
        try { if (in != null) in.close(); } catch (IOException ignored) {}
        in = null;
    }

    // ------------------------------------------------------------------ //
    //  Helpers                                                              //
    // ------------------------------------------------------------------ //

    public final void openStream() {
        try {
            if (in != null) in.close();
            // kind 0: raw resource; otherwise a file path
            if (source.kind == 0) {
                in = new BufferedInputStream(
                        ((SdkConfigImpl) AppContext.instance).application.getResources().openRawResource(source.index),
                        32768);
            } else {
                in = new BufferedInputStream(new FileInputStream(new File(source.name)), 32768);
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public final void resetFrame() {
        readingFrames   = true;
        decodedFrames   = 0;
        disposalMethod  = 0;
        hasTransparency = false;
        delay           = 100;
        transparentIndex = 0;
        Arrays.fill(pixels, 0);
    }

    // ---- Extension dispatcher ----

    private void onGraphicsExt() {
        switch (readByte()) {
            case 0xF9:  // Graphic Control Extension
                onGCE();
                break;
            case 0xFF:  // Application Extension — check for NETSCAPE loop
                readBlock();                       // read app header block
                String appID = "";
                for (int i = 0; i < 11; i++) appID += (char) block[i];
                if (appID.equals("NETSCAPE2.0")) {
                    while (readBlock() > 0) {      // sub-blocks
                        if (block[0] == 0x01) {
                            loopCount = ((block[2] & 0xFF) << 8 | (block[1] & 0xFF));
                        }
                    }
                } else {
                    skipBlocks();
                }
                break;
            // Comment (0xFE), plain text (0x01) and unknown extensions — skip
            default:
                skipBlocks();
                break;
        }
    }

    // ---- Graphics Control Extension (GCE) ----
    // Block layout: [size][packed][delay_lo][delay_hi][transpIdx][terminator]

    private void onGCE() {
        readByte(); // block size
        int packed  = readByte();
        int dmMethod = (packed & 0x1C) >> 2;  // disposal method
        disposalMethod  = (dmMethod == 2 || dmMethod == 3) ? dmMethod : 0;
        hasTransparency = (packed & 0x01) != 0;

        delay = readShort() * 10;   // GIF delay is in 1/100s → convert to ms
        if (delay < 20) delay = 100;

        transparentIndex = readByte();
        readByte(); // terminator
    }

    // ---- Image Descriptor + decode ----

    private int[] readFrameData() {
        frameX      = readShort();
        frameY      = readShort();
        frameWidth  = readShort();
        frameHeight = readShort();

        int packed      = readByte();
        hasLocalColorTable = (packed & 0x80) != 0;
        int lctSize     = 2 << (packed & 0x07);
        interlaced      = (packed & 0x40) != 0;

        if (hasLocalColorTable) {
            readColorTable(localColorTable, lctSize);
            activeColorTable = localColorTable;
        } else if (hasGlobalColorTable) {
            activeColorTable = globalColorTable;
        } else {
            throw sneakyThrow(err_FORMAT);
        }

        // For transparent frames, temporarily zero out the transparent entry
        if (hasTransparency) {
            int saved = activeColorTable[transparentIndex];
            activeColorTable[transparentIndex] = 0x00000000;
            decodeLzw();
            activeColorTable[transparentIndex] = saved;
        } else {
            decodeLzw();
        }

        if (!dataEnded) skipBlocks(); // eat block terminator

        // ----- Composite onto canvas -----
        int[] frame;
        if (disposalMethod == 0) {
            // No disposal: decode directly onto persistent canvas
            frame = pixels;
        } else {
            // Draw onto a copy so the canvas keeps its state for the next frame
            if (savedPixels == null) savedPixels = new int[width * height];
            System.arraycopy(pixels, 0, savedPixels, 0, pixels.length);
            frame = savedPixels;
        }

        if (interlaced || disposalMethod == 2
                || frameX != 0 || frameY != 0
                || frameWidth != width || frameHeight != height) {
            // Partial frame (or interlacing): part-by-part
            int[] colors = indexBuffer;
            int pass = 1, inc = 8, iY = 0;
            for (int i = 0; i < frameHeight; i++) {
                int line = i;
                if (interlaced) {
                    if (iY >= frameHeight) {
                        pass++;
                        switch (pass) {
                            case 2: iY = 4; break;
                            case 3: iY = 2; inc = 4; break;
                            case 4: iY = 1; inc = 2; break;
                            default: break;
                        }
                    }
                    line = iY;
                    iY  += inc;
                }

                line += frameY;
                if (line >= height) continue;

                int k    = line * width;
                int dx   = k + frameX;                          // canvas start
                int dlim = dx + frameWidth;                     // canvas end
                if (k + width < dlim) dlim = k + width;
                int sx   = i * frameWidth;                      // source start in colors

                while (dx < dlim) {
                    int color = colors[sx++];
                    if (color != 0) frame[dx] = color;
                    // Restore to background: clear the frame area on the canvas
                    if (disposalMethod == 2) pixels[dx] = 0;
                    dx++;
                }
            }
        } else {
            // Full-screen frame (non-interlaced, frame covers whole canvas)
            int[] colors = indexBuffer;
            for (int i = 0; i < frame.length; i++) {
                int color = colors[i];
                if (color != 0) frame[i] = color;
            }
        }

        decodedFrames++;
        return frame;
    }

    // ------------------------------------------------------------------ //
    //  LZW decoder                                                          //
    // ------------------------------------------------------------------ //

    /** Decodes the image data into indexBuffer as colors; each table entry points at an earlier run of output. */
    public final void decodeLzw() {
        if ((long) frameWidth * frameHeight > Integer.MAX_VALUE) throw sneakyThrow(err_FORMAT);
        final int npix      = frameWidth * frameHeight;
        if (indexBuffer == null || indexBuffer.length < npix) {
            indexBuffer = new int[npix];
        }

        final byte[] block = this.block;
        final int[] prefixes = this.prefixCodes;
        final int[] lengths = this.codeLengths;
        final int[] pixelStack = this.indexBuffer; // write directly into the output buffer
        final int[] aTab   = activeColorTable;
        final int limit    = pixelStack.length;

        int dataSize     = readByte();
        if (dataSize > 11) throw sneakyThrow(err_FORMAT);
        int clearCode    = 1 << dataSize;
        int endOfInfo    = clearCode + 1;
        int initCodeSize = dataSize + 1;
        int initCodeMask = (1 << initCodeSize) - 1;
        System.arraycopy(initialCodeLengths, 0, lengths, 0, clearCode);
        int codeSize     = initCodeSize;
        int codeMask     = initCodeMask;
        int available    = endOfInfo;
        int oldCode      = 0;
        int bi           = 0;
        int bits         = 0;
        int bytesLeft    = 0;
        int bufPos       = 0;
        int pos          = 0;   // next output position
        int prevPos      = 0;   // start of the previous code's run
        dataEnded        = false;

        while (pos < npix) {
            if (bits < codeSize) {
                // need more data
                if (bytesLeft == 0 && !dataEnded) {
                    bytesLeft = readBlock();
                    bufPos = 0;
                    dataEnded = bytesLeft == 0;
                }
                if (bytesLeft > 0) {
                    bi    |= (block[bufPos] & 0xFF) << bits;
                    bits  += 8;
                    bufPos++;
                    bytesLeft--;
                    continue;
                }
                // no more data: go on with the bits already read
            }

            int code = bi & codeMask;
            bi >>= codeSize;
            bits -= codeSize;

            boolean known = code < available;
            int end;
            if (!known) {
                // Code not in the table yet: previous run plus its own first pixel
                int p;
                if (oldCode > clearCode) {
                    int oldPrefix = prefixes[oldCode];
                    int oldLen = lengths[oldCode];
                    if (oldPrefix + oldLen > limit || pos + oldLen >= limit) throw sneakyThrow(err_FORMAT);
                    p = pos;
                    for (int k = 0; k < oldLen; k++, p++) pixelStack[p] = pixelStack[oldPrefix + k];
                } else {
                    if (pos + 1 >= limit || oldCode >= aTab.length) throw sneakyThrow(err_FORMAT);
                    p = pos + 1;
                    pixelStack[pos] = aTab[oldCode];
                }
                end = p + 1;
                pixelStack[p] = pixelStack[pos];
            } else {
                end = pos;
                pos = prevPos;
            }

            // New table entry: run starting at pos, one longer than the old code's
            if (available < 4096) {
                prefixes[available] = pos;
                lengths[available] = lengths[oldCode] + 1;
            }
            if (++available > codeMask && available < 4096) {
                codeSize++;
                codeMask |= available;
            }

            if (known) {
                if (code != clearCode) {
                    if (code == endOfInfo) {
                        pos = end;
                        break;
                    }
                    if (code > clearCode) {
                        int codePrefix = prefixes[code];
                        int codeLen = lengths[code];
                        if (codePrefix + codeLen > limit || end + codeLen > limit) throw sneakyThrow(err_FORMAT);
                        pos = end;
                        for (int k = 0; k < codeLen; k++) pixelStack[pos++] = pixelStack[codePrefix + k];
                        prevPos = end;
                    } else {
                        if (end >= limit || code >= aTab.length) throw sneakyThrow(err_FORMAT);
                        pixelStack[end] = aTab[code];
                        prevPos = end;
                        pos = end + 1;
                    }
                } else {
                    available = endOfInfo;
                    prevPos = pos;
                    codeSize = initCodeSize;
                    codeMask = initCodeMask;
                    pos = end;
                }
            } else {
                prevPos = pos;
                pos = end;
            }
            oldCode = code;
        }

        // Fill any remaining pixels with 0
        for (; pos < npix; pos++) pixelStack[pos] = 0;
    }

    // ------------------------------------------------------------------ //
    //  I/O primitives                                                       //
    // ------------------------------------------------------------------ //

    public final void readColorTable(int[] ct, int count) {
        try {
            int bytes = count * 3;
            if (in.read(colorBytes, 0, bytes) < bytes) throw err_FORMAT;
            for (int i = 0, j = 0; i < count; i++) {
                int r = colorBytes[j++] & 0xFF;
                int g = colorBytes[j++] & 0xFF;
                int b = colorBytes[j++] & 0xFF;
                ct[i] = 0xFF000000 | (b << 16) | (g << 8) | r;
            }
        } catch (IOException e) { throw sneakyThrow(e); }
    }

    public final int readByte() {
        try {
            int v = in.read();
            if (v == -1) throw err_EOF;
            return v;
        } catch (IOException e) { throw sneakyThrow(e); }
    }

    public final int readShort() {
        try {
            int lo = in.read();
            if (lo == -1) throw err_EOF;
            int hi = in.read();
            if (hi == -1) throw err_EOF;
            return (hi << 8) | lo;
        } catch (IOException e) { throw sneakyThrow(e); }
    }

    public final int readBlock() {
        try {
            int n = in.read();
            if (n == -1) throw err_EOF;
            for (int read = 0; read < n; ) {
                int r = in.read(block, read, n - read);
                if (r == -1) throw err_EOF;
                read += r;
            }
            return n;
        } catch (IOException e) { throw sneakyThrow(e); }
    }

    public final void skipBlocks() {
        while (readBlock() > 0) {}
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
