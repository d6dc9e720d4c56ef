/*
 * Koin parameter supplier that packs the product id and device name, in that order, into a new
 * ParametersHolder on each call; readers that take parameters by position must expect this order.
 */
package app.report;



import kotlin.jvm.functions.Function0;
import org.koin.core.parameter.ParametersHolder;

public final class TelroTorLoader
        extends kotlin.jvm.internal.Lambda<ParametersHolder>
        implements Function0<ParametersHolder> {
    public final String productId;
    public final String deviceName;

    public TelroTorLoader(String productId, String deviceName) {
        super(0);
        this.productId = productId;
        this.deviceName = deviceName;
    }

    @Override
    public ParametersHolder invoke() {
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(productId, deviceName);
    }
}
