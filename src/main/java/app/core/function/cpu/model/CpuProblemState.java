/*
 * Derives a severity level from its info each time refresh is called.
 */
package app.core.function.cpu.model;

/**
 * The severity of a CPU problem: 0 for none, else 1 to 3 by the highest usage of its apps (below
 * 50, below 80, 80 and above).
 */
public class CpuProblemState {

    public CpuProblemInfo info;
    public int level;

    public CpuProblemState(CpuProblemInfo info) {
        this.info = info;
    }

    public void refresh() {
        int maxUsage = 0;
        for (CpuProblemItem item : info.getItems()) {
            maxUsage = Math.max(maxUsage, item.getUsage());
        }
        // The level is stored, not computed on read, so refresh must run after the info changes.
        // For example, usages 30 and 65 give 2, and type NONE gives 0 whatever the usages.
        level = !info.hasProblem() ? 0 : maxUsage >= 80 ? 3 : maxUsage >= 50 ? 2 : 1;
    }

    public int getLevel() {
        return level;
    }
}
