/*
 * Nine optional string fields that a caller fills in and hands to EventLogger, which logs the
 * toString text.
 */
package app.core.statistics.bean;

/**
 * One statistics record; fields left null are not reported.
 */
public class BillRecord {

    public String name;
    public String operation;
    public String type;
    public String entrance;
    public String detail;
    public String value;
    public String state;
    public String total;
    public String extra;

    public static BillRecord obtain() {
        // Always a new empty record; nothing is pooled or reused.
        return new BillRecord();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("BillRecord{");
        // names and values must keep the same order and length, because index i pairs them.
        String[] names = {"name", "operation", "type", "entrance", "detail", "value", "state",
                "total", "extra"};
        String[] values = {name, operation, type, entrance, detail, value, state, total, extra};
        for (int i = 0; i < names.length; i++) {
            if (values[i] != null) {
                // With only name a and state b set, the result is BillRecord{name=a;state=b;};
                // with no fields set it is BillRecord{}.
                builder.append(names[i]).append('=').append(values[i]).append(';');
            }
        }
        return builder.append('}').toString();
    }
}
