package app.org.detail;

import kotlin.jvm.functions.Function0;

import chart.ChartScale;

import life.roehl.home.api.data.org.OrgInfo;
import life.roehl.home.api.data.org.user.OrgUserPolicy;

import runtime.KotlinLambda;

/**
 * Supplies policy and info as injection parameters. Order matters because they are read by
 * position.
 */
public final class OrgPolicyFactoryFunction extends KotlinLambda implements Function0 {

  public final OrgInfo info;

  public final OrgUserPolicy policy;

  public OrgPolicyFactoryFunction(OrgUserPolicy policy, OrgInfo info) {
    super(0);
    this.policy = policy;
    this.info = info;
  }

  @Override
  public Object invoke() {
    return ChartScale.parametersOf(policy, info);
  }
}
