/*
 * Models one CPU problem. The no-argument form is the empty NONE problem with a fresh empty list.
 * Each instance owns its CpuProblemState, made once with the instance and pointing back to it.
 */
package app.core.function.cpu.model;

import com.ralrobex.function.cpu.CpuProblemType;

import java.util.ArrayList;
import java.util.List;

/**
 * A detected CPU problem: its type, the apps behind it and when it was last popped.
 */
public class CpuProblemInfo {

    public CpuProblemType problemType;
    public List<CpuProblemItem> items;
    public long poppedTime;
    /**
     * Made with this before the constructor body sets problemType and items; the state reads them
     * only when refresh is called, after construction.
     */
    public CpuProblemState state = new CpuProblemState(this);

    public CpuProblemInfo() {
        this(CpuProblemType.NONE, new ArrayList<CpuProblemItem>());
    }

    public CpuProblemInfo(CpuProblemType problemType, List<CpuProblemItem> items) {
        this.problemType = problemType;
        // The list is kept, not copied, so the caller's later edits change this problem.
        this.items = items;
    }

    public boolean hasProblem() {
        return problemType != CpuProblemType.NONE;
    }

    public CpuProblemType getProblemType() {
        return problemType;
    }

    public List<CpuProblemItem> getItems() {
        return items;
    }

    public CpuProblemState getState() {
        return state;
    }

    public long getPoppedTime() {
        return poppedTime;
    }

    public void setPoppedTime(long poppedTime) {
        this.poppedTime = poppedTime;
    }
}
