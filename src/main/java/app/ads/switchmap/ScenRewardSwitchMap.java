/*
 * Lookup table from AppScenRewardEnum ordinal to a case number for a switch over reward scenarios.
 */
package app.ads.switchmap;

import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;

/**
 * Maps {@link AppScenRewardEnum} constants to switch case indices.
 */
public final class ScenRewardSwitchMap {
  public static final int[] $SwitchMap$com$viki$idiom$app$ads$enumads$AppScenRewardEnum = new int[AppScenRewardEnum.values().length];

  static {
    // Three constants get cases 1 to 3 in this order; all other constants read 0, which matches no
    // case.
    $SwitchMap$com$viki$idiom$app$ads$enumads$AppScenRewardEnum[AppScenRewardEnum.SIGNIN_VIDEO.ordinal()] = 1;
    $SwitchMap$com$viki$idiom$app$ads$enumads$AppScenRewardEnum[AppScenRewardEnum.TODAY_MISSION_VIDEO.ordinal()] = 2;
    $SwitchMap$com$viki$idiom$app$ads$enumads$AppScenRewardEnum[AppScenRewardEnum.POWER_VIDEO.ordinal()] = 3;
  }
}
