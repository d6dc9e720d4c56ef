/*
 * Builds Koin injection parameters for an object that needs a member's policy and the org info;
 * the parameters are created only when Koin invokes this function.
 */
package app.org.detail;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

import life.roehl.home.api.data.org.OrgInfo;
import life.roehl.home.api.data.org.user.OrgUserPolicy;

import kotlin.jvm.internal.Lambda;

public final class OrgPolicyFactoryFunction extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {

  public final OrgInfo info;

  public final OrgUserPolicy policy;

  public OrgPolicyFactoryFunction(OrgUserPolicy policy, OrgInfo info) {
    super(0);
    this.policy = policy;
    this.info = info;
  }

  @Override
  public ParametersHolder invoke() {
    // Keeps policy first and info second, and any consumer that reads these parameters by index
    // depends on this order.
    return ParametersHolderKt.parametersOf(policy, info);
  }
}
