/*
 * Lists the CPU states, each with three string resource ids fixed in the constructor: the main
 * text in two variants and a second line. The getters only return these ids, so a state's texts
 * can change only here.
 */
package com.ralrobex.function.cpu;

import com.dangjia.security.master.R;

/**
 * The CPU problems, each with its notification texts for a white and a black title colour and the
 * second line.
 */
public enum CpuProblemType {
    NONE(R.string.notification_cpu_none_white, R.string.notification_cpu_none_black,
            R.string.notification_cpu_none_line2),
    BLOCK(R.string.notification_cpu_block_white, R.string.notification_cpu_block_black,
            R.string.notification_cpu_block_line2),
    OVERHEAT(R.string.notification_cpu_overheat_white, R.string.notification_cpu_overheat_black,
            R.string.notification_cpu_overheat_line2),
    HIGHTEMP(R.string.notification_cpu_hightemp_white, R.string.notification_cpu_hightemp_black,
            R.string.notification_cpu_hightemp_line2);

    public final int remoteViewTextResIdWhite;
    public final int remoteViewTextResIdBlack;
    public final int remoteViewTextResId2;

    /**
     * The arguments come in the order white, black, then second line. Swapping two ids here swaps
     * the texts shown.
     */
    CpuProblemType(int white, int black, int line2) {
        remoteViewTextResIdWhite = white;
        remoteViewTextResIdBlack = black;
        remoteViewTextResId2 = line2;
    }

    public int getRemoteViewTextResIdWhite() {
        return remoteViewTextResIdWhite;
    }

    public int getRemoteViewTextResIdBlack() {
        return remoteViewTextResIdBlack;
    }

    public int getRemoteViewTextResId2() {
        return remoteViewTextResId2;
    }
}
