/*
 * Lookup table from AppScenRewardEnum ordinal to a small case number, so a switch can branch on an
 * int.
 */
package app.ads.switchmap;

import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;

/**
 * Maps {@link AppScenRewardEnum} constants to switch case indices.
 */
public final class GameMissionSwitchMap {
  public static final int[] $SwitchMap$com$viki$idiom$app$ads$enumads$AppScenRewardEnum = new int[AppScenRewardEnum.values().length];

  static {
    // Only GAME_MISSION_VIDEO gets case 1; every other constant keeps the array default 0.
    $SwitchMap$com$viki$idiom$app$ads$enumads$AppScenRewardEnum[AppScenRewardEnum.GAME_MISSION_VIDEO.ordinal()] = 1;
  }
}
