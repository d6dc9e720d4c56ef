package app.di;

import address.picker.RegionLoader;
import app.region.Region2;
import app.support.RawResourceReader;
import kotlin.jvm.functions.Function2;

import sd.j_2;
import sd.s_2;

public final class SubscriptionFactory extends j_2 implements Function2<wj.a_2, tj.a_2, RegionLoader> {
    public static final SubscriptionFactory INSTANCE = new SubscriptionFactory();

    public SubscriptionFactory() {
        super(2);
    }

    @Override
    public RegionLoader invoke(wj.a_2 s, tj.a_2 p) {
        // Expects a Region2 as the first parameter; s itself, wrapped in ScopedValueProvider, is
        // passed as the third argument when resolving RawResourceReader.
        Region2 config = (Region2) p.a();
        ScopedValueProvider provider = new ScopedValueProvider(s);
        return new RegionLoader(config,
                (RawResourceReader) s.a(s_2.a(RawResourceReader.class), null, provider));
    }
}
