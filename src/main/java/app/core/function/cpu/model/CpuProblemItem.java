/*
 * Pairs a package name with a usage percent; inside this class only the constructor sets the two
 * public fields.
 */
package app.core.function.cpu.model;

/**
 * One app behind a CPU problem, with its CPU usage in percent.
 */
public class CpuProblemItem {

    public String packageName;
    public int usage;

    public CpuProblemItem(String packageName, int usage) {
        this.packageName = packageName;
        this.usage = usage;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUsage() {
        return usage;
    }
}
