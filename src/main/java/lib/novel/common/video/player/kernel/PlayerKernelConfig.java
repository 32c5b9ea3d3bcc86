package lib.novel.common.video.player.kernel;

/** 播放器内核的选择：内核名（如 "CyberVideoKernel"）。 */
public class PlayerKernelConfig {
    public final String kernelType;

    public PlayerKernelConfig(String kernelType) {
        this.kernelType = kernelType;
    }
}
