/*
 * Steps through the entries held in a ChapterStore's chunked char storage, one entry per advance
 * call. The constructor seeds the cursor from the store's offset, chunk and position tables for
 * one chunk. Each advance reads a kind char at position, moving to the next chunk at its end or at
 * a zero kind. It then decodes the entry body and leaves position just past it. Kind 1 exposes a
 * text slice through buffer, bufferOffset and length, kind 3 sets value and flag, and other kinds
 * consume only the kind char.
 */
package app.cache2;

import android.util.Log;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

public final class PlainTextCursor {
    /**
     * Counts the entries decoded so far and grows only on a completed advance.
     */
    public int index;
    public byte kind;
    public int length;
    public char[] buffer;
    public boolean flag;
    public byte value;
    public int bufferOffset;
    public final ChapterStore storage;
    public int startOffset;
    public int chunkIndex;
    /**
     * Char offset of the next entry inside chunk chunkIndex.
     */
    public int position;

    public PlainTextCursor(ChapterStore storage, int chunk) {
        this.storage = storage;
        this.startOffset = storage.getInt(storage.offsetTable, chunk);
        this.chunkIndex = storage.getInt(storage.chunkTable, chunk);
        this.position = storage.getInt(storage.positionTable, chunk);
    }

    public void advance() {
        int nextIndex = this.position;
        try {
            FileCharStorage charStorage = (FileCharStorage) this.storage.charStorage;

            // Move to the next chunk when the position is at the end of the current one
            char[] chunkData = charStorage.loadChunk(this.chunkIndex);
            if (nextIndex == chunkData.length) {
                chunkData = ((FileCharStorage) this.storage.charStorage).loadChunk(++this.chunkIndex);
                nextIndex = 0;
            }
            // Nothing left to read
            if (chunkData.length <= nextIndex) {
                // Every field but chunkIndex, which may already have been incremented, keeps its
                // value.
                return;
            }
            // The low 8 bits of the kind char give the entry kind.
            byte kind = (byte) chunkData[nextIndex];
            switch (kind) {
                case 0: {
                    // A zero kind marks the end of the chunk; continue in the next one
                    chunkData = ((FileCharStorage) this.storage.charStorage).loadChunk(++this.chunkIndex);
                    if (chunkData.length == 0) {
                        return;
                    }
                    kind = (byte) chunkData[0];
                    nextIndex = 0;
                }
            }

            this.kind = kind;
            nextIndex += 1;

            if (kind != 1) {
                if (kind == 3) {
                    char unicodeChar = chunkData[nextIndex];
                    nextIndex += 1;
                    byte controlValue = (byte) unicodeChar;
                    this.value = controlValue;
                    // The low byte holds the value and bit 0x100 holds the flag, so 0x105 gives
                    // value 5 with the flag set.
                    this.flag = (unicodeChar & 0x100) == 0x100;
                }
            } else {
                int numA = chunkData[nextIndex] & 0xFFFF;
                nextIndex += 1;
                int numB = chunkData[nextIndex] & 0xFFFF;
                nextIndex += 1;
                // The length is split over two chars, low half first, so numA 0x0003 and numB
                // 0x0001 give 65539.
                int chunkLength = numA | numB << 16;
                int remains = chunkData.length - nextIndex;
                if (chunkLength > remains) {
                    // Clamped so the slice never runs past the loaded chunk.
                    chunkLength = remains;
                }

                this.length = chunkLength;
                // Buffer shares the chunk array, and the text spans buffer[bufferOffset,
                // bufferOffset+length).
                this.buffer = chunkData;
                this.bufferOffset = nextIndex;
                nextIndex = chunkLength + nextIndex;
            }
            this.index += 1;
            this.position = nextIndex;
        } catch (CachedCharStorageException e) {
            Log.d("ZLTextPlainModel", e.toString());
        } catch (Exception e) {
            Log.d("ZLTextPlainModel", e.toString());
        }
    }
}
