package app.di;

// Attribute resource id arrays.
public final class AttrIds {
    /**
     * Only the array references are final; their elements can still be reassigned.
     */
    public static final int[] attrIdsCommon = new int[]{2130968677, 2130969048, 2130969049, 2130969122};

    public static final int[] attrIdsExtra = new int[]{2130969190};

    public static final int[] attrIdsFlat = new int[]{2130969310};
}
