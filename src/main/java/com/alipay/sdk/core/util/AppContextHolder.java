/*
 * Implements the RC4 stream cipher: rootFlag keys a DisplayUtils state, tickTexts XORs bytes with
 * its keystream while advancing that state, and tickCount chains both with a fixed embedded key.
 */
package com.alipay.sdk.core.util;

public class AppContextHolder {

    /**
     * Returns null for a null or empty key, so callers must check the result before using it.
     */
    public static DisplayUtils rootFlag(String key) {
        if (key == null) return null;

        DisplayUtils state = new DisplayUtils();

        for (int counter = 0; counter < 256; counter++)
            state.rootFlag[counter] = counter;

        state.tickCount = 0;
        state.tickTexts = 0;
        int index1 = 0;
        int index2 = 0;
        try {
            if (key.length() > 0) {
                for (int counter = 0; counter < 256; counter++) {
                    // Key characters repeat cyclically through index1; for key "ab" the first step
                    // gives index2 = (97 + 0 + 0) % 256 = 97, swapping entries 0 and 97.
                    index2 = (int) ((((int) key.charAt(index1))
                            + (int) state.rootFlag[counter]
                            + index2) % 256);
                    int int3 = state.rootFlag[counter];
                    state.rootFlag[counter] = state.rootFlag[index2];
                    state.rootFlag[index2] = int3;
                    index1 = (index1 + 1) % key.length();
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
        return state;
    }

    /**
     * Overwrites byteInput in place and returns that same array, or null when either argument is
     * null; saving the indexes back into state lets a later call continue the same keystream.
     */
    public static byte[] tickTexts(byte[] byteInput, DisplayUtils state) {
        int tick = 0;
        int text = 0;
        int int1 = 0;

        if (byteInput != null && state != null) {
            tick = (int) state.tickCount;
            text = (int) state.tickTexts;

            for (long counter = 0; counter < byteInput.length; counter++) {
                tick = (tick + 1) % 256;
                text = (text + (int) state.rootFlag[tick]) % 256;
                int int3 = state.rootFlag[tick];
                state.rootFlag[tick] = state.rootFlag[text];
                state.rootFlag[text] = int3;
                int1 = ((int) state.rootFlag[tick] + (int) state.rootFlag[text]) % 256;
                int result = state.rootFlag[int1] ^ byteInput[(int) counter];
                byteInput[(int) counter] = (byte) result;
            }
            state.tickCount = tick;
            state.tickTexts = text;
            return byteInput;
        } else
            return null;
    }

    /**
     * Keystream indexes plus a 256-entry table that only swaps ever change, so it stays a
     * permutation.
     */
    public static class DisplayUtils {

        public int tickCount;

        public int tickTexts;

        public int[] rootFlag = new int[256];

    }

    /**
     * Keys a new state on every call, so each salt is processed from the start of the keystream
     * and its array is overwritten.
     */
    public static byte[] tickCount(byte[] salt) {
        byte[] result = null;
        if (salt != null) {
            String sk = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK";
            DisplayUtils state = rootFlag(sk);
            if (state != null) {
                result = tickTexts(salt, state);
            }
        }
        return result;
    }

}
