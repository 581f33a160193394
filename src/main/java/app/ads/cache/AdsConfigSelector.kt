/*
 * Chooses which ad configs a scene should try, and in what order, by weighted random draws over
 * the configs that AdsConfigManager returns for the scene. Each round spreads the weights of the
 * remaining configs over consecutive ranges and draws a number. The config whose range holds the
 * draw moves to the result and leaves the pool. When AdLayoutConfig.currentAdTag is set, it
 * overrides the code id and platform of each picked config. getDefaultConfigs builds a default
 * list by parsing a built-in JSON array with Gson.
 */
package app.ads.cache

import android.content.Context
import app.ads.config.AdLayoutConfig
import app.database.AdsConfigManager
import app.util.RandomUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selraro.idiom.app.ads.entity.AdsConfigBean
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.business.statistic.AdsStatisticPlat

object AdsConfigSelector {
    fun selectConfigs(context: Context, scen: AppScenRewardEnum): List<AdsConfigBean> {
        val resultConfigs = mutableListOf<AdsConfigBean>()

        val configs = AdsConfigManager.getInstance(context).listByScene(scen)
        //从广告配置中获取权重不为0的配置
        val validConfigs = configs?.filter { it.weight > 0 }
        // Returns an empty list when no config for the scene has a positive weight. A null from
        // listByScene counts as empty.
        if (validConfigs.isNullOrEmpty()) return resultConfigs

        val selectedConfigs = mutableListOf<AdsConfigBean>().apply { addAll(validConfigs) }

        //在选取的广告配置中随机算出一个广告
        for (i in validConfigs.indices) {
            //对权重进行范围分布
            var start = 0
            // Ranges are rebuilt over the configs not yet picked. Weights 3 and 1 give ranges 1..3
            // and 4..4, with start ending at 4. The range fields are written onto the config
            // objects themselves.
            selectedConfigs.forEach { bean ->
                bean.weightStart = start + 1
                start += bean.weight
                bean.weightEnd = start
            }

            //随机数产生
            val rnd = RandomUtils.randomInt(1, start)

            //取出区间包含随机数的广告
            val targetBean = selectedConfigs.firstOrNull {
                rnd in (it.weightStart..it.weightEnd)
            }
            // If no range holds the draw, nothing is added this round. In that case the result can
            // hold fewer configs than validConfigs.
            targetBean?.let { configBean ->
                //若设置了替换的广告位id，则用其覆盖配置
                AdLayoutConfig.currentAdTag?.let {
                    configBean.codeId = it
                    configBean.platform = AdsStatisticPlat.TENGXUN_GDT.value
                    if (configBean.codeId == "945307960") {
                        configBean.platform = AdsStatisticPlat.BYTE_DANCE_CSJ.value
                    }
                }

                //添加到已选区间数
                resultConfigs.add(configBean)
                //从备选数中移除
                selectedConfigs.remove(configBean)
            }
        }

        return resultConfigs
    }

    /**
     * 内置的默认广告配置
     */
    fun getDefaultConfigs(): List<AdsConfigBean>? {
        val jsonText = "[{\"adsType\":1,\"appCode\":\"YOUR_APP_ID\",\"appScen\":36,\"codeId\":9450732,\"codeSubtype\":0,\"codeType\":2,\"id\":71,\"platform\":1,\"rewardAmount\":0,\"rewardType\":1,\"weight\":9000},{\"adsType\":1,\"appCode\":\"YOUR_APP_ID\",\"appScen\":36,\"codeId\":4041824461487380,\"codeSubtype\":0,\"codeType\":2,\"id\":72,\"platform\":2,\"rewardAmount\":0,\"rewardType\":1,\"weight\":1000}]"
        return Gson().fromJson(jsonText, AdsConfigListType().type)
    }

    /**
     * Subclassing TypeToken keeps the generic List<AdsConfigBean> type at runtime, so Gson can
     * build a typed list.
     */
    class AdsConfigListType : TypeToken<List<AdsConfigBean>>() {

    }
}
