package antivirus;

import app.ads.BundleStateFactory;

/**
 * Converts a stage number and that stage's 0–100 progress into one overall progress value. The
 * mapping differs between full and quick scans.
 */
public final class ProgressCalculator {
    public final boolean fullScan;

    public ProgressCalculator(boolean fullScan) {
        this.fullScan = fullScan;
    }

    // Maps the progress of one scan stage onto the overall progress
    public final int calculateProgress(int stage, int progress) {
        // In a full scan, stage 1 fills 0–10, stage 2 starts at 10, stage 3 sits at 69–70, and
        // stage 4 starts at 70. Any other stage number returns 1.
        if (this.fullScan) {
            if (stage != 1) {
                if (stage != 2) {
                    if (stage != 3) {
                        return stage != 4 ? 1 : BundleStateFactory.scaleAndOffset(progress, 30, 100, 70);
                    }
                    // Integer division keeps this at 69 for progress 0–99, and it becomes 70 only
                    // at progress 100.
                    return (progress / 100) + 69;
                }
                return BundleStateFactory.scaleAndOffset(progress, 59, 100, 10);
            }
            // For example, progress 45 gives 450 / 100 = 4. The same formula is used in both
            // modes.
            return (progress * 10) / 100;
        }
        if (stage != 1) {
            if (stage != 2) {
                if (stage != 3) {
                    // A quick scan pins stage 4 to 100 and stage 3 to 99 until its own progress
                    // reaches 100.
                    return stage != 4 ? 1 : 100;
                }
                return (progress / 100) + 99;
            }
            return BundleStateFactory.scaleAndOffset(progress, 89, 100, 10);
        }
        return (progress * 10) / 100;
    }
}
