package helper;

/**
 * Edits the infrared air conditioners' "mode" word, which packs the temperature in bits 0-3, the
 * work mode in bits 4-6 and the fan level in bits 9-11; the other bits are kept as they are.
 */
public final class ViewFinder {

    /**
     * The mode word with its work mode (bits 4-6) replaced by modeIndex.
     */
    public final int withMode(int mode, int modeIndex) {
        return (mode & ~0x70) | ((modeIndex & 0x7) << 4);
    }

    /**
     * The mode word with its fan level (bits 9-11) replaced by fanSpeed: 0 auto, 1 low, 3 medium,
     * 5 high.
     */
    public final int withFanSpeed(int mode, int fanSpeed) {
        return (mode & ~0xE00) | ((fanSpeed & 0x7) << 9);
    }
}
