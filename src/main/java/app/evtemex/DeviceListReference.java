package app.evtemex;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.lobby.tasks.LobbyViewModel;

/**
 * Kotlin function reference to LobbyViewModel.getDevicePolicies, bound to the given receiver. invoke
 * casts its single argument to String.
 */
public final class DeviceListReference extends FunctionReferenceImpl implements Function1 {
    public DeviceListReference(Object obj) {
        super(1, obj, LobbyViewModel.class, "getDevicePolicies", "getDevicePolicies(Ljava/lang/String;)Ljava/util/List;", 0);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str = (String) obj;
        return ((LobbyViewModel) this.receiver).getDevicePolicies(str);
    }
}
