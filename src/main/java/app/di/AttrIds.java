package app.di;

// Attribute resource id arrays.
public final class AttrIds {
    /**
     * Only the array references are final; their elements can still be reassigned.
     */
    public static final int[] attrIdsCommon = new int[]{2130968677, 2130969048, 2130969049, 2130969122};

    // aapt 1 puts attrs under type 0x01 (res/values/public.xml keeps their entry numbers and order):
    // the chart reads its attributes under this build's ids.
    static {
        System.arraycopy(life.roehl.home.R.styleable.LineChartWidget, 0, attrIdsCommon, 0, attrIdsCommon.length);
    }

    public static final int[] attrIdsExtra = new int[]{2130969190};

    public static final int[] attrIdsFlat = new int[]{2130969310};
}
